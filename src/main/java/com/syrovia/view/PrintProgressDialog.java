/*
 * A dialog that shows either a message or a print progress bar, plus optional negative and
 * positive buttons. Each part's state lives in fields. Setters update those fields and post an
 * empty message to one of four Handlers, whose callbacks push the state into the views on the
 * Looper the dialog was built on. onCreate inflates the layout, binds the views and applies the
 * initial text, colours and listeners. The message and progress callbacks each hide the other's
 * area, so whichever runs last decides which one is visible.
 */
package com.syrovia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.color.ColorResources;
import app.color.StringIds;
import app.color.ViewIds;

public class PrintProgressDialog extends AlertDialog {

    private Object messageText;
    private Object negativeText;
    private Object positiveText;
    private int messageColor;
    private int negativeColor;
    private int positiveColor;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private int progress;
    private int maxProgress;
    private Handler messageHandler;
    private Handler negativeHandler;
    private Handler positiveHandler;
    private Handler progressHandler;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;
    private LinearLayout progressLayout;
    private TextView printProgressView;
    private ProgressBar progressBar;

    /**
     * Defaults to a localized cancel label for the negative button and no positive button.
     */
    public PrintProgressDialog(Context context, Object message) {
        this(context, message, ResourceUtils.getString(StringIds.DzCommon_cancel), null);
    }

    public PrintProgressDialog(Context context, Object message, Object negativeButton, Object positiveButton) {
        super(context, R.style.DzPrintProgressDialog);
        // Progress starts at 100 of 100, so a first setProgress(100, 100) changes nothing and
        // posts no update.
        this.progress = 100;
        this.maxProgress = 100;
        this.messageColor = ResourceUtils.getColor2(ColorResources.iOS_dark_color);
        this.negativeColor = ResourceUtils.getColor2(ColorResources.iOS_gray_color);
        this.positiveColor = ResourceUtils.getColor2(ColorResources.iOS_dark_color);
        this.negativeListener = null;
        this.positiveListener = null;
        // newHandler binds to the constructing thread's Looper, or to the main Looper if that
        // thread has none. The callbacks below run there and read the fields as they are when the
        // message is handled, not when it was posted.
        this.messageHandler = HandlerUtils.newHandler(new Handler.Callback() {
            public boolean handleMessage(@NonNull Message msg) {
                // 8 is View.GONE and 0 is View.VISIBLE. The message view is shown only when
                // setTextIfChanged returns true for the current text.
                PrintProgressDialog.this.progressLayout.setVisibility(8);
                PrintProgressDialog.this.messageView.setVisibility(ViewUtils.setTextIfChanged(PrintProgressDialog.this.messageView, PrintProgressDialog.this.messageText) ? 0 : 8);
                PrintProgressDialog.this.messageView.setTextColor(PrintProgressDialog.this.messageColor);
                return true;
            }
        });
        // Re-applies the negative text, colour and listener; a null listener leaves any listener
        // already on the button in place.
        this.negativeHandler = HandlerUtils.newHandler(new Handler.Callback() {
            public boolean handleMessage(@NonNull Message msg) {
                PrintProgressDialog.this.negativeButton.setVisibility(ViewUtils.setTextIfChanged(PrintProgressDialog.this.negativeButton, PrintProgressDialog.this.negativeText) ? 0 : 8);
                PrintProgressDialog.this.negativeButton.setTextColor(PrintProgressDialog.this.negativeColor);
                if (PrintProgressDialog.this.negativeListener != null) {
                    PrintProgressDialog.this.negativeButton.setOnClickListener(PrintProgressDialog.this.negativeListener);
                }

                return true;
            }
        });
        this.positiveHandler = HandlerUtils.newHandler(new Handler.Callback() {
            public boolean handleMessage(@NonNull Message msg) {
                PrintProgressDialog.this.positiveButton.setVisibility(ViewUtils.setTextIfChanged(PrintProgressDialog.this.positiveButton, PrintProgressDialog.this.positiveText) ? 0 : 8);
                PrintProgressDialog.this.positiveButton.setTextColor(PrintProgressDialog.this.positiveColor);
                if (PrintProgressDialog.this.positiveListener != null) {
                    PrintProgressDialog.this.positiveButton.setOnClickListener(PrintProgressDialog.this.positiveListener);
                }

                return true;
            }
        });
        // Hides the message and shows the progress area. For example, progress 30 of 120 sets the
        // bar's max to 120 and its position to 30, and both numbers are formatted into the
        // progress text.
        this.progressHandler = HandlerUtils.newHandler(new Handler.Callback() {
            public boolean handleMessage(@NonNull Message msg) {
                PrintProgressDialog.this.messageView.setVisibility(8);
                PrintProgressDialog.this.progressLayout.setVisibility(0);
                PrintProgressDialog.this.printProgressView.setText(ResourceUtils.getFormattedString(StringIds.dzp_message_print_progress, new Object[]{PrintProgressDialog.this.progress, PrintProgressDialog.this.maxProgress}));
                PrintProgressDialog.this.progressBar.setMax(PrintProgressDialog.this.maxProgress);
                PrintProgressDialog.this.progressBar.setProgress(PrintProgressDialog.this.progress);
                return true;
            }
        });
        // Texts are kept as plain Objects and are only turned into view text by
        // ViewUtils.setTextIfChanged.
        this.messageText = message;
        this.negativeText = negativeButton;
        this.positiveText = positiveButton;
    }

    /**
     * Needs the content view from onCreate; these ids must exist in dialog_print_progress.
     */
    private void bindViews() {
        this.messageView = findViewById(ViewIds.message);
        this.negativeButton = findViewById(ViewIds.negativeButton);
        this.positiveButton = findViewById(ViewIds.positiveButton);
        this.progressLayout = findViewById(ViewIds.progressLayout);
        this.printProgressView = findViewById(ViewIds.printProgress);
        this.progressBar = findViewById(ViewIds.progressBar);
    }

    /**
     * Unlike the handler callbacks, this initial pass sets text without changing visibility, so
     * the views start with the layout's own visibility.
     */
    private void applyStyles() {
        ViewUtils.setTextIfChanged(this.messageView, this.messageText);
        this.messageView.setTextColor(this.messageColor);
        ViewUtils.setTextIfChanged(this.negativeButton, this.negativeText);
        this.negativeButton.setTextColor(this.negativeColor);
        if (this.negativeListener != null) {
            this.negativeButton.setOnClickListener(this.negativeListener);
        }

        ViewUtils.setTextIfChanged(this.positiveButton, this.positiveText);
        this.positiveButton.setTextColor(this.positiveColor);
        if (this.positiveListener != null) {
            this.positiveButton.setOnClickListener(this.positiveListener);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views exist only after setContentView, and applyStyles dereferences
        // them.
        this.setContentView(R.layout.dialog_print_progress);
        this.bindViews();
        this.applyStyles();
    }

    public void setMessageColor(int messageColor) {
        // Posts an update only when the colour actually changes; the other colour setters behave
        // the same way.
        if (messageColor != this.messageColor) {
            this.messageColor = messageColor;
            this.messageHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Always posts, even when the text and listener are unchanged.
     */
    public void setNegativeButton(Object negativeButton, View.OnClickListener listener) {
        this.negativeText = negativeButton;
        this.negativeListener = listener;
        this.negativeHandler.sendEmptyMessage(0);
    }

    public void setNegativeColor(int negativeColor) {
        if (negativeColor != this.negativeColor) {
            this.negativeColor = negativeColor;
            this.negativeHandler.sendEmptyMessage(0);
        }

    }

    public void setPositiveButton(Object positiveButton, View.OnClickListener listener) {
        this.positiveText = positiveButton;
        this.positiveListener = listener;
        this.positiveHandler.sendEmptyMessage(0);
    }

    public void setPositiveColor(int positiveColor) {
        if (positiveColor != this.positiveColor) {
            this.positiveColor = positiveColor;
            this.positiveHandler.sendEmptyMessage(0);
        }

    }

    public void setProgress(int progress, int maxProgress) {
        // A change in either value triggers one redraw of the progress area, which also hides the
        // message.
        if (progress != this.progress || maxProgress != this.maxProgress) {
            this.progress = progress;
            this.maxProgress = maxProgress;
            this.progressHandler.sendEmptyMessage(0);
        }

    }
}
