/*
 * Keeps a reference-counted set of ItemListener objects and sends each ChangeEvent to every one of
 * them. The CountedList is created on the first addListener and set back to null once its last
 * reference is removed. hasListeners and fireChange therefore both treat null as having no
 * listeners.
 */
package app.editor;

/**
 * 项目Item变化通知类
 */
public class ChangeNotifier
{
    /**
     * 项目Item变化监听器列表
     */
    protected CountedList<ItemListener> listeners = null;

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
            for (ItemListener listener : this.listeners) {
                try {
                    listener.onItemChanged(change);
                } catch (Exception e) {
                    // 捕捉异常，防止变化监听器抛出的异常导致变化通知不完整
                }
            }
        }
    }

    /**
     * 添加项目Item变化监听器
     */
    public void addListener(ItemListener listener) {
        if (listener != null) {
            if (this.listeners == null) {
                this.listeners = new CountedList<>();
            }

            // Adding the same listener twice raises its count instead of listing it again. It is
            // still notified once per event, but it needs two removeListener calls to disappear.
            this.listeners.put(listener);
        }
    }

    /**
     * 删除项目Item变化监听器
     */
    public void removeListener(ItemListener listener) {
        if (listener != null && this.listeners != null) {
            this.listeners.removeOne(listener);

            if (this.listeners.isEmpty()) {
                this.listeners = null;
            }
        }
    }

}
