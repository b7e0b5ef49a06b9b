/*
 * Builds a platform AlertDialog on each show from the stored title, message, button texts and
 * extra views. Clicks go through onItemClick, which passes the position to the listener, and every
 * kind of dismissal calls the OnDismissListener. The last built dialog is kept in dialog, so
 * isShowing and dismiss act on it.
 */
package com.syrovia.view.alertView.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示框：Alert 为带按钮的对话框，ActionSheet 为选项列表加取消按钮。按钮依次为 destructive、others，
 * 点击时回调其序号（从 0 开始），取消按钮为 -1。addExtView 加入的输入框显示在消息下方。
 */
public class AlertView {
    public enum Style {
        ActionSheet,
        Alert
    }

    protected final Context context;
    protected final String title;
    protected final String message;
    protected final String cancel;
    /**
     * Destructive texts come first, then others, so position 0 is the first destructive button
     * when any exist.
     */
    protected final List<String> buttons = new ArrayList<>();
    protected final Style style;
    protected final OnItemClickListener onItemClickListener;
    protected final List<View> extViews = new ArrayList<>();
    protected OnDismissListener onDismissListener;
    protected AlertDialog dialog;

    public AlertView(String title, String message, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.message = message;
        this.cancel = cancel;
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        // Null arrays add nothing; with both null, an ActionSheet lists no items and an Alert has
        // only the cancel button.
        if (destructive != null) for (String s : destructive) buttons.add(s);
        if (others != null) for (String s : others) buttons.add(s);
    }

    public AlertView addExtView(View view) {
        extViews.add(view);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    protected void onItemClick(int position) {
        if (onItemClickListener != null) onItemClickListener.onItemClick(this, position);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        final String[] items = buttons.toArray(new String[0]);
        // In this style every button becomes a list item and the message is not set.
        if (style == Style.ActionSheet) {
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    onItemClick(which);
                }
            });
        } else {
            builder.setMessage(message);
            // An alert shows at most two buttons besides cancel, as positive and neutral.
            for (int i = 0; i < items.length && i < 2; i++) {
                // Copy of i for the anonymous listener; the which argument would give the button
                // kind, not the position. Example: buttons [X, Y, Z] give X as positive with
                // position 0, Y as neutral with 1, and Z is not shown.
                final int position = i;
                DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onItemClick(position);
                    }
                };
                if (i == 0) builder.setPositiveButton(items[i], click);
                else builder.setNeutralButton(items[i], click);
            }
        }
        if (!extViews.isEmpty()) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            for (View v : extViews) {
                // A view can have only one parent, so a view kept from an earlier show is detached
                // from its old layout before it is added again.
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                layout.addView(v);
            }
            builder.setView(layout);
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // Cancel is reported as -1; with cancel null there is no negative button, and
                    // only dismissal signals the close.
                    onItemClick(-1);
                }
            });
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // This also runs after button and item clicks, because the dialog dismisses itself
                // after them.
                if (onDismissListener != null) onDismissListener.onDismiss(AlertView.this);
            }
        });
        dialog = builder.show();
    }

    public boolean isShowing() {
        // False before the first show.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void dismissImmediately() {
        dismiss();
    }
}
