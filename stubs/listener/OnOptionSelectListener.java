// Stand-in for the option picker library's listener (the library is not served): called members only.
package listener;

import android.view.View;

public interface OnOptionSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
