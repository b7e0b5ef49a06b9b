package com.syrovia.wddl.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.syrovia.cyf.view.SearchView;
import com.syrovia.view.B;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListView;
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
        // The courtsList extra is required: sortCourts passes it to addAll, which needs a non-null
        // list.
        courtsList = (List<Courts>) getIntent().getSerializableExtra("courtsList");
        initViews();
        // Runs after initViews, because refreshList touches the list and search views.
        sortCourts();

    }

    /**
     * Sorts a separate copy, so courtsList keeps its order as the source for filtering.
     */
    private void sortCourts() {
        filteredCourts.clear();
        filteredCourts.addAll(courtsList);
        Collections.sort(filteredCourts, new IFilter.CourtsFilter.CourtsNameComparator());
        refreshList();
    }

    private void initViews() {
        B.a(findViewById(R.id.title_main), this);
        courtsListView = findViewById(R.id.courtsList);
        searchView = (SearchView) findViewById(R.id.search);
    }

    /**
     * Rebuilds every row from filteredCourts and re-registers the search listener on each call.
     */
    final void refreshList() {
        setTitle(com.syrovia.view.t.b(R.string.Courts_title));
        searchView.setOnTextChangeListener(new CourtsSearchListener(this));
        final ItemsBuilder builder = new ItemsBuilder();
        List<com.syrovia.view.menu.c> items = new ArrayList<>();
        for (Courts courts : filteredCourts) {
            CourtItem item = new CourtItem(this, courts.courtsName, courts);
            items.add(item);
        }
        // 构建菜单项
        builder.a(new com.syrovia.view.menu.e());
        for (com.syrovia.view.menu.c item : items) {
            builder.a(item);
        }
        courtsListView.setAdapter(builder.d());
    }

    /**
     * Empty text returns a copy of the full list, so callers never modify courtsList itself.
     */
    private List<Courts> filterCourts(List<Courts> courtsList, String searchText) {
        List<Courts> filteredUsers;
        if (!TextUtils.isEmpty(searchText)) {
            filteredUsers = IFilter.CourtsFilter.filter(courtsList, searchText);
        } else {
            filteredUsers = new ArrayList<>(courtsList);
        }
        return filteredUsers;
    }

}
