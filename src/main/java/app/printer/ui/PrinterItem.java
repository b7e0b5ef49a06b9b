/*
 * Builds a printer row from a layout of table rows. It always shows the name, connection kind,
 * signal icon and address. Only while the printer is connected does it also show type, versions,
 * power, charge and status. Subclasses supply getRssi. Two static flags, shared by every instance,
 * decide whether the address type and the signal icon appear outside USB mode. initView inflates
 * the layout when no view is passed in, then rewrites the row's children from printerInfo on every
 * call.
 */
package app.printer.ui;

import com.syrovia.wddl.R;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.syrovia.common.StringUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.printer.ExtendedPrinter;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.ItemBase;

import app.color.StringIds;
import app.color.ViewIds;

@SuppressLint("InflateParams")
public abstract class PrinterItem extends ItemBase {

    /**
     * Indexed by fine level plus one: a fine level of -1 picks entry 0, and levels 0 to 5 pick
     * printer_rssi_0 to printer_rssi_5.
     */
    public static final int[] rssiIcons = {
            0,
            R.drawable.printer_rssi_0,
            R.drawable.printer_rssi_1,
            R.drawable.printer_rssi_2,
            R.drawable.printer_rssi_3,
            R.drawable.printer_rssi_4,
            R.drawable.printer_rssi_5,
    };

    /**
     * Both flags are static, so changing either affects every row bound afterwards, not just one
     * item.
     */
    public static boolean showAddressType = false;
    public static boolean showRssi = false;

    /**
     * printerInfo must be non-null, because the constructor dereferences it before assigning the
     * field.
     */
    public final DzPrinterInfo printerInfo;
    public final boolean usbMode;

    public PrinterItem(DzPrinterInfo printerInfo, boolean usbMode) {
        // The super text is the shown name at construction time, while the row's name view is
        // filled from mDeviceName.
        super(null, printerInfo.getShownDeviceName());
        this.printerInfo = printerInfo;
        this.usbMode = usbMode;
    }

    /**
     * Supplies the value passed to rssiFineLevel when showRssi is on; it is not called in USB
     * mode.
     */
    protected abstract Integer getRssi();

    @Override
    protected boolean isClickable() {
        return false;
    }

    @Override
    protected View initView(View v, ViewGroup parent) {
        // 复用一个条目视图，第一次为空
        if (v == null) {
            // 从布局资源新建一个条目视图
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_printer, null);
        }

        // 获取以下控件，基本不会返回empty，统一判断某一个即可
        final TableRow trConnectTime = v.findViewById(ViewIds.tr_item_connect_time);
        final TableRow trType = v.findViewById(ViewIds.tr_item_printer_type);
        final TableRow trSoftVersion = v.findViewById(ViewIds.tr_item_printer_softversion);
        final TableRow trHardVersion = v.findViewById(ViewIds.tr_item_printer_hardversion);
        final TableRow trPower = v.findViewById(ViewIds.tr_item_printer_power);
        final TableRow trCharge = v.findViewById(ViewIds.tr_item_printer_charge);
        final TableRow trStatus = v.findViewById(ViewIds.tr_item_printer_status);

        final TextView txtName = (TextView) v.findViewById(ViewIds.txt_item_printer_name);
        final TextView txtConnectTime = (TextView) v.findViewById(ViewIds.txt_item_connect_time);
        final TextView txtType = (TextView) v.findViewById(ViewIds.txt_item_printer_type);
        final TextView txtBtType = (TextView) v.findViewById(ViewIds.txt_item_printer_bttype);
        final ImageView imgRssiIcon = (ImageView) v.findViewById(ViewIds.img_item_printer_rssi);
        final TextView txtAddress = (TextView) v.findViewById(ViewIds.txt_item_printer_address);
        final TextView txtSoftVersion = (TextView) v.findViewById(ViewIds.txt_item_printer_softversion);
        final TextView txtHardVersion = (TextView) v.findViewById(ViewIds.txt_item_printer_hardversion);
        final TextView txtPower = (TextView) v.findViewById(ViewIds.txt_item_printer_power);
        final TextView txtCharge = (TextView) v.findViewById(ViewIds.txt_item_printer_charge);
        final TextView txtStatus = (TextView) v.findViewById(ViewIds.txt_item_printer_status);

        // A layout without the name view makes this method return null instead of a row.
        if (txtName == null) {
            return null;
        }

        // 设置文字和图标
        ViewUtils.setTextIfChanged(txtName, printerInfo.mDeviceName);
        // USB 模式下不显示信号图标
        if (usbMode) {
            ViewUtils.setTextIfChanged(txtBtType, StringIds.str_usb);
            txtBtType.setVisibility(View.VISIBLE);

            imgRssiIcon.setVisibility(View.GONE);
        } else {
            // Outside USB mode the bt-type view shows the printer's address type only when
            // showAddressType is set, and is hidden otherwise.
            if (showAddressType) {
                ViewUtils.setTextIfChanged(txtBtType, printerInfo.getAddressType());
                txtBtType.setVisibility(View.VISIBLE);
            } else {
                txtBtType.setVisibility(View.GONE);
            }

            if (showRssi) {
                // For example, a fine level of 3 becomes index 4, which is printer_rssi_3; a level
                // outside the table clears the image instead of indexing out of range.
                int level = ExtendedPrinter.ScannedPrinterAddress.rssiFineLevel(getRssi()) + 1;
                if (0 <= level && level < rssiIcons.length) {
                    ViewUtils.setImageIfChanged(imgRssiIcon, rssiIcons[level]);
                } else {
                    ViewUtils.setImageIfChanged(imgRssiIcon, null);
                }
                imgRssiIcon.setVisibility(View.VISIBLE);
            } else {
                imgRssiIcon.setVisibility(View.GONE);
            }
        }
        // The address is written in every mode, USB included.
        ViewUtils.setTextIfChanged(txtAddress, printerInfo.mDeviceAddress);

        // The detail rows are toggled both ways, so a recycled view that showed a connected
        // printer loses them when rebound for a disconnected one.
        if (printerInfo.isConnected()) {
            trConnectTime.setVisibility(View.VISIBLE);
            ViewUtils.setTextIfChanged(txtConnectTime, printerInfo.getShownConnectTime());
            trType.setVisibility(View.VISIBLE);
            ViewUtils.setTextIfChanged(txtType, printerInfo.getShownDeviceType());
            trSoftVersion.setVisibility(View.VISIBLE);
            ViewUtils.setTextIfChanged(txtSoftVersion, printerInfo.mSoftwareVersion);
            trHardVersion.setVisibility(View.VISIBLE);
            ViewUtils.setTextIfChanged(txtHardVersion, printerInfo.mHardwareVersion);
            trPower.setVisibility(View.VISIBLE);
            // The raw percentage is shown with a percent sign, so 80 becomes "80%".
            ViewUtils.setTextIfChanged(txtPower, printerInfo.getPowerPercentValue() + "%");
            trCharge.setVisibility(View.VISIBLE);
            ViewUtils.setTextIfChanged(txtCharge, printerInfo.getChargeStatus());
            trStatus.setVisibility(View.VISIBLE);
            String status = printerInfo.getPrinterStatus();
            // An empty status leaves txtStatus as it was, so a recycled row can keep an earlier
            // status.
            if (!StringUtils.isEmpty(status)) {
                ViewUtils.setTextIfChanged(txtStatus, status);
            }
        } else {
            // All seven detail rows are hidden; their text views keep their old text but are not
            // visible.
            trConnectTime.setVisibility(View.GONE);
            trType.setVisibility(View.GONE);
            trSoftVersion.setVisibility(View.GONE);
            trHardVersion.setVisibility(View.GONE);
            trPower.setVisibility(View.GONE);
            trCharge.setVisibility(View.GONE);
            trStatus.setVisibility(View.GONE);
        }

        return v;
    }
}
