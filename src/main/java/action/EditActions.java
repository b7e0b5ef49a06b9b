// Stand-in: the label editor's edit actions (the dialogs that edit the selected controls) belong to
// the label editor program, which this app does not contain. Double tapping a control in a preview
// therefore changes nothing.
package action;

import app.editor.ObservableList;

public class EditActions {
    public static void apply(ObservableList selection) {
    }
}
