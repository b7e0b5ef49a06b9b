/*
 * Supplies the cells of a table built from rows of strings. Row 0 is a bold header, column 0 holds
 * check boxes for the data rows, and every other column shows the row's entries shifted by one. A
 * check box shows as checked when its row equals an entry in selectedRows. A tap on a data row's
 * cell or check box reports the row index to the listener, while taps on the header are ignored.
 * setRows, setSelectedRows and setOnItemClickListener must all be called before cells are bound,
 * because binding uses their values without null checks.
 */
package label.list;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrovia.common.DzArrays;
import com.syrovia.common.DimenUtils;
import com.syrovia.view.ContextUtils;
import com.syrovia.view.ResourceUtils;
import com.syrovia.wddl.R;

import java.util.ArrayList;
import java.util.List;

import table.BaseTableAdapter;

public class LabelTableAdapter extends BaseTableAdapter {
    public interface OnCellClickListener {
        void onCellClick(int rowIndex);
    }

    /**
     * Each cell inflates the same layout, and onBindCell toggles between its text view and check
     * box depending on the column.
     */
    private static class CellViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView textView;
        CheckBox checkBox;

        CellViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.itemLayout);
            textView = (TextView) itemView.findViewById(R.id.itemTextView);
            checkBox = (CheckBox) itemView.findViewById(R.id.itemCheckBox);
        }
    }

    private OnCellClickListener itemClickListener;
    private List<List<String>> rows;
    private List<List<String>> selectedRows;


    // The first column holds the row check boxes
    @Override
    public int getColumnCount() {
        // The column count comes from the first row plus one check-box column, so a 3-entry header
        // gives 4 columns. Longer rows are cut off and shorter ones are padded with blanks below.
        return (DzArrays.sizeOf(rows) > 0) ? rows.get(0).size() + 1 : 0;
    }

    @Override
    public int getCellViewType(int rowIndex, int columnIndex) {
        return super.getCellViewType(rowIndex, columnIndex);
    }

    @Override
    public int getRowCount() {
        return DzArrays.sizeOf(rows);
    }

    @Override
    public void onBindCell(RecyclerView.ViewHolder holder, final int rowIndex, int columnIndex) {
        CellViewHolder viewHolder = (CellViewHolder) holder;

        // The check-box column has a fixed width of 50 dp on every row.
        if (columnIndex == 0) {
            ViewGroup.LayoutParams layoutParams = viewHolder.rootLayout.getLayoutParams();
            layoutParams.width = DimenUtils.dpToPx(ContextUtils.getTopActivityContext(), 50f);
            viewHolder.rootLayout.setLayoutParams(layoutParams);

            // The header row's first cell gets no check box.
            if (rowIndex != 0) {
                viewHolder.textView.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // contains compares lists with equals, so any row whose entries match a selected
                // row shows as checked, even if it is a different list object.
                viewHolder.checkBox.setChecked(selectedRows.contains(rows.get(rowIndex)));
            }
        } else {
            // Data columns are offset past the check-box column, so columnIndex 1 shows entry 0.
            int col = columnIndex - 1;
            viewHolder.textView.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
            if (!DzArrays.isNullOrEmptyCollection(rows)) {

                List<String> row = rows.get(rowIndex);
                String text = "";
                if (!DzArrays.isNullOrEmptyCollection(row)) {
                    // A row shorter than the column count shows empty text in its missing cells.
                    text = row.size() > col ? rows.get(rowIndex).get(col) : "";
                    viewHolder.textView.setText(text);
                } else {
                    viewHolder.textView.setText("");
                }
            }
        }

        // Backgrounds alternate by row, with even rows, including the header, in white.
        if (rowIndex % 2 == 0) {
            viewHolder.rootLayout.setBackgroundColor(ResourceUtils.getColor2(R.color.DZ_WHITE_COLOR));
        } else {
            viewHolder.rootLayout.setBackgroundColor(ResourceUtils.getColor2(R.color.iOS_list_back));
        }

        // setMaxEms and setMaxWidth override each other, so data rows reset the limit to unbounded
        // and a recycled header cell does not stay clipped to 4 ems.
        if (rowIndex == 0) {
            viewHolder.textView.setTextColor(ResourceUtils.getColor2(R.color.DZ_BLACK_COLOR));
            viewHolder.textView.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.textView.setMaxEms(4);
        } else {
            viewHolder.textView.setTextColor(ResourceUtils.getColor2(R.color.iOS_dark_color));
            viewHolder.textView.setTypeface(Typeface.DEFAULT);
            viewHolder.textView.setMaxWidth(Integer.MAX_VALUE);
        }


        // 设置Check被点击事件回调
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header taps are ignored, and for data rows the listener is called without a null
                // check.
                if (rowIndex == 0) return;
                itemClickListener.onCellClick(rowIndex);
            }
        });

        // 设置item被点击事件回调
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole cell reports the same row index as its check box, so tapping anywhere
                // in a data row toggles it through the listener.
                if (rowIndex == 0) return;
                itemClickListener.onCellClick(rowIndex);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateCell(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_excel_item, parent, false));
    }

    public void setSelectedRows(List<List<String>> selectedRows) {
        // Only the outer list is copied, so later adds or removes on the caller's list are not
        // seen until this setter runs again, while the inner row lists stay shared.
        this.selectedRows = selectedRows != null ? new ArrayList<List<String>>(selectedRows) : new ArrayList<List<String>>();
    }

    // 设置列表数据
    public void setRows(List<List<String>> rows) {
        // Like setSelectedRows, a null argument becomes an empty list, which gives zero rows and
        // zero columns.
        this.rows = rows != null ? new ArrayList<List<String>>(rows) : new ArrayList<List<String>>();
    }

    // item点击事件设置回调
    public void setOnItemClickListener(OnCellClickListener listener) {
        itemClickListener = listener;
    }
}
