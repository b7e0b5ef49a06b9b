package com.syrovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 单行搜索框。
 */
public class SearchView extends LinearLayout {
    private final EditText etSearch;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        etSearch = new EditText(context);
        etSearch.setSingleLine(true);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(etSearch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEtSearch() {
        return etSearch;
    }
}
