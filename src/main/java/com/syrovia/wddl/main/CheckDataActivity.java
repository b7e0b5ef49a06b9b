/*
 * Lists either the meter boxes of one court or the users of one meter box, with every entry marked
 * checked when the screen opens. The intent extras pick the mode: a meterBox extra means user
 * mode, while courts alone means meter-box mode. The list fields and the number-keyed maps hold
 * the same objects. They are shared with CheckAllListener, CheckItemClickListener and
 * CheckNextClickListener, each created in setupListeners with this activity.
 */
package com.syrovia.wddl.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import base.app.list.adapter.MeterBoxAdapter;
import base.app.list.adapter.UserAdapter;
import com.syrovia.view.DzActivity;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.StatusBarUtils;
import com.syrovia.wddl.R;
import com.syrovia.wddl.model.Courts;
import com.syrovia.wddl.model.MeterBox;
import com.syrovia.wddl.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckDataActivity extends DzActivity {
    ListView listView;
    TextView nextView;
    Courts courts;
    MeterBox meterBox;
    List<MeterBox> meterBoxList;
    List<User> userList;
    int flag;
    Map<String, MeterBox> meterBoxMap = new HashMap<>();
    Map<String, User> userMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_data);
        Intent intent = getIntent();
        courts = (Courts) intent.getSerializableExtra("courts");
        meterBox = (MeterBox) intent.getSerializableExtra("meterBox");
        // flag defaults to 0 when absent. It is only stored here, for the listeners to read.
        flag = intent.getIntExtra("flag", 0);
        // When both extras are present, only the user branch below runs and meterBoxList stays
        // null, so meterBox wins.
        if (courts != null & meterBox == null) {
            meterBoxList = courts.getMeterBoxes();
            // Both maps store references to the list elements, so a checked state changed through
            // a map entry is the same one the adapter shows.
            checkMeterBoxes(meterBoxList);
            buildMeterBoxMap(meterBoxList);
        }
        if (meterBox != null) {
            userList = meterBox.getUserList();
            checkUsers(userList);
            buildUserMap(userList);
        }
        initViews();
        setupListeners();

    }

    private void initViews() {
        StatusBarUtils.applyTitleBarLayout(findViewById(R.id.title_main), this);
        listView = findViewById(R.id.searchList);
        nextView = findViewById(R.id.next);
    }

    final void setupListeners() {
        setTitle(ResourceUtils.getString(R.string.Check_data));
        setTitleOption(ResourceUtils.getString(R.string.Check_all), new CheckAllListener(this));
        ListAdapter adapter;
        // Mirrors the mode chosen in onCreate. If neither extra was sent, meterBoxList is null
        // when it reaches MeterBoxAdapter.
        if (meterBox == null) {
            adapter = new MeterBoxAdapter(meterBoxList);
        } else {
            adapter = new UserAdapter(userList);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CheckItemClickListener(this));
        nextView.setOnClickListener(new CheckNextClickListener(this));
    }

    /**
     * Keys each box by its meter box number, so with duplicate numbers the later box wins.
     * Clearing first keeps a rebuild from leaving stale keys.
     */
    private void buildMeterBoxMap(List<MeterBox> meterBoxList) {
        meterBoxMap.clear();
        for (MeterBox meterBox : meterBoxList) {
            meterBoxMap.put(meterBox.getMeterBoxNumber(), meterBox);
        }
    }

    /**
     * Same as buildMeterBoxMap, keyed by user number; a later duplicate number replaces the
     * earlier user.
     */
    private void buildUserMap(List<User> userList) {
        userMap.clear();
        for (User user : userList) {
            userMap.put(user.getUserNumber(), user);
        }
    }

    private void checkMeterBoxes(List<MeterBox> meterBoxList) {
        for (MeterBox meterBox : meterBoxList) {
            meterBox.setChecked(true);
        }
    }

    private void checkUsers(List<User> userList) {
        for (User user : userList) {
            user.setChecked(true);
        }
    }
}
