/*
 * Builds a connected-printer row with a status text, the name, a battery bar, a charging marker
 * and three buttons. initView inflates the row once and keeps a ViewHolder in the tag. It then
 * looks up every child again and fills them from printerInfo. The battery bar is two views that
 * share the row by layout weight. The light button writes a buffer to the printer through
 * IDzPrinter. The more-info and disconnect buttons call openMoreInformation and disconnect, which
 * throw NullPointerException here, so a click on either throws unless a subclass overrides it.
 */
package app.printer.ui;

import com.syrovia.wddl.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovia.common.StringUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.menu.ItemBase;

import app.color.ColorResources;
import app.color.StringIds;
import app.color.ViewIds;

public class ConnectedPrinterItem extends ItemBase {
    private DzPrinterInfo printerInfo;
    /**
     * When true, the more-info button and its divider line are shown; it is set only in the
     * constructor.
     */
    private boolean showMoreInfo;

    public ConnectedPrinterItem(DzPrinterInfo printerInfo, boolean showMoreInfo) {
        super(null, null);
        this.printerInfo = printerInfo;
        this.showMoreInfo = showMoreInfo;
    }

    /**
     * Cached child views, stored in the inflated row's tag and reassigned on each bind.
     */
    class ViewHolder {
        public TextView statusView;
        public TextView nameView;
        public View powerLeftView;
        public View powerRightView;
        public View lightButton;
        public ImageView chargingView;

        public TextView moreButton;
        public TextView disconnectButton;
        public View moreInfoLine;
    }

    @Override
    protected View initView(View v, ViewGroup parent) {

        ViewHolder viewHolder;

        if (v != null) {
            // The tag cast assumes the recycled view came from this method's inflate.
            viewHolder = (ViewHolder) v.getTag();

        } else {
            viewHolder = new ViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // 创建一个条目视图
            v = inflater.inflate(R.layout.layout_item_printer_connected, parent, false);

            // 将ViewHolder保存在条目视图的Tag属性中
            v.setTag(viewHolder);
        }

        // 每次重新获取条目中的控件
        viewHolder.statusView = (TextView) v.findViewById(ViewIds.printer_status_view);
        viewHolder.nameView = (TextView) v.findViewById(ViewIds.printer_name_view);
        viewHolder.powerLeftView = v.findViewById(ViewIds.printer_power_left_view);
        viewHolder.powerRightView = v.findViewById(ViewIds.printer_power_right_view);
        viewHolder.lightButton = v.findViewById(ViewIds.btn_printer_light);
        viewHolder.chargingView = v.findViewById(ViewIds.view_charging);
        viewHolder.moreButton = v.findViewById(ViewIds.btn_more_view);
        viewHolder.moreInfoLine = v.findViewById(ViewIds.more_information_line);

        viewHolder.disconnectButton = v.findViewById(ViewIds.btn_disconnect_view);


        // With no printerInfo the row is returned with its children looked up but not filled.
        if (printerInfo == null)
            return v;

        if (viewHolder.statusView != null) {
            String statusText = printerInfo.getPrinterStatus();
            int color = ColorResources.MY_GRAY_COLOR;
            // A status text loosely equal to the localized str_normal string is drawn gray; any
            // other status is drawn red.
            if (!StringUtils.equalsLoose(ResourceUtils.getString(StringIds.str_normal), statusText)) {
                color = ColorResources.battery_red;
            }
            viewHolder.statusView.setText(printerInfo.getPrinterStatus());
            viewHolder.statusView.setTextColor(ResourceUtils.getColor2(color));
        }

        if (viewHolder.nameView != null) {
            // An empty device name leaves the name view unchanged, so a recycled row can still
            // show the previous name.
            if (!StringUtils.isEmpty(printerInfo.mDeviceName)) {
                viewHolder.nameView.setText(printerInfo.getShownDeviceName());
            }
        }
        int percentValue = printerInfo.getPowerPercentValue();
        // While charging, the bar is forced full whatever percentage the printer reports.
        if (printerInfo.isCharging()) {
            viewHolder.chargingView.setVisibility(View.VISIBLE);
            percentValue = 100;
        } else {
            viewHolder.chargingView.setVisibility(View.GONE);
        }
        // The two weights always sum to 100, and both views have zero width so the weight alone
        // sets the split; at 45% the filled view gets weight 45 and the empty one 55.
        int leftWeight = percentValue;
        int rightWeight = 100 - percentValue;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, leftWeight);
        viewHolder.powerLeftView.setLayoutParams(lp);
        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, rightWeight);
        viewHolder.powerRightView.setLayoutParams(lp);
        // Colour bands for the filled part are 60 and up rich, 20 to 59 normal and below 20 less;
        // a charging printer is forced to 100 and so always shows rich.
        if (percentValue >= 60) {
            viewHolder.powerLeftView.setBackgroundResource(R.drawable.shape_battery_power_rich);
        } else if (percentValue >= 20) {
            viewHolder.powerLeftView.setBackgroundResource(R.drawable.shape_battery_power_normal);
        } else {
            viewHolder.powerLeftView.setBackgroundResource(R.drawable.shape_battery_power_less);
        }


        if (viewHolder.lightButton != null) {
            // Setting the listener replaces the one from any earlier bind, so a recycled row does
            // not stack handlers.
            viewHolder.lightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 向打印机写入35个字节的全零数据
                    byte[] helpData = new byte[35];
                    IDzPrinter.Factory.getInstance().writeData(helpData);
                }
            });
        }


        if (showMoreInfo && viewHolder.moreButton != null) {
            // The divider line is toggled together with the button, so both appear or vanish as
            // one.
            viewHolder.moreInfoLine.setVisibility(View.VISIBLE);
            viewHolder.moreButton.setVisibility(View.VISIBLE);
            viewHolder.moreButton.setText(StringIds.DzCommon_printer_more_information);
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler captures the field, so it uses whatever printerInfo holds when
                    // the click happens.
                    openMoreInformation(printerInfo);
                }
            });
        } else {
            viewHolder.moreInfoLine.setVisibility(View.GONE);
            viewHolder.moreButton.setVisibility(View.GONE);
        }

        if (viewHolder.disconnectButton != null) {
            viewHolder.disconnectButton.setText(StringIds.DzCommon_printer_disconnect);
            viewHolder.disconnectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs on every disconnect tap; the row itself does not change until it is
                    // rebound.
                    disconnect();
                }
            });
        }

        return v;
    }

    /**
     * Throws as written; the more-info click reaches this method, so any use with showMoreInfo
     * true needs an override to avoid the exception.
     */
    public void openMoreInformation(DzPrinterInfo printerInfo) {
        throw new NullPointerException();
    }

    /**
     * Throws as written, and the disconnect button is wired whenever it exists in the layout, so a
     * tap needs an override here.
     */
    public void disconnect() {
        throw new NullPointerException();
    }
}
