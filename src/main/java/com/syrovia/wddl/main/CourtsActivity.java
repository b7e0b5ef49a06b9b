/*
 * Lists the courts passed in the intent, sorted by name, with a search field above them.
 * sortCourts copies the full list into filteredCourts, sorts the copy and calls refreshList, which
 * rebuilds the adapter from filteredCourts. refreshList and filterCourts are package-visible, so
 * CourtsSearchListener and CourtItem, both given this activity, can reach them.
 */
package com.syrovia.wddl.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListView;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.SearchView;
import com.syrovia.view.StatusBarUtils;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.view.menu.MarginItem;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.wddl.R;
import com.syrovia.wddl.model.Courts;
import com.syrovia.wddl.model.IFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CourtsActivity extends DzActivity {
    SearchView searchView;
    DzListView courtsListView;
    List<Courts> courtsList;
    List<Courts> filteredCourts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courts);
        // This must be a non-null serialized List<Courts>; sortCourts passes it to addAll.
        courtsList = (List<Courts>) getIntent().getSerializableExtra("courtsList");
        initViews();
        // sortCourts ends in refreshList, which uses searchView and courtsListView, so initViews
        // has to come first.
        sortCourts();

    }

    private void sortCourts() {
        // Sorting a copy leaves courtsList in its original order for filterCourts to search.
        filteredCourts.clear();
        filteredCourts.addAll(courtsList);
        Collections.sort(filteredCourts, new IFilter.CourtsFilter.CourtsNameComparator());
        refreshList();
    }

    private void initViews() {
        StatusBarUtils.applyTitleBarLayout(findViewById(R.id.title_main), this);
        courtsListView = findViewById(R.id.courtsList);
        searchView = (SearchView) findViewById(R.id.search);
    }

    final void refreshList() {
        setTitle(ResourceUtils.getString(R.string.Courts_title));
        searchView.setOnTextChangeListener(new CourtsSearchListener(this));
        final ItemsBuilder builder = new ItemsBuilder();
        List<ItemBase> items = new ArrayList<>();
        for (Courts courts : filteredCourts) {
            CourtItem item = new CourtItem(this, courts.courtsName, courts);
            items.add(item);
        }
        // 构建菜单项
        builder.addItem(new MarginItem());
        for (ItemBase item : items) {
            builder.addItem(item);
        }
        courtsListView.setAdapter(builder.build());
    }

    /**
     * Null or empty text (TextUtils.isEmpty covers both) returns a new copy of the whole list, so
     * a caller may change the result without touching its input. Other text is delegated to
     * IFilter.CourtsFilter.filter.
     */
    List<Courts> filterCourts(List<Courts> courtsList, String searchText) {
        List<Courts> filteredUsers;
        if (!TextUtils.isEmpty(searchText)) {
            filteredUsers = IFilter.CourtsFilter.filter(courtsList, searchText);
        } else {
            filteredUsers = new ArrayList<>(courtsList);
        }
        return filteredUsers;
    }

}
