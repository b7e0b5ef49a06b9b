package app.label;

/**
 * 标签编辑器的状态监听者；预览时没有编辑器（为 null）。
 */
public interface EditorManager {
}
