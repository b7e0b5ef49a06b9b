/*
 * Static helpers that build, show and restyle AlertDialogs, plus loading and progress dialogs.
 * Most show paths run createBuilder, then builder.create(), then showCountdownDialog, which shows
 * the dialog, maps cancel to a negative-button click, optionally starts an auto-click countdown on
 * one button and applies styleButtons. The button helpers read buttons through getButton, which
 * yields null until the dialog has been created, so they only act on a dialog already shown.
 * ProgressHolder keeps a progress dialog's views so callers can update it later.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrovia.common.StringUtils;

@SuppressLint("DefaultLocale")
public abstract class DialogUtils {

    /**
     * A shared listener that does nothing, for buttons whose only job is to close the dialog.
     */
    public static DialogInterface.OnClickListener emptyClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    /**
     * Acts only in the iOS style reported by DzActivity. It centers the title and message, found
     * by their platform ids, and recolors each visible button; hidden or missing buttons keep
     * their color, which is why setButtonVisible calls this again after showing one.
     */
    public static void styleButtons(AlertDialog dialog) {
        if (dialog == null)
            return;

        if (DzActivity.isIosStyle(dialog.getContext())) {
            Resources resources = dialog.getContext().getResources();
            TextView title = dialog.findViewById(resources.getIdentifier("alertTitle", "id", "android"));
            if (title != null)
                title.setGravity(Gravity.CENTER);
            TextView message = dialog.findViewById(resources.getIdentifier("message", "id", "android"));
            if (message != null)
                message.setGravity(Gravity.CENTER);

            Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (btn != null && btn.getVisibility() == View.VISIBLE)
                btn.setTextColor(resources.getColor(ColorResources.iOS_negativeButtonColor));

            btn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (btn != null && btn.getVisibility() == View.VISIBLE)
                btn.setTextColor(resources.getColor(ColorResources.DZ_BLACK_COLOR));

            btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (btn != null && btn.getVisibility() == View.VISIBLE)
                btn.setTextColor(resources.getColor(ColorResources.iOS_positiveButtonColor));
        }
    }

    /**
     * Counts a button down once a second and then clicks it. Starting at s = 3, the label shows
     * the formatted text with 3, 2, 1 and 0 one second apart. s then drops to -1, and the next
     * run, 100 ms later, calls performClick and stops rescheduling.
     */
    static class AutoCommitTask implements Runnable {
        public AutoCommitTask(Button button, int s) {
            this.button = button;
            this.s = s;
        }

        final Button button;
        /**
         * Holds the button's original label, read once on the first run, so each tick formats from
         * that label and not from the previous countdown text. A null label becomes empty.
         */
        CharSequence text = null;
        int s;

        @Override
        public void run() {
            if (s < 0) {
                if (button != null)
                    button.performClick();
                return;
            }

            if (button == null)
                return;

            if (text == null && (text = button.getText()) == null)
                text = "";
            String text2 = StringUtils.getFormattedString(button.getContext(), StringResourceIds.DzCommon_autoCommit_format, text, s);
            button.setText(text2);

            // The decrement happens before the delay is chosen, so the 100 ms delay follows the
            // tick that showed 0.
            button.postDelayed(this, --s < 0 ? 100 : 1000);
        }
    }

    /**
     * Returns true only when the button exists and is visible, after firing its click.
     */
    static boolean clickButton(AlertDialog dialog, int whichButton) {
        if (dialog == null)
            return false;

        Button button = dialog.getButton(whichButton);
        if (button == null || button.getVisibility() != View.VISIBLE)
            return false;

        button.performClick();
        return true;
    }

    /**
     * A count of zero or less starts nothing, and a hidden or missing button gets no countdown.
     * The first tick is posted to the button's queue rather than run here.
     */
    public static void startCountdown(AlertDialog dialog, int whichButton, int s) {
        if (s <= 0)
            return;

        if (dialog == null)
            return;

        Button button = dialog.getButton(whichButton);
        if (button == null || button.getVisibility() != View.VISIBLE)
            return;

        button.post(new AutoCommitTask(button, s));
    }

    /**
     * A title whose text conversion is null falls back to the app name. A null message object
     * becomes an empty message.
     */
    public static AlertDialog.Builder createBuilder(Context context, Object title, Object message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String str = ResourceUtils.toText(title);
        if (str == null)
            builder.setTitle(StringResourceIds.app_name);
        else
            builder.setTitle(str);

        str = ResourceUtils.toText(message);
        if (message == null)
            builder.setMessage("");
        else
            builder.setMessage(str);

        return builder;
    }

    public static void setButtonText(AlertDialog dialog, int whichButton, Object text) {
        setButtonFull(dialog, whichButton, text, null, null);
    }

    public static void setButtonWithListener(AlertDialog dialog, int whichButton, Object text, DialogInterface.OnClickListener listener) {
        setButtonFull(dialog, whichButton, text, null, listener);
    }

    /**
     * A non-null listener is installed by setButton with an empty label, and the real label is
     * written right after through ViewUtils. Passing neither text nor drawable hides the button
     * and clears its text; otherwise the content is set and the button is made visible, which also
     * restyles it.
     */
    public static void setButtonFull(AlertDialog dialog, int whichButton, Object text, Object drawable, DialogInterface.OnClickListener listener) {
        if (dialog == null)
            return;

        Button button = dialog.getButton(whichButton);
        if (button == null)
            return;

        if (listener != null)
            dialog.setButton(whichButton, "", listener);

        if (text == null && drawable == null) {
            setButtonVisible(dialog, whichButton, false);
            ViewUtils.setTextIfChanged(button, null);
        } else {
            ViewUtils.setTextAndDrawable(button, text, drawable);
            setButtonVisible(dialog, whichButton, true);
        }
    }

    public static AlertDialog showDialog(AlertDialog dialog) {
        return showCountdownDialog(dialog, 0, 0);
    }

    /**
     * show() comes first because getButton is null until the dialog is created. The countdown and
     * styling below depend on that order.
     */
    public static AlertDialog showCountdownDialog(AlertDialog dialog, int whichButton, int s) {
        if (dialog == null)
            return null;

        dialog.show();
        // 对话框被取消（如按返回键）时，模拟点击否定按钮
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
				if (dialog instanceof AlertDialog) {
					clickButton((AlertDialog) dialog, AlertDialog.BUTTON_NEGATIVE);
				}
            }
        });
        startCountdown(dialog, whichButton, s);
        styleButtons(dialog);
        return dialog;
    }

    /**
     * Only the timed form can be closed by touching outside. The countdown runs on the close
     * button, so with s = 5 the dialog clicks close on its own about 5.1 seconds after showing.
     */
    public static AlertDialog showCloseDialogTimed(Context context, Object title, Object message, int s, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBuilder(context, title, message);
        builder.setCancelable(true);
        builder.setNegativeButton(StringResourceIds.str_close, listener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(s > 0);
        return showCountdownDialog(dialog, AlertDialog.BUTTON_NEGATIVE, s);
    }

    public static AlertDialog showCloseDialog(Context context, Object title, Object message, DialogInterface.OnClickListener listener) {
        return showCloseDialogTimed(context, title, message, 0, listener);
    }

    /**
     * GONE removes the button from the layout entirely. requestLayout makes the button bar reflow
     * after either change.
     */
    public static void setButtonVisible(AlertDialog dialog, int whichButton, boolean visible) {
        if (dialog == null)
            return;

        Button button = dialog.getButton(whichButton);
        if (button == null)
            return;

        if (visible) {
            button.setVisibility(View.VISIBLE);
            styleButtons(dialog);
        } else {
            button.setVisibility(View.GONE);
        }

        button.requestLayout();
    }

    /**
     * Returns the dialog unshown and not cancelable by the back key, so the caller must show and
     * dismiss it. The spin animation is already started on the icon, and the content is the inner
     * dialog_view layout stretched to match its parent.
     */
    public static Dialog createLoadingDialog(Context context, Object tip) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading, null);
        if (rootView == null)
            return null;

        LinearLayout layout = rootView.findViewById(ViewIds.dialog_view);
        ImageView icon = rootView.findViewById(ViewIds.dialog_rotate_img);
        TextView tipTextView = rootView.findViewById(ViewIds.dialog_tip_conent);

        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading_anim);
        if (icon != null) {
            // 使用ImageView显示动画
            icon.startAnimation(animation);
        }
        if (tipTextView != null) {
            tipTextView.setText(ResourceUtils.toText(tip));
        }

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     * The countdown goes on whichButton, so BUTTON_POSITIVE with s > 0 confirms on its own and
     * BUTTON_NEGATIVE cancels. With s of zero the dialog waits and outside touches do not cancel
     * it.
     */
    public static AlertDialog showConfirmDialogWithOptions(Context context, Object title, Object message, int whichButton, int s, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        AlertDialog.Builder builder = createBuilder(context, title, message);
        builder.setCancelable(true);
        builder.setNegativeButton(StringResourceIds.DzCommon_cancel, noListener);
        builder.setPositiveButton(StringResourceIds.DzCommon_confirm, yesListener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(s > 0);
        return showCountdownDialog(dialog, whichButton, s);
    }

    public static AlertDialog showConfirmDialog(Context context, Object title, Object message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        return showConfirmDialogWithOptions(context, title, message, DialogInterface.BUTTON_POSITIVE, 0, yesListener, noListener);
    }

    /**
     * 显示进度条对话框。
     *
     * @param context     上下文
     * @param title       标题
     * @param message     提示文本
     * @param cancelText  取消文本
     * @param cancel      取消的事件侦听器
     */
    public static ProgressHolder createProgressDialog(Context context, Object title, Object message, Object cancelText, DialogInterface.OnClickListener cancel) {
        // The dialog is shown before returning, and progress starts at 0 with the hint 0%. Outside
        // touches cannot cancel it, but the back key can, which runs the cancel listener through
        // the negative-button mapping.
        AlertDialog.Builder builder = createBuilder(context, title, message);
        builder.setCancelable(true);
        builder.setNegativeButton(ResourceUtils.toText(cancelText), cancel);

        View progressView = LayoutInflater.from(context).inflate(R.layout.layout_progressbar, null);
        ProgressBar progressBar = progressView.findViewById(ViewIds.dzview_progressbar);
        TextView hintView = progressView.findViewById(ViewIds.dzview_progresshint);
        builder.setView(progressView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog = DialogUtils.showDialog(dialog);
        if (dialog == null)
            return null;

        ProgressHolder result = new ProgressHolder(dialog, progressBar, hintView);
        result.setProgress(0);
        return result;
    }

    /**
     * 进度条对话框信息。
     */
    static public class ProgressHolder {
        public ProgressHolder(AlertDialog dialog, ProgressBar progressBar, TextView hintView) {
            this.dialog = dialog;
            this.progressBar = progressBar;
            this.hintView = hintView;
        }

        /**
         * 对话框控件
         */
        public final AlertDialog dialog;
        /**
         * 进度条控件
         */
        public final ProgressBar progressBar;
        /**
         * 提示文本控件
         */
        public final TextView hintView;

        /**
         * 设置进度值
         * @param progress 进度值(0~100)
         */
        public void setProgress(int progress) {
            // Writes the raw value with a percent sign, so 45 shows 45%, and gives the bar the
            // same number. Either view may be missing.
            if (this.hintView != null)
                this.hintView.setText(progress + "%");
            if (this.progressBar != null)
                this.progressBar.setProgress(progress);
        }
    }
}
