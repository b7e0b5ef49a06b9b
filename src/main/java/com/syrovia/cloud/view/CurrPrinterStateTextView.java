/*
 * Shows the selected printer on one scrolling line: a placeholder when not connected, the device
 * name when its status is zero, or "name(status description)" in the error color otherwise. The
 * constructor reads both colors from XML attributes. It then registers an attach listener that
 * refreshes the text and subscribes a handler to DzPrinterManager.printerEvents while attached,
 * and unsubscribes on detach. updatePrinterValue is the one place that builds text and color; it
 * runs on attach, on printer messages 11–13, and whenever the view becomes visible. The focus
 * overrides keep the marquee running when the window has no focus.
 */
package com.syrovia.cloud.view;

import com.syrovia.wddl.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.syrovia.common.StringUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;

import app.color2.StringResources;

/**
 * 选中的打印机状态显示控件，继承TextView实现
 * （1）如果处于未连接状态，显示“打印机”，字体颜色为正常颜色（默认白色）
 * （2）连接状态正常显示打印机名称，颜色为正常颜色
 * （3）连接状态不正常显示格是“打印机名称(打印机状态描述)”，显示颜色为错误状态颜色（默认红色）
 */
public class CurrPrinterStateTextView extends AppCompatTextView {
    // 打印机状态为正常状态的字体颜色，默认为白色
    private int normalTextColor = Color.WHITE;
    // 打印机状态为异常状态的字体颜色，默认为红色
    private int errorTextColor = Color.RED;
    // 接收选中打印机状态或内容变化消息的句柄
    private Handler mCurrPrinterChangedHandler;

    // 构造函数，无Layout配置
    public CurrPrinterStateTextView(@NonNull Context context) {
        this(context, null);
    }

    // 构造函数，包含关联的属性和风格配置
    public CurrPrinterStateTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttribute(context, attrs);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 scrolls the marquee forever; it only scrolls while the view reports
        // focus, which isFocused below forces.
        setMarqueeRepeatLimit(-1);

        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Refresh at once, since the printer may have changed while the view was detached
                // and no messages were received.
                updatePrinterValue();
                // A new handler is made on each attach; what codes other than 11, 12 and 13 do
                // nothing but are still reported as handled by returning true.
                mCurrPrinterChangedHandler = HandlerUtils.newHandler(msg -> {
                    switch (msg.what) {
                        // 打印机状态或信息变化的消息
                        case 11:
                        case 12:
                        case 13:
                            updatePrinterValue();
                            break;
                    }
                    return true;
                });
                DzPrinterManager.printerEvents.addHandler(mCurrPrinterChangedHandler);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (mCurrPrinterChangedHandler != null) {
                    // The handler's lambda calls updatePrinterValue on this view, so it is removed
                    // from the shared dispatcher and the field cleared; a second detach then finds
                    // null and does nothing.
                    DzPrinterManager.printerEvents.removeHandler(mCurrPrinterChangedHandler);
                    mCurrPrinterChangedHandler = null;
                }
            }
        });
    }

    // 初始化属性
    @SuppressLint("Recycle")
    private void initAttribute(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CurrPrinterStateTextView);
        // The field initialisers (white, red) act as defaults when attrs is null or the attribute
        // is not set.
        this.normalTextColor = ta.getColor(R.styleable.CurrPrinterStateTextView_normalTextColor, this.normalTextColor);
        this.errorTextColor = ta.getColor(R.styleable.CurrPrinterStateTextView_errorTextColor, this.errorTextColor);
    }

    // 更新打印机显示内容
    private void updatePrinterValue() {
        IDzPrinter.PrinterState state = DzPrinterManager.getPrinterState(); // 获取当前选中打印机的连接状态
        // Only Connected and Connected2 count as connected; every other state, null included,
        // takes the placeholder branch.
        boolean isDisconnected = state != IDzPrinter.PrinterState.Connected && state != IDzPrinter.PrinterState.Connected2;
        String text;
        int textColor;
        if (isDisconnected) { // 未连接，显示“打印机”，使用正常颜色
            text = ResourceUtils.getString(StringResources.dzp_str_printer);
            textColor = this.normalTextColor;
        } else { // 当前选中打印机的状态为连接状态，读取当前打印机信息
            DzPrinterInfo printerInfo = DzPrinterManager.getCurrentPrinter();
            // Connected but no current printer info also falls back to the placeholder text in the
            // normal color.
            if (printerInfo == null) {
                text = ResourceUtils.getString(StringResources.dzp_str_printer);
                textColor = normalTextColor;
            } else {
                text = printerInfo.getShownDeviceName(); // 显示当前打印机名称信息
                // Any nonzero mPrinterStatus is an error: a printer shown as "P1" becomes "P1(" +
                // getPrinterStatus() + ")" in errorTextColor.
                if (printerInfo.mPrinterStatus != 0) {
                    text = String.format("%s(%s)", text, printerInfo.getPrinterStatus()); // 如果打印机状态不是正常，则提示打印机状态描述，使用错误颜色
                    textColor = errorTextColor;
                } else {
                    textColor = normalTextColor; // 打印机状态正常，使用正常颜色
                }
            }
        }
        // Text and color are set together and only when the shown text is blank or differs loosely
        // from the new text, so the same text with a new color leaves the view unchanged.
        if (StringUtils.isBlank(getText().toString()) || !StringUtils.equalsLoose(text, getText().toString())) {
            setText(text);
            setTextColor(textColor);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Refresh each time the view becomes visible again so it never shows a stale state.
        if (visibility == VISIBLE) {
            updatePrinterValue();
        }
    }

    /**
     * 设置弹出Activity没有焦点时滚动文字
     */
    @Override
    public boolean isFocused() {
        // Always reporting focus lets the marquee scroll even while a popup or another window
        // holds the real focus.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus losses are dropped so the marquee is not stopped; only gains reach the superclass.
        if (focused)
            super.onFocusChanged(true, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // As above, only window focus gains are forwarded, keeping the marquee running.
        if (hasWindowFocus)
            super.onWindowFocusChanged(true);
    }
}
