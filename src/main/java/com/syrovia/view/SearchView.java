/*
 * Wraps a single EditText in a LinearLayout and reports its text to one replaceable listener after
 * each change.
 */
package com.syrovia.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 单行搜索框。
 */
public class SearchView extends LinearLayout {
    private final EditText etSearch;
    private OnTextChangeListener onTextChangeListener;

    /**
     * 搜索文字变化时回调。
     */
    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        etSearch = new EditText(context);
        // Single-line input lets the keyboard show the search action from IME_ACTION_SEARCH
        // instead of a newline key.
        etSearch.setSingleLine(true);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(etSearch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置文字变化的回调；再次设置时替换上一个。
     */
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        // The watcher is attached only while no listener is held; it reads the field on every
        // change, so replacing the listener redirects events without stacking watchers.
        if (onTextChangeListener == null) {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This also fires for text set in code through getEtSearch; with a null
                    // listener it does nothing.
                    if (onTextChangeListener != null) {
                        onTextChangeListener.onTextChange(s.toString());
                    }
                }
            });
        }
        onTextChangeListener = listener;
    }

    public EditText getEtSearch() {
        return etSearch;
    }
}
