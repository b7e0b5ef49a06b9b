package app.label;

/**
 * 标签编辑视图
 */
public interface LabelEditorView extends app.viewbase.ViewBase, app.editorbase.EditorBase {

    /** 编辑器视图监听器 */
    public interface EditorViewListener {

    }

}
