// Stand-in for the option picker library's view (the library is not served): a single-choice
// dialog over the first option list; submit reports the checked index.
package picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import listener.OnOptionSelectListener;

public class PickerView {
    private final Context context;
    private final OnOptionSelectListener listener;
    private final String title;
    private final int cancelColor;
    private final int submitColor;
    private int selectedIndex;
    private CharSequence[] options = new CharSequence[0];

    public PickerView(Context context, OnOptionSelectListener listener, String title, int cancelColor, int submitColor, int selectedIndex) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Keeps only the first list, ignoring options2 and options3, which the library's picker shows
     * as linked wheels.
     */
    public void setPicker(List<String> options1, List<?> options2, List<?> options3) {
        options = options1.toArray(new CharSequence[0]);
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(options, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Second and third indices are always 0, where the library reports those
                        // wheels' positions.
                        listener.onOptionsSelect(Math.max(selectedIndex, 0), 0, 0, null);
                    }
                })
                .show();
        if (cancelColor != 0) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
        if (submitColor != 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(submitColor);
    }
}
