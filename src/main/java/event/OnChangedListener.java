/*
 * Receives the previous and the new selected index together with how the change was made.
 */
package event;

import android.view.View;

import com.syrovia.view.ios.IOSStyleView;

/**
 * 分段、分隔与步进控件的选择变化回调。
 */
public interface OnChangedListener {
    void onChanged(View view, int oldIndex, int newIndex, IOSStyleView.OnChangeType changeType);
}
