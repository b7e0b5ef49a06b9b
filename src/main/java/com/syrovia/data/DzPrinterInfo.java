/*
 * Holds one printer's identity, settings and reported status, and keeps a process-wide history of
 * printers that have connected, stored as JSON in a single file. init must run first: it sets the
 * file path and loads two static lists that share the same objects, one ordered newest connection
 * first and one ordered by address for binary search. savePrinterInfo, deletePrinterInfo and
 * keepPrinterInfoCount change both lists together and then call save, which writes the
 * time-ordered list. Instance methods turn raw status fields into display strings and battery
 * levels.
 */
package com.syrovia.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzTime;
import com.syrovia.common.StringUtils;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter;

import app.color.StringIds;

import java.util.Comparator;
import java.util.List;

/**
 * 用来保存一台打印机状态信息的类；
 */
public class DzPrinterInfo implements Cloneable
{
	/**
	 * File name joined to the path given to init to form cacheFile.
	 */
	public static final String fnPrinterConnectHistory = "PrinterConnectHistory.bin";

	/**
	 * Upper bound on history entries; savePrinterInfo drops the oldest entry when an insertion
	 * goes past it.
	 */
	public static final int SavedInfoMaxCount = 50;
	@JSONField public String 	mDeviceName;				// 蓝牙设备的名字；
	@JSONField public String	mDeviceAddress;				// 蓝牙设备的地址。
	@JSONField public int   	mConnectType;				// 蓝牙设备的连接方式。
	@JSONField public int		mDeviceAddrType;            // 网络设备的地址类型(IDzPrinter.AddressType)
	@JSONField public String	mConnectTime;				// 最后的链接时间
	@JSONField public int       mDeviceType; 			    // 打印机类型：1：热转印标签机；2：热敏标签机；3：热转印标签一体机 5：热转印线号机  6：热转印标牌机
	@JSONField public int       mPrinterStatus; 	        // 打印机的状态：0:正常；30：电池电压过低；31：电池电压过高；32：未检测到热敏头；33：热敏头过热；34：打印仓盖打开；35：纸仓缺纸；36：碳带仓盖打开;
	@JSONField public double    mBatteryVoltage; 		    // 电池电压
	@JSONField public int       mBatteryCount; 		        // 电池节数
	@JSONField public double	mPrinterHeadtemp;		    // 打印头温度
	@JSONField public boolean   mOpenHintVoice;			    // 是否开关语音提示
	@JSONField public boolean   mAutoOutPage; 		        // 打印完成后是否自动走纸
	@JSONField public int 		mAutoPowerOffMins;          // 自动关机时间（单位：分钟）
	@JSONField public String    mMcuId;					    // MCU 上写入的 MCU-ID
	@JSONField public String    mHardwareVersion;    	    // 硬件版本号
	@JSONField public String    mSoftwareVersion;	        // 软件版本号
	@JSONField public int       mPrinterDPI; 			    // 打印机头分辨率
	@JSONField public int       mPrintWidth;				// 打印宽度
	@JSONField public int       mPaperWidth;				// 纸张宽度
	@JSONField public int       mPrintLines;				// 当前已打印的行数
	@JSONField public int       mWorkLines;				// 待机后累计打印行数
	@JSONField public int       mMaxStack;				    // 最大栈深度
	@JSONField public int       mHeapUnused;				// 可用堆空间
	@JSONField public int       mHeapMinUnused;		        // 历史最小可用堆空间
	@JSONField public int       mPrintSpeed;				// 当前打印速度
	@JSONField public int       mPrintDarkness;		        // 当前打印浓度
	@JSONField public int       mNullLines;				// 待机后空行次数
	@JSONField public int       mPrinterLocateArea;        // 打印机的区域代码
	@JSONField public int       mGapType;                  // 标签纸隔离类型的库中配置值
	@JSONField public int       mGapLength;                // 标签纸隔离间隙长度
	@JSONField public String    mManuShipTime;             // 出厂时间
	@JSONField public String    mSupportedGapTypes;        // 支持的纸张类型(库中配置值)
	@JSONField public int[]     mSupportedMotorModes;      // 支持的纸机模式
	@JSONField public int       motorMode;                 // 当前设置的纸机模式
	@JSONField public int       mPrintPages;		        // 累计打印标签量
	@JSONField public int       mHardwareFlags;		        // 硬件标识码
	@JSONField public int       mPeripheralFlags; 	        // 外设标识码
	@JSONField public int       mSoftwareFlags; 	        // 软件标识码
	@JSONField public int       mChargeStatus;		        // 充电标识码
	@JSONField public String    mStackHead;                // 栈空间首地址
	@JSONField public String    mStackTail;                // 栈空间尾地址
	@JSONField public String    mHeapHead;                 // 堆空间首地址
	@JSONField public String    mHeapTail;                 // 堆空间尾地址
	@JSONField public String    mSeriesName;               // 设备所属系列
	@JSONField public String    mDevIntName;               // 设备内部型号
	@JSONField public String    manufacturer;              // 制造商信息
	@JSONField public String    mDebug1;
	@JSONField public String    mDebug2;
	@JSONField public String    mDebug3;
	@JSONField public String    mDebug4;
	
	/**
	 * Connection history ordered by sComparatorByTime, so index 0 is the most recent. It holds the
	 * same objects as sPrinterInfosByMac, so every change must be made to both.
	 */
	protected static final DzArrayList<DzPrinterInfo> sPrinterInfosByTime = new DzArrayList<DzPrinterInfo>();
	/**
	 * Same entries ordered by sComparatorByMac; binarySearch on it is only correct while that
	 * order is kept.
	 */
	protected static final DzArrayList<DzPrinterInfo> sPrinterInfosByMac = new DzArrayList<DzPrinterInfo>();
	public static final Comparator<DzPrinterInfo> sComparatorByTime = new Comparator<DzPrinterInfo>()
	{
		@Override
		public int compare(DzPrinterInfo lhs, DzPrinterInfo rhs)
		{
			// Negated so larger mConnectTime strings come first; ties fall back to the address so
			// different printers with equal times still have a stable order.
			int ret = -StringUtils.compareStringsIgnoreCase(lhs.mConnectTime, rhs.mConnectTime);
			if (ret == 0) ret = StringUtils.compareStringsIgnoreCase(lhs.mDeviceAddress, rhs.mDeviceAddress);
			return ret;
		}
	};

	public static final Comparator<DzPrinterInfo> sComparatorByMac = new Comparator<DzPrinterInfo>()
	{
		@Override
		public int compare(DzPrinterInfo lhs, DzPrinterInfo rhs)
		{
			// Compares addresses without regard to case, so two addresses differing only in case
			// count as the same printer.
			return StringUtils.compareStringsIgnoreCase(lhs.mDeviceAddress, rhs.mDeviceAddress);
		}
	};
	public static final Comparator<DzPrinterInfo> sComparatorByName = new Comparator<DzPrinterInfo>()
	{
		@Override
		public int compare(DzPrinterInfo lhs, DzPrinterInfo rhs)
		{
			// Orders by name, then by address to separate printers that share a name.
			int ret = StringUtils.compareStringsIgnoreCase(lhs.mDeviceName, rhs.mDeviceName);
			if (ret == 0) ret = StringUtils.compareStringsIgnoreCase(lhs.mDeviceAddress, rhs.mDeviceAddress);
			return ret;
		}
	};

	/**
	 * Full path of the history file; it stays null until init runs, and save refuses to write
	 * without it.
	 */
	protected static String cacheFile;

	public static void init(Context context, String path)
	{
		// Clearing first lets init be called again without duplicating entries.
		sPrinterInfosByTime.clear();
		sPrinterInfosByMac.clear();
		cacheFile = DzFileUtils.addTrailingSeparator(path) + fnPrinterConnectHistory;

		try
		{
			// A missing or unreadable file or bad JSON is caught below and leaves the history
			// empty.
			List<DzPrinterInfo> savedInfos = JSON.parseArray(DzFileUtils.readPathText(cacheFile), DzPrinterInfo.class);
			if ((savedInfos != null) && !savedInfos.isEmpty()) {
			    for (DzPrinterInfo info : savedInfos) {
			        // Entries read with no connect type (0) take their address type, so older
			        // saved data still gets a usable mConnectType.
			        if (info.mConnectType == 0) {
			            info.mConnectType = info.mDeviceAddrType;
                    }
                }
                // Both lists receive the same parsed objects and are sorted separately.
                sPrinterInfosByTime.addAll(savedInfos);
				sPrinterInfosByTime.sort(sComparatorByTime);
				sPrinterInfosByMac.addAll(savedInfos);
				sPrinterInfosByMac.sort(sComparatorByMac);
			}
		}
		catch (Throwable e) {}
	}

	public static List<DzPrinterInfo> getAllPrinterInfos()
	{
		// Returns the live list, not a copy; changes made through it bypass sPrinterInfosByMac and
		// save.
		return sPrinterInfosByTime;
	}

	public static DzPrinterInfo getLastPrinterInfo()
	{
		return sPrinterInfosByTime.isEmpty() ? null : sPrinterInfosByTime.get(0);
	}

	public static DzPrinterInfo getPrinterInfo(String macAddress)
	{
		if (TextUtils.isEmpty(macAddress)) return null;

		// A throwaway object carrying only the address serves as the search key for
		// sComparatorByMac.
		DzPrinterInfo findObj = new DzPrinterInfo();
		findObj.mDeviceAddress = macAddress;
		int idx = sPrinterInfosByMac.binarySearch(findObj, sComparatorByMac);
		return (idx >= 0) ? sPrinterInfosByMac.get(idx) : null;
	}

	public static boolean deletePrinterInfo(String macAddress)
	{
		if (TextUtils.isEmpty(macAddress)) return false;

		DzPrinterInfo findObj = new DzPrinterInfo();
		findObj.mDeviceAddress = macAddress;
		int idx = sPrinterInfosByMac.binarySearch(findObj, sComparatorByMac);
		if (idx < 0) return false;

		// The match is removed from the time list by object, then from the address list by index,
		// before the file is rewritten.
		sPrinterInfosByTime.remove(sPrinterInfosByMac.get(idx));
		sPrinterInfosByMac.remove(idx);
		save();
		return true;
	}

	public static void keepPrinterInfoCount(int count)
	{
		// Zero or a negative count clears everything; a count at or above the current size changes
		// nothing and skips saving.
		if (count <= 0) deleteAllPrinterInfos();
		else if (count < sPrinterInfosByTime.size())
		{
			// Keeps the first count entries, which are the newest; the address list is then
			// rebuilt from them and sorted again. Example: with 10 entries, a count of 3 keeps the
			// three most recent.
			sPrinterInfosByTime.setSize(count);
			sPrinterInfosByMac.clear();
			sPrinterInfosByMac.addAll(sPrinterInfosByTime);
 			sPrinterInfosByMac.sort(sComparatorByMac);
			save();
		}
	}

	public static void deleteAllPrinterInfos()
	{
		// Skips writing the file when there is nothing to clear.
		if (sPrinterInfosByTime.size() > 0)
		{
			sPrinterInfosByTime.clear();
			sPrinterInfosByMac.clear();
			save();
		}
	}

	public static boolean save()
	{
		// Returns false before init has set the path; serialization or write errors also give
		// false.
		if (TextUtils.isEmpty(cacheFile)) return false;
		try
		{
			// Only the time-ordered list is written, so the file stores entries newest first.
			String jsonString = JSON.toJSONString(sPrinterInfosByTime, false);
			return DzFileUtils.writeFileText(cacheFile, jsonString);
		}
		catch (Throwable e) {}
		return false;
	}

	public DzPrinterInfo()
	{
		super();
	}

	public DzPrinterInfo(IDzPrinter.PrinterAddress printerAddress)
	{
		// The shown name, the address and the address-type code are taken from the address; that
		// code fills both mConnectType and mDeviceAddrType.
		this(printerAddress.shownName, printerAddress.macAddress, IDzPrinter.AddressType.codeOf(printerAddress.addressType));
	}
	
	public DzPrinterInfo(String deviceName, String deviceAddress, int deviceType)
	{
		super();
		// A null name or address becomes an empty string, so the comparators and searches get
		// non-null text.
		this.mDeviceName = StringUtils.nullToEmpty(deviceName);
		this.mDeviceAddress = StringUtils.nullToEmpty(deviceAddress);
		this.mConnectType = deviceType;
		this.mDeviceAddrType = deviceType;
	}

	public void setConnectTimeToNow()
	{
		// Sets the stamp that isConnected and sComparatorByTime read.
		mConnectTime = DzTime.formatNow(DzTime.TimeFormat.Second);
	}

	@JSONField(serialize = false)
	public void setDeviceName(String deviceName)
	{
		this.mDeviceName = deviceName;
		// Renaming also recomputes the address type from the new name, keeping mDeviceAddrType in
		// step with it; mConnectType is left unchanged.
		mDeviceAddrType = IDzPrinter.AddressType.codeOf(BluetoothUtils.getAddressTypeByName(deviceName));
	}
	
	public boolean savePrinterInfo()
	{
		// Entries that never connected (no connect time, or device type 0) are not recorded and
		// nothing is saved.
		if (!isConnected()) return false;

		// An existing entry with the same address, which may be a different object, is replaced
		// rather than duplicated.
		int idx = sPrinterInfosByMac.binarySearch(this, sComparatorByMac);
		if (idx >= 0)
		{
			sPrinterInfosByTime.remove(sPrinterInfosByMac.get(idx));
			sPrinterInfosByMac.remove(idx);
		}

		// Each list is given its own comparator so later binary searches and index 0 lookups stay
		// valid; calling setConnectTimeToNow beforehand puts this entry at index 0 of the time
		// list.
		sPrinterInfosByTime.addSorted(this, sComparatorByTime);
		sPrinterInfosByMac.addSorted(this, sComparatorByMac);

		// 只保留最新的SavedInfoMaxCount个配置；
		if (sPrinterInfosByTime.size() > SavedInfoMaxCount)
		{
			// The last entry in time order is the oldest; it is removed from both lists, from the
			// address list by object. Example: a 51st entry brings the count back to 50.
			DzPrinterInfo info = sPrinterInfosByTime.get(sPrinterInfosByTime.size() - 1);
			sPrinterInfosByTime.remove(sPrinterInfosByTime.size() - 1);
			sPrinterInfosByMac.remove(info);
		}

		// 用JSON的方式保存所有保存过的配置；
		return save();
	}
	
	@Override
	@JSONField(serialize = false)
	public DzPrinterInfo clone()
	{
		try
		{
			// Object.clone is shallow, so the copy shares the mSupportedMotorModes array with this
			// instance; null is returned if cloning fails.
			return (DzPrinterInfo)super.clone();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@JSONField(serialize = false)
	public DzPrinterInfo clone(String address) {
		try
		{
			// Same shallow copy, but with a new address; the copy is not added to the history.
			DzPrinterInfo ret = (DzPrinterInfo)super.clone();
			ret.mDeviceAddress = address;
			return ret;
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@JSONField(serialize = false)
	public boolean isConnected()
	{
		// Requires both a connect time and a nonzero device type.
		return    !TextUtils.isEmpty(mConnectTime)
				&&(mDeviceType != 0);
	}

	@JSONField(serialize = false)
    public boolean isGapTypeSupported(int type)
    {
        // mSupportedGapTypes is split into tokens, and each is compared with the decimal text of
        // type; for type 2 a token must equal "2" exactly. A null or empty token array gives
        // false.
        String[] types = StringUtils.splitMulti(mSupportedGapTypes);
        if (types != null && types.length > 0)
        {
            String value = type + "";
            for (String s : types)
            {
                if (s.equals(value))
                    return true;
            }
        }
        return false;
    }

	/**
	 * 设备地址类型
	 */
	@JSONField(serialize = false)
	public IDzPrinter.AddressType getAddressType() {return IDzPrinter.AddressType.fromCode(mDeviceAddrType);}
	
	/**
	* @Title: shownOpenHintVoice
	* @Description: (判断当前参数是否显示为开关语音提示)
	* @return boolean    返回类型
	*/
	public boolean shownOpenHintVoice() {
		// Tests a single bit of mHardwareFlags; the result is true when it is set.
		return (mHardwareFlags & 0x4000) == 0x4000;
	}

	/**
	* @Title: shownAutoOutPage
	* @Description: (判断当前参数是否显示为自动走纸)
	* @return boolean    返回类型
	 */
	public boolean shownAutoOutPage() {
		// Inverted test: true unless this bit is set in mSoftwareFlags.
		return (mSoftwareFlags & 0x10000000) != 0x10000000;
	}

	/**
     * 获取打印机型号；
     * @return 返回当前打印机的型号
     */
    public String getShownDeviceType() {
	    // Codes 1 and 2 use localized strings, 3, 5 and 6 return fixed text, and any other code
	    // returns an empty string.
	    switch (mDeviceType) 
		{
		case 1: // 热转印标签打印机
			return DzConfig.getString(StringIds.dzp_printer_type_thermal_transfer);
		case 2: // 热敏标签打印机
			return DzConfig.getString(StringIds.dzp_printer_type_thermal_sensitive);
		case 3:
			return "热转印标签一体机";
		case 5: //热转印线号机
			return "热转印线号机";
		case 6: //热转印标牌机
			return "热转印标牌机";
		default:
			break;
		}
		return "";
	}
	
	@JSONField(serialize = false)
	public String getSeriesName() {
		return StringUtils.decodeAlphabet(mSeriesName);
	}

    /**
     * 获取打印机所在区域
     * @return 返回当前打印机的所在区域
     */
    public String getPrinterLocateArea() {
        // Zero means no area; otherwise the code is shown as one character, so 65 becomes "A".
        if (mPrinterLocateArea == 0) {
            return "";
        }
        return String.valueOf((char) mPrinterLocateArea);
    }

	/**
	* @return 返回设备的内部型号
	*/
	@JSONField(serialize = false)
	public String getDevIntName() {
		return StringUtils.decodeAlphabet(mDevIntName);
	}

	/**
	 * @return 返回连接时间
	 */
	@JSONField(serialize = false)
	public String getShownConnectTime()
	{
		return getShownConnectTime(DzTime.TimeFormat.Minute);
	}

	public String getShownConnectTime(DzTime.TimeFormat format)
	{
		try
		{
			// Parses the stored stamp and formats it again; a null or unparseable mConnectTime
			// gives an empty string.
			return DzTime.formatDate(DzTime.parseDate(mConnectTime), format);
		}
		catch (Throwable e) {}
		return "";
	}

	/**
	 * @return 返回显示的内容的名称
	 */
	public String getShownDeviceName()
	{
		String shownName = mDeviceName;
		try
		{
			// An alias stored in preferences under the device name takes precedence; an empty
			// alias or any failure falls back to mDeviceName.
			shownName = (String) DzApplication.preferences.get(mDeviceName, "");
			if (StringUtils.isEmpty(shownName)) shownName = mDeviceName;
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		return shownName;
	}

	/**
	 * 返回充电状态
	 * @return 返回当前充电状态
	 */
	public String getChargeStatus() {
		if (isCharging()) {
			return DzConfig.getString(StringIds.dzp_message_printer_status_charging);
		} else {
			return DzConfig.getString(StringIds.dzp_message_printer_status_unCharge);
		}
	}

	/**
     * 是否正在充电
     * @return 返回当前打印机是否处于充电状态
     */
    public boolean isCharging() {
    	// Only the value 1 counts as charging.
    	return mChargeStatus == 1;
    }
    
	/**
     * 返回打印机状态是否为正常状态
     * @return 返回当前打印机的状态是否为正常情况
     */
    public boolean isNormalStatus() {
    	return mPrinterStatus == 0;
    }
    
    /**
     * 返回电池电压或电量的百分比
     * @return 返回当前打印机的电量
     */
    public int getPowerPercentValue() {
       return powerPercentValue(mBatteryCount, mBatteryVoltage);
    }
    
    /**
     * 如果需要根据电压和电池数量来算对应的电量
     * @param batteryCount 电池数量
     * @param batteryVoltage 电池电压
     * @return 电量百分比
     */
    private int powerPercentValue(int batteryCount, double batteryVoltage) {
        // Thresholds are in hundredths of a volt, six points 20% apart; one and three cells have
        // their own tables, and every other count, 0 included, uses the two-cell table.
        int voltageArray[];
        if (batteryCount == 1) { // 单节电池
            voltageArray = new int[]{ // 3.41v: 0%,3.55v:20%,3.65v:40%,3.80v:60%,3.95v:80%,4.10v:100%
                    341, 355, 365, 380, 395, 410
            };
        } else if (batteryCount == 3) { // 3节电池
            voltageArray = new int[]{ // 3.41v*3: 0%,3.55v*3:20%,3.65v*3:40%,3.80v*3:60%,3.95v*3:80%,4.10v*3:100%
                    1022, 1065, 1095, 1140, 1185, 1230
            };
        } else { // 两节电池
            voltageArray = new int[]{ // 3.41v*2: 0%,3.55v*2:20%,3.65v*2:40%,3.80v*2:60%,3.95v*2:80%,4.10v*2:100%
                    682, 710, 730, 760, 790, 820
            };
        }
        int batteryPercent = 0;
        int percent = 0;
        // Converts to hundredths by truncation, so a product that comes out just under a whole
        // number after floating-point multiplication lands one unit lower.
        int batteryVoltage100 = (int) (batteryVoltage * 100);
        // At or below the first point the result stays 0; at or above the last it is 100.
        if (batteryVoltage100 > voltageArray[0]) {
            if (batteryVoltage100 >= voltageArray[voltageArray.length - 1]) { // 100%
                batteryPercent = 100;
            } else { // 其它
                // Walks the segments, adding 20 for each one passed, then interpolates linearly
                // inside the segment that holds the voltage. Example with two cells at 7.50 V: 750
                // passes 710 and 730 (40), then 40 + (750-730)*20/(760-730) = 40 + 13 = 53 with
                // integer division.
                for (int i = 0, j = 1; j < voltageArray.length; i++, j++) {
                    if (batteryVoltage100 <= voltageArray[j]) {
                        batteryPercent = percent
                                + (batteryVoltage100 - voltageArray[i])
                                * 20 / (voltageArray[j] - voltageArray[i]);
                        break;
                    } else {
                        percent += 20;
                    }
                }
            }
        }
        
        // Clamps the result to 0..100.
        batteryPercent = Math.min(batteryPercent, 100);
        batteryPercent = Math.max(batteryPercent, 0);
        return batteryPercent;
    }

    /**
     * 对当前电池电量进行格式化，只显示0-4种
     * @return 返回当前打印机的电池的格式化电量数值
     */
    public int getPowerCount() {
        // Four thresholds mark the upper limits of levels 0 to 3; the table is chosen by the same
        // cell-count rule as powerPercentValue.
        int[] voltageArray;
        if (mBatteryCount == 1) { // 一节电池情况
            voltageArray = new int[]{ // 3.55v, 3.65v, 3.80v, 3.95v
                    355, 365, 380, 395,
            };
        } else if (mBatteryCount == 3) { // 三节电池情况
            voltageArray = new int[]{ // 3.55v*3, 3.65v*3, 3.80v*3, 3.95v*3
                    1065, 1095, 1140, 1185,
            };
        } else { // 两节电池情况
            voltageArray = new int[]{ // 3.55v*2, 3.65v*2, 3.80v*2, 3.95v*2
                    710, 730, 760, 790,
            };
        }
        int powerCount = 4;
        for (int i = 0; i < voltageArray.length; i++) {
            // The voltage is passed through BluetoothPrinter.roundToHundredths so it can be
            // compared with the tables, which are in hundredths of a volt.
            int voltage = BluetoothPrinter.roundToHundredths(mBatteryVoltage);
            // The level is the index of the first threshold above the voltage, or 4 if there is
            // none. Example with two cells at 745: it is not below 710 or 730 but is below 760,
            // giving 2.
            if (voltage < voltageArray[i]) {
                powerCount = i;
                break;
            }
        }
        return powerCount;
    }

	@JSONField(serialize = false)
	public IDzPrinter.PrinterAddress getPrinterAddress()
	{
		// Builds a new address from the stored name and address and the decoded mDeviceAddrType.
		return new IDzPrinter.PrinterAddress(mDeviceName, mDeviceAddress, getAddressType());
	}

    /**
     * 获取当前打印机的状态
     * @return 返回当前打印机的状态
     */
    public String getPrinterStatus() {
        String printerState = "";
        // Maps status codes to localized messages; any code without a case leaves an empty string.
        switch (mPrinterStatus) {
            case 0: // 正常情况
                printerState = DzConfig.getString(StringIds.str_normal);
                break;
 	        case 30: // 电池电压过低
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_voltoolow);
                break;
            case 31: // 电池电压过高
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_voltoohigh);
                break;
            case 32: // 未检测到热敏头
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_tphnotfound);
                break;
            case 33: // 热敏头过热
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_tphtoohot);
    	        break;
	        case 39: // 热敏头过冷
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_tphtoocold);
                break;
            case 34: // 打印仓打开
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_cover_opened);
                break;
            case 35: // 无纸
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_no_paper);
                break;
            case 36: // 碳带仓打开
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_ribbon_can_opened);
                break;
            case 37: // 无耗材
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_no_ribbon);
                break;
            case 45:
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_no_ribbon2);
                break;
            case 38: // 耗材不匹配
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_unmatched_ribbon);
                break;
            case 46:
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_unmatched_ribbon2);
                break;
            case 43: // 纸张不匹配
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_unmatched_label);
                break;
            case 40: // 用完碳带
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_usedup_ribbon);
                break;
            case 41:
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_usedup_ribbon2);
                break;
	        case 44: // 用完纸
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_usedup_label);
	    	    break;
            case 42: // 无标签
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_no_label);
                break;
            case 50: // 标签仓打开
                printerState = DzConfig.getString(StringIds.dzp_message_print_failed_label_can_opend);
                break;
		    default:
			    break;
		}
        // For device type 3, every occurrence of one character in the message is replaced with
        // another.
        if (mDeviceType == 3 && StringUtils.containsNullSafe(printerState, "碳"))
        {
            printerState = printerState.replace("碳", "色");
        }
        return printerState;
    }

	@Override
	public String toString()
	{
		// Summarizes only the identity and connection fields.
		return String.format("DzPrinterInfo [mDeviceName=%s, mDeviceAddress=%s, mConnectType=%d, mDeviceAddrType=%d, isConnected=%s]",
				mDeviceName,
				mDeviceAddress,
				mConnectType,
				mDeviceAddrType,
				isConnected());
	}
}
