// Stand-in for the option picker library's builder (the library is not served): called members only.
package builder;

import android.content.Context;
import android.view.ViewGroup;

import listener.OnOptionSelectListener;
import picker.PickerView;

public class PickerBuilder {
    final Context context;
    final OnOptionSelectListener listener;
    String title;
    int cancelColor;
    int submitColor;
    int selectedIndex;

    public PickerBuilder(Context context, OnOptionSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public PickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public PickerBuilder setSelectedIndex(int index) {
        selectedIndex = index;
        return this;
    }

    // The stand-in shows a dialog, which needs no decor view.
    public PickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public PickerView build() {
        return new PickerView(context, listener, title, cancelColor, submitColor, selectedIndex);
    }
}
