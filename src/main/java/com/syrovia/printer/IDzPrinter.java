package com.syrovia.printer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.DzApplication;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;

import java.util.List;
import java.util.Locale;

import usb.UsbDeviceManager;

/**
 * Dothan Tech printer interface.
 */
@SuppressLint({"MissingPermission", "DefaultLocale"})
public interface IDzPrinter
{
	/**
	 * Printer's state.
	 */
	public enum PrinterState
	{
		/**
		 * Connecting.
		 */
		Connecting(1),
		
		/**
		 * Connected.
		 */
		Connected(2),
		
		/**
		 * Connected2.
		 */
		Connected2(2),

		/**
		 * Printing.
		 */
		Printing(2),
		
		/**
		 * Working.
		 */
		Working(2),
		
		/**
		 * Disconnected.
		 */
		Disconnected(0);

		/**
		 * Get PrinterState by index.
		 * 
		 * @param index index of PrinterState
		 * @return the PrinterState indexed by the specified index.
		 */
		public static PrinterState fromIndex(int index)
		{
			// The index follows declaration order, not phase: 0 is Connecting and 5 is
			// Disconnected. Reordering the constants changes this mapping. Negative or too-large
			// indexes give null.
			if(index < 0)
				return null;
			PrinterState[] vs = values();
			return (vs == null || index >= vs.length) ? null : vs[index];
		}
		
		/**
		 * Constructor of PrinterState.
		 * 
		 * @param phase the phase value of this state.
		 */
		private PrinterState(int phase)
		{
			// Phase groups the states: 0 for Disconnected, 1 for Connecting, and 2 for every
			// connected state, so Connected, Connected2, Printing and Working compare equal by
			// phase.
			this.phase = phase;
		}

		/**
		 * @return the phase value of this state.
		 */
		public int getPhase()
		{
			return phase;
		}

		private final int phase;
	}
	
	/**
	 * Printer's address type.
	 */
	public enum AddressType implements EnumUtils.EnumValue
	{
		/**
		 * Bluetooth codes share the 0x1_ range and differ only in the low nibble. fromCode depends
		 * on that, so new codes must keep these nibbles apart.
		 */
		SPP(0x10),       // bluetooth spp type
		
		BLE(0x14),       // bluetooth le type

		DUAL(0x1F),      // dual spp & ble type
		
		WiFi(0xF0),      // WiFi

		USB(0xF8);       // usb
		
		/**
		 * Whether is bluetooth type.
		 * 
		 * @param at The AddressType.
		 * @return true if the type is bluetooth type, otherwise false.
		 */
		public static boolean isBluetooth(AddressType at)
		{
			if(at == null)
				return false;
			
			switch(at)
			{
			case SPP:
			case BLE:
			case DUAL:
				return true;

			default:
				return false;
			}
		}
		
		/**
		 * Whether is USB type.
		 * 
		 * @param at The AddressType.
		 * @return true if the type is USB type, otherwise false.
		 */
		public static boolean isUsb(AddressType at)
		{
			if(at == null)
				return false;
			else if(at == USB)
				return true;
			else
				return false;
		}
		
		/**
		 * Get the code of the specified AddressType.
		 * 
		 * @param at The AddressType.
		 * @return the code of the AddressType.
		 */
		public static int codeOf(AddressType at)
		{
			if(at == null)
				return 0;
			else
				return at.value();
		}
		
		/**
		 * Get AddressType by code.
		 * 
		 * @param n code of AddressType
		 * @return the AddressType indexed by the specified code.
		 */
		public static AddressType fromCode(int n)
		{
			// Any code from 0xF0 up to but not including 0xF8 is WiFi, for example 0xF4. Exactly
			// 0xF8 is USB. Everything else, including codes above 0xF8, falls through to the
			// nibble test below, so 0xF9 becomes SPP.
			if(n >= WiFi.value() && n < USB.value())
				return WiFi;
			if(n == USB.value())
				return USB;
			
			// Bluetooth types are told apart by the low nibble
			n &= 0x0F;
			// Any code ending in F is DUAL, for example 0x1F or 0x2F. A code ending in 4, such as
			// 0x14 or 0x24, is BLE.
			if(n == 0x0F)
				return DUAL;
			if(n == 0x04)
				return BLE;
			// Every other low nibble, including 0, gives SPP, so this method never returns null.
			// codeOf(null) is 0, which maps back to SPP rather than null.
			return SPP;
		}
		
		/**
		 * Constructor of AddressType.
		 * 
		 * @param code code of this type.
		 */
		private AddressType(int code)
		{
			this.code = code;
		}

		/**
		 * @return the code of this type.
		 */
		@Override
		public int value()
		{
			return code;
		}

		private final int code;
	}

	/**
	 * Printer's address.
	 */
	public static class PrinterAddress implements Cloneable
	{
		/**
		 * Whether is USB printer.
		 * 
		 * @param pa The PrinterAddress.
		 * @return true if the address is USB printer, otherwise false.
		 */
		public static boolean isUsbPrinter(PrinterAddress pa)
		{
			if(pa == null)
				return false;
			else
				return AddressType.isUsb(pa.addressType);
		}
		
		/**
		 * Clone the PrinterAddress.
		 */
		@Override
		public PrinterAddress clone()
		{
			try
			{
				// The class implements Cloneable, so this path does not throw. The copy shares the
				// same immutable name, MAC and type.
				return (PrinterAddress)super.clone();
			}
			catch(CloneNotSupportedException e)
			{
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Whether this PrinterAddress is this MAC address.
		 * 
		 * @param ma The MAC address.
		 * @return true if this is the specified MAC address, otherwise false.
		 */
		public boolean matchesMacAddress(String ma)
		{
			// An empty or null argument never matches, even when this address also has no MAC. A
			// non-empty argument matches regardless of letter case.
			if(TextUtils.isEmpty(ma))
				return false;
			else
				return ma.equalsIgnoreCase(macAddress);
		}
		
		/**
		 * Whether this PrinterAddress has MAC address.
		 * 
		 * @return true if this PrinterAddress has MAC address, otherwise false.
		 */
		public boolean hasMacAddress()
		{
			return !TextUtils.isEmpty(macAddress);
		}
		
		/**
		 * Get the display name for user.
		 * 
		 * @return the display name for user.
		 */
		public String getDisplayName()
		{
			return StringUtils.toUpperSafe(shownName);
		}

		/**
		 * Whether this PrinterAddress is the specified PrinterAddress.
		 * 
		 * @param o The PrinterAddress or MAC address.
		 * @return true if this PrinterAddress is the specified PrinterAddress, otherwise false.
		 */
		@Override
		public boolean equals(Object o)
		{
			// A String argument is compared as a MAC address. shownName never takes part in the
			// comparison.
			if(this == o)
				return true;
			if(o == null)
				return false;
			
			try
			{
				if(o instanceof PrinterAddress)
				{
					PrinterAddress other = (PrinterAddress)o;
					// The type must match exactly, so the same MAC seen over SPP and over BLE
					// counts as two different addresses.
					if(addressType != other.addressType)
						return false;
					return matchesMacAddress(other.macAddress);
				}
				else if(o instanceof String)
					return matchesMacAddress((String)o);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
				
			return false;
		}

		/**
		 * @return the hash code, consistent with equals for PrinterAddress arguments.
		 */
		@Override
		public int hashCode()
		{
			int h = (addressType == null) ? 0 : addressType.hashCode();
			return 31 * h + (macAddress == null ? 0 : macAddress.toUpperCase(Locale.ROOT).hashCode());
		}

		/**
		 * @return the PrinterAddress information.
		 */
		@Override
		public String toString()
		{
			return "PrinterAddress [shownName=" + shownName + ", macAddress=" + macAddress + ", addressType=" + addressType + "]";
		}

		/**
		 * Constructor of PrinterAddress.
		 * 
		 * @param shownName name of PrinterAddress
		 * @param macAddress MAC address
		 * @param addressType Printer's address type
		 */
		public PrinterAddress(String shownName, String macAddress, AddressType addressType)
		{
			this.macAddress = macAddress;
			this.addressType = addressType;
			this.shownName = shownName;
		}
		
		/**
		 * Constructor of PrinterAddress.
		 * 
		 * @param macAddress MAC address
		 * @param addressType Printer's address type
		 */
		public PrinterAddress(String macAddress, AddressType addressType)
		{
			this(null, macAddress, addressType);
		}
		
		/**
		 *  USB printer address
		 */
		public static PrinterAddress usbPrinter = new PrinterAddress("USB Label Printer", "/dev/usb", AddressType.USB);
		
		/**
		 * For USB the MAC field holds the device name from UsbDeviceManager. The type is always
		 * USB, and the display name is taken from usbPrinter.
		 */
		public PrinterAddress(UsbDevice device)
		{
			this.macAddress = UsbDeviceManager.getDeviceName(device);
			this.addressType = AddressType.USB;
			this.shownName = usbPrinter.shownName;
		}

		public final String shownName;

		public final String macAddress;
		
		public final AddressType addressType;
	}
	
	/**
	 * Printer's nfc information.
	 */
	public static class PrinterNfcInfo implements Cloneable
	{	
		/**
		 * Parse NFC intent to PrinterNfcInfo.
		 * 
		 * @param intent The NFC intent
		 * @return PrinterNfcInfo on success, otherwise null.
		 */
		public static PrinterNfcInfo parseNfcIntent(Intent intent)
		{
			byte[] nfcData;
			String deviceName; String deviceAddress;
			int deviceType, deviceDPI, deviceWidth, deviceAddrType;
	
			// Parse NFC intent.
			if(intent == null)
				return null;
			
			// If tag is contains NDEF Message then Android will pass it to the app
			final Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			if(rawMsgs == null || rawMsgs.length < 1 || rawMsgs[0] == null)
				return null;
			
			// Get the Bluetooth information
			nfcData = ((NdefMessage)rawMsgs[0]).getRecords()[0].getPayload();
			// Payload framing is 0xAA at byte 0 and 0xBB at the last byte, with byte 1 holding the
			// total length minus 3 (start byte, length byte, tail byte). A 30-byte payload must
			// carry 27 in byte 1. Any payload failing this yields null.
			if(nfcData == null
				|| nfcData.length < 9 // Min length
				|| nfcData[0] != (byte)0xAA // Header start
				|| nfcData[nfcData.length - 1] != (byte)0xBB // Tail end
				|| IntValue.toUnsignedInt(nfcData[1]) != (nfcData.length - 3) // Data length
				)
			{
				return null;
			}
			else if(nfcData.length <= 25)
			{
				return null;
			}
			else
			{
				// Parse device name and MAC address
				deviceName = StringUtils.bytesToStringAt(nfcData, 24, nfcData.length - 1);
				// MAC bytes sit at payload offsets 2 to 7 with the last octet first, so they are
				// printed in reverse. For example, bytes 2..7 of 01 02 03 04 05 06 give
				// "06:05:04:03:02:01".
				deviceAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
						IntValue.toUnsignedInt(nfcData[7]),
						IntValue.toUnsignedInt(nfcData[6]),
						IntValue.toUnsignedInt(nfcData[5]),
						IntValue.toUnsignedInt(nfcData[4]),
						IntValue.toUnsignedInt(nfcData[3]),
						IntValue.toUnsignedInt(nfcData[2])
						);

				// Parse device information
				deviceAddrType = IntValue.toUnsignedInt(nfcData[15]);
				deviceType = IntValue.toUnsignedInt(nfcData[10]);
				deviceDPI = IntValue.toShort(nfcData[11], nfcData[12]);
				deviceWidth = IntValue.toShort(nfcData[13], nfcData[14]);
				// Versions, manufacturer, series, flags and extraInfo are not carried by the tag,
				// so they are null or 0 here.
				return new PrinterNfcInfo(deviceType, deviceName, null, null, deviceAddress, deviceAddrType, deviceDPI, deviceWidth, null, null, null, 0, 0, 0, null);
			}
		}
		
		/**
		 * Constructor of PrinterNfcInfo.
		 */
		protected PrinterNfcInfo(
				int deviceType,
				String deviceName,
				String deviceVersion,
				String softwareVersion,
				String deviceAddress,
				int deviceAddrType,
				int deviceDPI,
				int deviceWidth,
				String manufacturer,
				String seriesName,
				String devIntName,
				int peripheralFlags,
				int hardwareFlags,
				int softwareFlags,
				String extraInfo
				)
		{
			this.manufacturer = manufacturer;
			this.seriesName = seriesName;
			this.devIntName = devIntName;

			this.deviceType = deviceType;
			this.deviceName = deviceName;
			this.deviceVersion = deviceVersion;
			this.softwareVersion = softwareVersion;
			this.deviceAddress = deviceAddress;
			this.deviceAddrType = deviceAddrType;
			this.deviceDPI = deviceDPI;
			this.deviceWidth = deviceWidth;
			
			this.peripheralFlags = peripheralFlags;
			this.hardwareFlags = hardwareFlags;
			this.softwareFlags = softwareFlags;
			this.extraInfo = extraInfo;
		}
		
		/**
		 * Clone the PrinterNfcInfo.
		 */
		@Override
		public PrinterNfcInfo clone()
		{
			try
			{
				return (PrinterNfcInfo)super.clone();
			}
			catch(CloneNotSupportedException e)
			{
				e.printStackTrace();
				return null;
			}
		}
		
		/**
		 * Convert to PrinterAddress.
		 * 
		 * @return converted PrinterAddress.
		 */
		public PrinterAddress toPrinterAddress()
		{
			// fromCode always yields a type, so any stored code, even 0, becomes some AddressType.
			return new PrinterAddress(deviceName, deviceAddress, AddressType.fromCode(deviceAddrType));
		}
		
		/**
		 * Whether this PrinterNfcInfo is the specified PrinterNfcInfo.
		 * 
		 * @param o The PrinterNfcInfo.
		 * @return true if this PrinterNfcInfo is the specified PrinterNfcInfo, otherwise false.
		 */
		@Override
		public boolean equals(Object o)
		{
			if(this == o)
				return true;
			if(o == null)
				return false;
			
			try
			{
				// A non-PrinterNfcInfo argument makes this cast throw, and the catch turns that
				// into false. extraInfo is not part of the comparison.
				PrinterNfcInfo other = (PrinterNfcInfo)o;
				if(deviceAddrType != other.deviceAddrType)
					return false;
				if(!StringUtils.equalsLoose(deviceName, other.deviceName))
					return false;
				if(!StringUtils.equalsLoose(deviceVersion, other.deviceVersion))
					return false;
				if(!StringUtils.equalsLoose(softwareVersion, other.softwareVersion))
					return false;
				if(!StringUtils.equalsLoose(deviceAddress, other.deviceAddress))
					return false;
				if(deviceDPI != other.deviceDPI)
					return false;
				if(deviceType != other.deviceType)
					return false;
				if(deviceWidth != other.deviceWidth)
					return false;

				if(!StringUtils.equalsLoose(manufacturer, other.manufacturer))
					return false;
				if(!StringUtils.equalsLoose(seriesName, other.seriesName))
					return false;
				if(!StringUtils.equalsLoose(devIntName, other.devIntName))
					return false;

				if(peripheralFlags != other.peripheralFlags)
					return false;
				if(hardwareFlags != other.hardwareFlags)
					return false;
				if(softwareFlags != other.softwareFlags)
					return false;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return false;
			}
				
			return true;
		}

		/**
		 * @return the PrinterNfcInfo information.
		 */
		@Override
		public String toString()
		{
			return
				"PrinterNfcInfo [deviceType=" + deviceType
					+ ", deviceName=" + deviceName
					+ ", deviceVersion=" + deviceVersion
					+ ", softwareVersion=" + softwareVersion
					+ ", deviceAddress=" + deviceAddress
					+ ", deviceAddrType=" + deviceAddrType
					+ ", deviceDPI=" + deviceDPI
					+ ", deviceWidth=" + deviceWidth
					+ ", manufacturer=" + manufacturer
					+ ", seriesName=" + seriesName
					+ ", devIntName=" + devIntName
					+ ", peripheralFlags=" + peripheralFlags
					+ ", hardwareFlags=" + hardwareFlags
					+ ", softwareFlags=" + softwareFlags
					+ "]";
		}

		public final String manufacturer;
		
		public final String seriesName;
		
		public final String devIntName;
		
		public final int deviceType;
		
		public final String deviceName;
		
		public final String deviceVersion;

		public final String softwareVersion;

		public final String deviceAddress;
		
		public final int deviceAddrType;
		
		public final int deviceDPI;
		
		public final int deviceWidth;
		
		public final int peripheralFlags;

		public final int hardwareFlags;

		public final int softwareFlags;

		public final String extraInfo;
	}
	
	/**
	 * Print progress.
	 */
	public enum PrintProgress
	{
		/**
		 * Connected.
		 */
		Connected,

		/**
		 * Started copy.
		 */
		StartCopy,

		/**
		 * Data ended.
		 */
		DataEnded,

		/**
		 * Print successfully.
		 */
		Success,

		/**
		 * Failed to print.
		 */
		Failed, 
	}
	
	/**
	 * Print general progress.
	 */
	public enum GeneralProgress
	{
		/**
		 * Started.
		 */
		Start,

		/**
		 * Success.
		 */
		Success,

		/**
		 * Success 2.
		 */
		Success2,

		/**
		 * Failed.
		 */
		Failed,
		
		/**
		 * Cancelled.
		 */
		Cancelled,
		
		/**
		 * Timeout.
		 */
		Timeout,
		
		/**
		 * Progress information.
		 */
		Info,
	}

	/**
	 * Progress listener.
	 */
	public interface ProgressListener
	{
		void onProgress(GeneralProgress pi, Object extra);
	}
	
	public interface DataProgressListener extends ProgressListener
	{
		void onData(byte[] data);
	}
	
	/**
	 * Print information of property.
	 */
	public enum ProgressInfo
	{
		/**
		 * Adapter enabling.
		 */
		AdapterEnabling,

		/**
		 * Adapter has already enable
		 */
		AdapterEnabled,

		/**
		 * Adapter is disable
		 */
		AdapterDisabled,

		/**
		 * Device is bonding
		 */
		DeviceBonding,

		/**
		 * Device has already bonded
		 */
		DeviceBonded,

		/**
		 * Device is not bond
		 */
		DeviceUnbonded,

		/**
		 * Failed to match address
		 */
		DeviceLocateWrong,
	}

	/**
	 * Print data information.
	 */
	public static class PrintData
	{
		/**
		 * Constructor of PrintData.
		 * 
		 * @param printObj the print object.
		 * @param extras the extra bundles.
		 */
		public PrintData(Object printObj, Bundle extras)
		{
			// With this constructor the copy count and page key both start at 0.
			this.printCopy = 0;
			this.printObj = printObj;
			this.printExtras = extras;
			this.pageKey = 0;
		}
		
		/**
		 * Constructor of PrintData.
		 * 
		 * @param printObj the print object.
		 * @param extras the extra bundles.
		 * @param printCopy print count.
		 * @param pageKey the page key.
		 */
		public PrintData(Object printObj, Bundle extras, int printCopy, int pageKey)
		{
			this.printCopy = printCopy;
			this.printObj = printObj;
			this.printExtras = extras;
			this.pageKey = pageKey;
		}
		
		/**
		 * Modify print count and page key.
		 * 
		 * @param printCopy print count.
		 * @param pageKey the page key.
		 * @return New Page Data.
		 */
		public PrintData withCopyAndPage(int printCopy, int pageKey)
		{
			// Returns a new instance that keeps the same printObj and Bundle references. Only the
			// copy count and page key differ.
			return new PrintData(printObj, printExtras, printCopy, pageKey);
		}
		
		@Override
		public String toString()
		{
			return "PrintData [printObj=" + printObj + ", printCopy=" + printCopy + ", pageKey=" + pageKey + "]";
		}

		/**
		 * The print object.
		 */
		public final Object printObj;

		/**
		 * The bundle.
		 */
		public final Bundle printExtras;

		/**
		 * Print count.
		 */
		public final int printCopy;

		/**
		 * The page key.
		 */
		public final int pageKey;
	}
	
	/**
	 * Print failed reason.
	 */
	public enum PrintFailReason
	{
		/**
		 * OK
		 */
		OK,

		/**
		 * Is printing
		 */
		IsPrinting,

		/**
		 * Is rotating
		 */
		IsRotating,

		/**
		 * 取消
		 */
		Cancelled,

		/**
		 * 环境未准备就绪
		 */
		EnvNotReady,

		/**
		 * 电压过低
		 */
		VolTooLow,

		/**
		 * 电压过高
		 */
		VolTooHigh,

		/**
		 * TPH没有发现
		 */
		TphNotFound,

		/**
		 * TPH过热
		 */
		TphTooHot,

		/**
		 * 标签盖打开
		 */
		CoverOpened,

		/**
		 * 纸张用完
		 */
		No_Paper,

		/**
		 * TPH打开
		 */
		TphOpened,

		/**
		 * 没有碳带
		 */
		No_Ribbon,

		/**
		 * Ribbon not match
		 */
		Unmatched_Ribbon,

		/**
		 * TPH too cold
		 */
		TphTooCold,

		/**
		 * Ribbon used up
		 */
		Usedup_Ribbon,

		/**
		 * Ribbon used up2
		 */
		Usedup_Ribbon2,

		/**
		 * No label
		 */
		No_Label,

		/**
		 * Label not match
		 */
		Unmatched_Label,

		/**
		 * Label used up
		 */
		Usedup_Label,

		/**
		 * No Ribbon2
		 */
		No_Ribbon2,

		/**
		 * Ribbon not match2
		 */
		Unmatched_Ribbon2,

		/**
		 * Label door opened
		 */
		LabelCanOpend,

		/**
		 * Disconnected
		 */
		Disconnected,

		/**
		 * Timeout
		 */
		Timeout,

		/**
		 * Other reason
		 */
		Other
	}

	/**
	 * Printer listener.
	 */
	public interface PrintListener
	{
		/**
		 * The callback when printer's state changed.
		 * 
		 * @param pa The printer address. 
		 * @param state The new printer state.
		 */
		void onStateChanged(PrinterAddress pa, PrinterState state);

		/**
		 * The callback when printer's print progress changed.
		 * 
		 * @param pa The printer address. 
		 * @param printData The print data.
		 * @param progress The print progress.
		 * @param extra The extra information.
		 */
		void onPrintProgress2(PrinterAddress pa, PrintData printData, PrintProgress progress, Object extra);

		/**
		 * 打印信息进度回调
		 * @param pi The progress information.
		 * @param extra The extra information.
		 */
		void onProgressInfo2(ProgressInfo pi, Object extra);

		/**
		 * The callback for a device event.
		 * 
		 * @param pa The printer address.
		 * @param extra The event information.
		 */
		void onDeviceEvent(PrinterAddress pa, Object extra);
	}

	/**
	 * Static access to printers and to the printer instance.
	 */
	public static class Factory
	{
		public static List<PrinterAddress> getAllPrinters()
		{
			return getAllPrinters(null);
		}

		public static List<PrinterAddress> getAllPrinters(String name)
		{
			return BluetoothUtils.findPrinters(name, 2);
		}

		public static IDzPrinter getInstance()
		{
			return BluetoothPrinter.getInstance();
		}

		public static boolean hasDevice()
		{
			return hasDevice(null);
		}

		public static boolean hasDevice(String name)
		{
			// Returns false before the application is ready, without touching the device manager.
			if(!(DzApplication.getApplication() != null))
				return false;
			// A null name comes from the no-argument overload.
			return BluetoothPrinter.getInstance().getDeviceManager().findDeviceByName(name, true) != null;
		}

		public static boolean checkPrinter(String name)
		{
			return BluetoothUtils.isPrinterName(name);
		}
	}
	
	/**
	 * Start listening to the printer.
	 * 
	 * @param context The context.
	 * @param l printer listener.
	 * @return true on success, otherwise false.
	 */
	boolean startListening(Context context, PrintListener l);
	
	/**
	 * Quit printer.
	 */
	void quit();

	/**
	 * Connect printer.
	 * 
	 * @param pa The printer address.
	 * @return true on success, otherwise false.
	 */
	boolean connect(PrinterAddress pa);
	
	/**
	 * Connect printer by name.
	 * 
	 * @param name printer name
	 * @param pl The progress listener
	 * @return true on success, otherwise false.
	 */
	boolean connectByName(String name, ProgressListener pl);
	
	/**
	 * Disconnect printer.
	 */
	void disconnect();

	/**
	 * @return the state of the printer.
	 */
	PrinterState getState();

	/**
	 * Set print darkness.
	 * 
	 * @param darkness print darkness
	 */
	void setDarkness(int darkness);
	
	/**
	 * Print bitmap.
	 * 
	 * @param bitmap The bitmap to be printed
	 * @param extras The print bundle.
	 * @return true on success, otherwise false.
	 */
	boolean printBitmap(Bitmap bitmap, Bundle extras);

	/**
	 * Write data to printer.
	 * 
	 * @param data The written data
	 * @return true on success, otherwise false.
	 */
	boolean writeData(byte[] data);
}
