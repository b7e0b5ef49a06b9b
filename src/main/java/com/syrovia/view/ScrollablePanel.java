/*
 * Puts a vertical RecyclerView inside a HorizontalScrollView. The recycler scrolls rows up and
 * down, and because it is laid out WRAP_CONTENT wide, rows may be wider than the screen and then
 * scroll sideways together. Each row is a horizontal LinearLayout filled from the BaseTableAdapter
 * given to setPanelAdapter.
 */
package com.syrovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import table.BaseTableAdapter;

/**
 * 可横向、纵向滚动的表格：纵向列表的每一行是一排单元格。
 */
public class ScrollablePanel extends HorizontalScrollView {
    private final RecyclerView rowList;
    private BaseTableAdapter panelAdapter;

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowList = new RecyclerView(context);
        rowList.setLayoutManager(new LinearLayoutManager(context));
        addView(rowList, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(BaseTableAdapter adapter) {
        panelAdapter = adapter;
        // RowAdapter reads panelAdapter at bind time, so the panel adapter must be set before any
        // row is bound.
        rowList.setAdapter(new RowAdapter());
    }

    public void notifyDataSetChanged() {
        // Does nothing until setPanelAdapter has installed the row adapter.
        if (rowList.getAdapter() != null) rowList.getAdapter().notifyDataSetChanged();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int rowIndex) {
            LinearLayout row = (LinearLayout) holder.itemView;
            // Every bind drops the row's old cells and creates fresh ones through onCreateCell, so
            // cells are never reused between rows; the column count is read from the panel adapter
            // on each bind.
            row.removeAllViews();
            for (int column = 0; column < panelAdapter.getColumnCount(); column++) {
                RecyclerView.ViewHolder cell = panelAdapter.onCreateCell(row, panelAdapter.getCellViewType(rowIndex, column));
                panelAdapter.onBindCell(cell, rowIndex, column);
                row.addView(cell.itemView);
            }
        }

        @Override
        public int getItemCount() {
            return panelAdapter.getRowCount();
        }
    }
}
