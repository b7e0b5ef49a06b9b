/*
 * Reference-counted set of PropertyListener objects with two broadcast paths. firePropertyChange
 * sends a PropertyChangeEvent to every listener, while fireChange sends a ChangeEvent only to
 * listeners that also implement ItemListener. Registration works as in ChangeNotifier: the
 * CountedList is created on the first add and set back to null once its last reference is removed.
 */
package app.editor;

/**
 * 项目Item及其属性变化通知类
 */
public class PropertyNotifier
{
    /**
     * 项目Item变化监听器列表
     */
    protected CountedList<PropertyListener> listeners = null;

    /**
     * 检测是否存在变化监听器
     */
    public boolean hasListeners() {
        return this.listeners != null && this.listeners.size() > 0;
    }

    /**
     * 通知项目Item变化
     *
     * @param change 项目Item变化事件
     */
    public void fireChange(ChangeEvent change) {
        if (this.listeners != null) {
            for (PropertyListener listener : this.listeners) {
                try {
                    // Listeners that do not implement ItemListener are skipped silently, so a
                    // property-only listener never sees item-level ChangeEvents.
                    if (listener instanceof ItemListener) {
                        ((ItemListener)listener).onItemChanged(change);
                    }
                } catch (Exception e) {
                    // 捕捉异常，防止变化监听器抛出的异常导致变化通知不完整
                }
            }
        }
    }

    /**
     * 通知项目Item属性变化
     *
     * @param change 项目Item属性变化事件
     */
    public void firePropertyChange(PropertyChangeEvent change) {
        if (this.listeners != null) {
            for (PropertyListener listener : this.listeners) {
                try {
                    listener.onPropertyChanged(change);
                } catch (Exception e) {
                    // 捕捉异常，防止变化监听器抛出的异常导致变化通知不完整
                }
            }
        }
    }

    /**
     * 添加项目Item变化监听器
     */
    public void addListener(PropertyListener listener) {
        if (listener != null) {
            if (this.listeners == null) {
                this.listeners = new CountedList<>();
            }

            // A second add of the same listener only raises its count; it is still called once per
            // event and must be removed as many times as it was added.
            this.listeners.put(listener);
        }
    }

    /**
     * 删除项目Item变化监听器
     */
    public void removeListener(PropertyListener listener) {
        if (listener != null && this.listeners != null) {
            this.listeners.removeOne(listener);

            if (this.listeners.isEmpty()) {
                this.listeners = null;
            }
        }
    }

}
