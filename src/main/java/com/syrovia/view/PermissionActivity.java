/*
 * Screen that lists the permissions the app supports in a RecyclerView, with a tip text above the
 * list. onCreate loads the permission names from a string resource before building the views,
 * because the adapter is constructed with that list.
 */
package com.syrovia.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.TextHelper;
import com.syrovia.view.PermissionAdapter;

import java.util.List;

public class PermissionActivity extends DzActivity {

    private RecyclerView recyclerView;
    private TextView tipView;
    PermissionAdapter adapter;
    private List<String> permissions;

    private void loadPermissions() {
        // TextHelper splits the resource string into names, which are wrapped in a list for the
        // adapter.
        permissions = DzArrayList.fromArray(TextHelper.split(ResourceHelper.getString(R.string.setting_supported_permissions)));
    }

    private void initViews() {
        if (showBackButton()) setTitleBack(R.drawable.icon_title_back);
        ((TextView) findView(R.id.title_mainname)).setText(R.string.dzview_permission_setting);

        tipView = (TextView) findViewById(R.id.tip_view);
        tipView.setText(ResourceHelper.getString(R.string.dzview_permission_setting_tip));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_permission);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PermissionAdapter(this, permissions, new PermissionItemListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null saved state means the screen is being recreated. The app is restarted
        // instead, and no layout is set.
        if (savedInstanceState != null) {
            DzApplication.restartApp();
            return;
        }

        setContentView(R.layout.activity_permission);

        loadPermissions();
        initViews();
    }

    public static void start(Context context, ActivityListener extraInfo) {
        DzActivity.startActivity(PermissionActivity.class, context, extraInfo);
    }

    /**
     * The back button is added only when this returns true, so it is hidden here unless a subclass
     * overrides this.
     */
    public boolean showBackButton() { return false; }
}
