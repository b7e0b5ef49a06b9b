/*
 * A menu row showing an app icon, a name and, where the layout has one, the app's version name.
 */
package app.info;

import com.syrovia.wddl.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.common.DzApplication;
import com.syrovia.view.RoundImageView;
import com.syrovia.view.ViewIds;
import com.syrovia.view.menu.ItemBase;

public class AppInfoMenuItem extends ItemBase {
    public AppInfoMenuItem(int id, String name) {
        super(Integer.valueOf(id), name);
    }

    @Override
    protected View initView(View v, ViewGroup p) {
        // Reuses the recycled view when given one; otherwise it inflates the layout without
        // attaching it to the parent.
        if (v == null) {
            v = LayoutInflater.from(p.getContext()).inflate(R.layout.layout_item_app_info, null);
        }
        RoundImageView appIcon = v.findViewById(ViewIds.appIcon);
        // The inherited beginIcon and itemName must hold an Integer and a String, or these casts
        // fail.
        appIcon.setImageResource((Integer)beginIcon);

        TextView id = v.findViewById(ViewIds.appName);
        id.setText((String)itemName);

        id = v.findViewById(ViewIds.version);
        // The version view is optional in the layout, so a missing one is skipped.
        if (id != null) {
            id.setText(DzApplication.getVersionName(false));
        }

        return v;
    }
}
