/*
 * Builds a non-clickable printer row that shows the device name, a connect-time line, a
 * connection-type icon and a signal-strength label. initView inflates the row once and keeps a
 * ViewHolder in the view's tag. On every call it rebinds each child from printerInfo. The signal
 * label comes from passing getRssi through getSignalLevel. getRssi returns 0 here, which
 * getSignalLevel treats as invalid, so the label stays invisible unless a subclass overrides
 * getRssi.
 */
package app.printer.ui;

import com.syrovia.wddl.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrovia.common.DzTime;
import com.syrovia.common.StringUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.autoScaleTextView.AutoScaleTextView;
import com.syrovia.view.menu.ItemBase;

import java.util.Date;

import app.color.ColorResources;
import app.color.Dimens;
import app.color.StringIds;
import app.color.ViewIds;

public class CommonPrinterItem extends ItemBase {
    /**
     * Public and mutable; initView reads it on every call, so replacing it changes what the next
     * bind shows.
     */
    public DzPrinterInfo printerInfo;

    /**
     * Caches the row's child views; one instance lives in each inflated view's tag and is refilled
     * on every bind.
     */
    class ViewHolder {
        LinearLayout container;
        RelativeLayout layout;
        ImageView connectTypeIcon;
        AutoScaleTextView nameView;
        AutoScaleTextView connectTimeView;
        AutoScaleTextView rssiTitleView;
        AutoScaleTextView rssiTypeView;
    }

    public CommonPrinterItem(DzPrinterInfo printerInfo) {
        // Both ItemBase arguments are null; what the row shows comes only from printerInfo.
        super(null, null);
        this.printerInfo = printerInfo;
    }

    @Override
    protected boolean isClickable() {
        return false;
    }

    @Override
    protected View initView(View v, ViewGroup parent) {

        ViewHolder viewHolder;

        if (v != null) {
            // A recycled view must be one this method inflated, since its tag is cast straight to
            // ViewHolder.
            viewHolder = (ViewHolder) v.getTag();

        } else {
            viewHolder = new ViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // 创建一个条目视图
            v = inflater.inflate(R.layout.layout_item_printer_common, parent, false);

            // 将ViewHolder保存在条目视图的Tag属性中
            v.setTag(viewHolder);
        }

        // 每次重新获取条目中的控件
        viewHolder.container = (LinearLayout) v.findViewById(ViewIds.item_printer_common);

        viewHolder.layout = (RelativeLayout) v.findViewById(ViewIds.printerLayout);
        viewHolder.connectTypeIcon = (ImageView) v.findViewById(ViewIds.icon_connect_type);
        viewHolder.nameView = (AutoScaleTextView) v.findViewById(ViewIds.printer_name_view);
        viewHolder.connectTimeView = (AutoScaleTextView) v.findViewById(ViewIds.connect_time_view);
        viewHolder.rssiTitleView = (AutoScaleTextView) v.findViewById(ViewIds.rssi_title_view);
        viewHolder.rssiTypeView = (AutoScaleTextView) v.findViewById(ViewIds.rssi_type_view);

        // With a null printerInfo or an empty device name no child is touched, so a recycled view
        // keeps whatever it showed before.
        if (printerInfo != null) {
            if (!StringUtils.isEmpty(printerInfo.mDeviceName)) {
                // Both branches set connectTimeView visibility and the vertical padding, so a
                // recycled row never keeps the other case's state.
                if (StringUtils.isEmpty(printerInfo.mConnectTime)) {
                    // 没有连接时间
                    int padding = (int) ResourceUtils.getDimension(Dimens.view_vertical_padding3);
                    viewHolder.layout.setPadding(viewHolder.layout.getPaddingLeft(), padding, viewHolder.layout.getPaddingRight(), padding);

                    viewHolder.connectTimeView.setVisibility(View.GONE);
                } else {
                    // 有连接时间
                    int padding = (int) ResourceUtils.getDimension(Dimens.view_vertical_padding2);
                    // Top padding is half the bottom, so a 20px dimension gives 10px above and
                    // 20px below.
                    viewHolder.layout.setPadding(viewHolder.layout.getPaddingLeft(), padding / 2, viewHolder.layout.getPaddingRight(), padding);

                    viewHolder.connectTimeView.setVisibility(View.VISIBLE);
                    Date date = DzTime.parseDate(printerInfo.mConnectTime);
                    // The localized label and the parsed time are joined with one space, and the
                    // time is formatted to minute precision.
                    String connectTime = String.format("%s %s", ResourceUtils.getString(StringIds.DzCommon_item_connect_time), DzTime.formatDate(date, DzTime.TimeFormat.Minute));
                    viewHolder.connectTimeView.setText(connectTime);
                }

                // 判断是wifi还是蓝牙
                if (printerInfo.mConnectType == 240) {
                    viewHolder.connectTypeIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.printer_wifi));
                } else {
                    viewHolder.connectTypeIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.printer_ble));
                }

                viewHolder.nameView.setText(printerInfo.getShownDeviceName());
                viewHolder.rssiTitleView.setText(StringIds.DzCommon_printer_signal);

                // A negative level hides the label with INVISIBLE rather than GONE, so it keeps
                // its space in the layout.
                int signalLevel = getSignalLevel(getRssi(printerInfo));
                if (signalLevel < 0) {
                    viewHolder.rssiTypeView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.rssiTypeView.setVisibility(View.VISIBLE);

                    if (signalLevel == 1) {
                        viewHolder.rssiTypeView.setText(StringIds.DzCommon_printer_signal_good);
                        viewHolder.rssiTypeView.setTextColor(ResourceUtils.getColor2(ColorResources.battery_green));
                    } else if (signalLevel == 2) {
                        viewHolder.rssiTypeView.setText(StringIds.DzCommon_printer_signal_yiban);
                        viewHolder.rssiTypeView.setTextColor(ResourceUtils.getColor2(ColorResources.battery_orange));
                    } else {
                        viewHolder.rssiTypeView.setText(StringIds.DzCommon_printer_signal_jiaoruo);
                        viewHolder.rssiTypeView.setTextColor(ResourceUtils.getColor2(ColorResources.battery_red));
                    }
                }
            }
        }

        return v;
    }

    /**
     * Maps an RSSI to 1, 2 or 3, or to -1 when unusable. Null, 0 and above, and anything below
     * -100 return -1 early, and so does -91 to -100, which no band covers. For example, -55 gives
     * 1, -70 gives 2, -80 gives 3 and -95 gives -1.
     */
    public static int getSignalLevel(Integer rssi) {
        int level = -1;
        if (rssi == null || rssi >= 0 || rssi < -100) {
            return -1;
        }

        // 3: 微弱 2: 一般 1:良好 -1: 无效
        if (rssi >= -60) {
            level = 1;
        } else if (rssi >= -75) {
            level = 2;
        } else if (rssi >= -90) {
            level = 3;
        }

        return level;
    }

    /**
     * Returns 0 here, which getSignalLevel maps to -1; a subclass that overrides it supplies the
     * value the label reflects.
     */
    public Integer getRssi(DzPrinterInfo printerInfo) {
        return 0;
    }
}
