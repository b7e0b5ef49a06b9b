/*
 * Declares two callbacks, each receiving an ItemListener.
 */
package app.editor;

/**
 * 项目Item变化监听器
 */
public interface ChangeListener
{
    void onItemAdded(ItemListener listener);

    void onItemRemoved(ItemListener listener);
}
