package base.app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syrovia.wddl.model.User;

import java.util.List;

/**
 * 用户勾选列表：每行显示用户名称与编号，以及是否选中。
 */
public class UserAdapter extends BaseAdapter {
    private final List<User> users;

    public UserAdapter(List<User> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        User user = getItem(position);
        ((CheckedTextView) convertView).setText(user.getUserName() + "  " + user.getUserNumber());
        ((CheckedTextView) convertView).setChecked(user.isChecked());
        return convertView;
    }
}
