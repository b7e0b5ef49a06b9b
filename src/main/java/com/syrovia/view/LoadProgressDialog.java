/*
 * A loading dialog that shows a fixed layout with an optional message line. The constructor stores
 * the message and the cancel flag. onCreate inflates the layout, finds the message view, applies
 * the cancel flag and shows the message view only when a message was given. The handler can later
 * reapply the stored message, but only after onCreate has found the view.
 */
package com.syrovia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 加载对话框
 * <p/>
 * <p/>
 */
public class LoadProgressDialog extends Dialog {

    private TextView messageView;
    private String message;
    private final boolean cancelable;

    public LoadProgressDialog(Context context, String message, boolean cancelable) {
        super(context, R.style.LoadProgressDialog);
        this.message = message;
        this.cancelable = cancelable;
    }

    /**
     * The handler acts only on messages whose what is 0, and only once messageView is set by
     * onCreate. Before that, such messages are ignored. Returning true marks every message as
     * handled, whatever its what value.
     */
    private final Handler handler = HandlerUtils.newHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0 && messageView != null) {
                messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
                messageView.setText(message);
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loadprogress);

        messageView = (TextView) findViewById(ViewIds.tv_message);

        // The cancelable flag only controls whether a touch outside the dialog closes it. It is
        // applied here rather than in the constructor.
        setCanceledOnTouchOutside(cancelable);

        // setTextIfChanged tags the view with the raw message, so repeated calls with the same
        // value skip setText. A null message becomes empty text, and the next line hides the view.
        ViewUtils.setTextIfChanged(messageView, message);
        messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);

    }
}
