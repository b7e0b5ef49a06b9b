/*
 * Searches one court's meter boxes and users by text and lists the matches, with a scan button in
 * the title bar. refreshList draws only from searchText, filteredMeterBoxes and filteredUsers.
 * These start empty, so the first call shows nothing. The package-visible fields and filter
 * methods are what SearchTextListener and ScanClickListener, each given this activity, can use to
 * update the results before calling refreshList again.
 */
package com.syrovia.wddl.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListView;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.SearchView;
import com.syrovia.view.StatusBarUtils;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.view.menu.MenuItem2;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.wddl.R;
import com.syrovia.wddl.model.Courts;
import com.syrovia.wddl.model.IFilter;
import com.syrovia.wddl.model.MeterBox;
import com.syrovia.wddl.model.User;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends DzActivity {
    SearchView searchView;
    DzListView listView;
    Courts courts;
    List<MeterBox> meterBoxes = new ArrayList<>();
    List<MeterBox> filteredMeterBoxes = new ArrayList<>();
    List<User> filteredUsers = new ArrayList<>();
    String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        courts = (Courts) getIntent().getSerializableExtra("courts");
        // Without a courts extra, meterBoxes stays the empty list from its initializer, so no
        // boxes can match.
        if (courts != null) {
            meterBoxes = courts.getMeterBoxes();
        }
        initViews();
        refreshList();
    }

    private void initViews() {
        StatusBarUtils.applyTitleBarLayout(findViewById(R.id.title_main), this);
        listView = (DzListView) findViewById(R.id.searchList);
        searchView = (SearchView) findViewById(R.id.search);
    }

    final void refreshList() {
        setTitle(ResourceUtils.getString(R.string.Search_title));
        // mutate() gives this drawable its own state, so tinting it white does not change other
        // users of the shared scan drawable.
        Drawable scanIcon = ResourceUtils.getDrawable(R.drawable.scan).mutate();
        scanIcon.setTint(ResourceUtils.getColor2(R.color.MY_WHITE_COLOR));
        setTitleOption(scanIcon, new ScanClickListener(this));
        searchView.setOnTextChangeListener(new SearchTextListener(this));
        // Results are shown only for non-empty text with at least one hit. Otherwise the adapter
        // is set to null so earlier results are cleared.
        if (!TextUtils.isEmpty(searchText) && (filteredMeterBoxes.size() > 0 | filteredUsers.size() > 0)) {
            final ItemsBuilder builder = new ItemsBuilder();
            List<ItemBase> items = new ArrayList<>();
            for (MeterBox meterBox : filteredMeterBoxes) {
                MeterBoxSearchItem item = new MeterBoxSearchItem(this, ResourceUtils.getFormattedString(com.syrovia.wddl.R.string.MeterBox_name, meterBox.getMeterBoxName()), meterBox);
                item.setValue(ResourceUtils.getFormattedString(com.syrovia.wddl.R.string.MeterBox_number, meterBox.getMeterBoxNumber()));
                // The count shown is the size of the box's user list.
                item.setUserCount(ResourceUtils.getFormattedString(com.syrovia.wddl.R.string.MeterBox_userCount, meterBox.getUserList().size()));
                items.add(item);
            }
            for (User user : filteredUsers) {
                MenuItem2 item = new UserSearchItem(this, ResourceUtils.getFormattedString(com.syrovia.wddl.R.string.User_name, user.getUserName()), user);
                item.setValue(ResourceUtils.getFormattedString(com.syrovia.wddl.R.string.User_number, user.getUserNumber()));
                items.add(item);
            }
            // 构建菜单项
            builder.addHeader();
            for (ItemBase item : items) {
                builder.addItem(item);
            }
            builder.addFooter();
            listView.setAdapter(builder.build());
        } else {
            listView.setAdapter(null);
        }
    }

    /**
     * Null or empty text returns a copy of all users rather than filtering. Other text is
     * delegated to IFilter.UserFilter.filter.
     */
    List<User> filterUsers(List<User> users, String searchText) {
        List<User> filteredUsers;
        if (!TextUtils.isEmpty(searchText)) {
            filteredUsers = IFilter.UserFilter.filter(users, searchText);
        } else {
            filteredUsers = new ArrayList<>(users);
        }
        return filteredUsers;
    }

    /**
     * Same rule as filterUsers, using IFilter.MeterBoxFilter.filter for meter boxes.
     */
    List<MeterBox> filterMeterBoxes(List<MeterBox> meterBoxes, String searchText) {
        List<MeterBox> filteredMeterBoxes;
        if (!TextUtils.isEmpty(searchText)) {
            filteredMeterBoxes = IFilter.MeterBoxFilter.filter(meterBoxes, searchText);
        } else {
            filteredMeterBoxes = new ArrayList<>(meterBoxes);
        }
        return filteredMeterBoxes;
    }

}
