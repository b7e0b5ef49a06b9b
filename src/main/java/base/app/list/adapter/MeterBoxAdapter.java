package base.app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syrovia.wddl.model.MeterBox;

import java.util.List;

/**
 * 表箱勾选列表：每行显示表箱名称与编号，以及是否选中。
 */
public class MeterBoxAdapter extends BaseAdapter {
    private final List<MeterBox> meterBoxes;

    public MeterBoxAdapter(List<MeterBox> meterBoxes) {
        this.meterBoxes = meterBoxes;
    }

    @Override
    public int getCount() {
        return meterBoxes.size();
    }

    @Override
    public MeterBox getItem(int position) {
        return meterBoxes.get(position);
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
        MeterBox meterBox = getItem(position);
        ((CheckedTextView) convertView).setText(meterBox.getMeterBoxName() + "  " + meterBox.getMeterBoxNumber());
        ((CheckedTextView) convertView).setChecked(meterBox.isChecked());
        return convertView;
    }
}
