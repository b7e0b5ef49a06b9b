/*
 * Callback interfaces through which DzProvider reports whole-content changes and single-item
 * changes.
 */
package com.syrovia.editor;

/**
 * DzProvider 的事件监听接口。
 */
public interface Observers {
    interface ChangeObserver {
        void onChanged(DzProvider.ChangeEvent event);
    }

    interface ItemObserver {
        void onItemChanged(DzProvider.ItemEvent event);
    }
}
