/*
 * Cells are created per view type and then bound by row and column index; every cell shares view
 * type 0 unless getCellViewType is overridden.
 */
package table;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ScrollablePanel 的表格数据：行数、列数及每个单元格的视图。
 */
public abstract class BaseTableAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public int getCellViewType(int rowIndex, int columnIndex) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateCell(ViewGroup parent, int viewType);

    public abstract void onBindCell(RecyclerView.ViewHolder holder, int rowIndex, int columnIndex);
}
