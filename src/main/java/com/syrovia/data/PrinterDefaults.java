/*
 * Holds one template PrinterParam and builds per-printer configurations from it.
 */
package com.syrovia.data;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.DzConfig;
import com.syrovia.printer.ExtendedPrinter;
import com.syrovia.printer.IDzPrinter;
import app.res.StringIds;

/**
 * 打印机默认配置
 */
public final class PrinterDefaults {
	protected static final int[]				ribbonParams	= { 2, 3, 0 };
	protected static final int[]				labelParams		= { 22, 12 };
	protected static final int[]				headParams		= { 17, 1 };

	/**
	 * Built once when the class loads, with DPI and width taken from DzConfig or falling back to
	 * 203 and 384.
	 */
	protected static final ExtendedPrinter.PrinterParam defaultConfig	= new ExtendedPrinter.PrinterParam(
			2,
			"DPXX-XXXXXXXX",
			"2.0",
			"2.0.20160118",
			"",
			0,
			DzConfig.getInt(StringIds.DzCommon_printer_default_dpi, 203),
			DzConfig.getInt(StringIds.DzCommon_printer_default_width, 384),
			5,
			15,
			5,
			2,
			5,
			2,
			300,
			0,
			15,
			17,
			ribbonParams,
			labelParams,
			headParams,
			"",
			"",
			"",
			0,
			0,
			0,
			0,
			0);

	/**
	 * 创建打印机初始配置
	 *
	 * @param address
	 *            打印机设备地址
	 */
	public static ExtendedPrinter.PrinterParam createConfig(IDzPrinter.PrinterAddress address) {
		// Works on the result of clone(), then overwrites the address fields and DPI.
		ExtendedPrinter.PrinterParam config = defaultConfig.clone();

		if (address != null) {
			config.deviceAddress = address.macAddress;
			config.deviceAddrType = IDzPrinter.AddressType.codeOf(address.addressType);
			config.deviceName = address.shownName;

			BluetoothUtils.PrinterConfig printerConfig = new BluetoothUtils.PrinterConfig();
			// getPrinterType fills printerConfig from the device name, and its dpi replaces the
			// default. With no address, the DzConfig DPI stays.
			BluetoothUtils.getPrinterType(config.deviceName, printerConfig);
			config.printerDPI = printerConfig.dpi;
		}

		return config;
	}

}
