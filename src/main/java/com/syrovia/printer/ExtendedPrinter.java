/*
 * Extends the base printer contract with a check for supported address types, a getter for a
 * device parameter snapshot, handling of an NFC intent, and a listener that adds connect, query,
 * print-start and data-progress callbacks to the base print callbacks. PrinterParam is a mutable
 * record of a printer's identity, settings, capability lists and flags, held in public fields. Its
 * constructor fills a core subset of those fields and copies the three capability arrays through
 * their setters; every other field is assigned directly by callers. ScannedPrinterAddress adds a
 * resolved address type and an optional signal reading to a PrinterAddress seen during a scan. Its
 * copy constructors each replace one of those values, and its static helpers sort a reading into a
 * coarse 0–3 level or a fine -1–5 level.
 */
package com.syrovia.printer;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.syrovia.common.DzArrays;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;
import com.syrovia.data.CommandBuffer;

import java.util.Arrays;

/**
 * Dothan Tech printer extended. The open extensions based IDzPrinter interface.
 */
@SuppressLint({"MissingPermission", "DefaultLocale"})
public interface ExtendedPrinter extends IDzPrinter {

    /**
     * Printer extended information.
     */
    class PrinterParam implements Cloneable {

        /**
         * Keeps bits 4–7 of type and clears the rest, unless those four bits are all set, in which
         * case type is returned whole. For example, 0x35 gives 0x30, 0x135 also gives 0x30, 0x105
         * gives 0, and 0xF3 gives 0xF3.
         */
        public static int maskFamily(int type) {
            int f = type & 0x00F0;
            // Only in the all-ones case do the low nibble and any bits above 0xFF survive; every
            // other input loses them.
            return f == 0x00F0 ? type : f;
        }

        /**
         * Makes a shallow copy through Object.clone. The three int arrays are therefore shared
         * with the original, so writing into an element of the clone's gapTypes also changes the
         * original. Call the setters on the clone to give it its own arrays.
         */
        @Override
        public PrinterParam clone() {
            try {
                // The class implements Cloneable, so Object.clone does not throw here; the catch
                // only maps the checked exception to a null result.
                return (PrinterParam) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Set supported gap types.
         * @param gapTypes Supported gap types.
         */
        public void setGapTypes(int[] gapTypes) {
            // Null and empty input both store a fresh empty array, so the field is non-null after
            // this call and equals and toString show [] in either case. Otherwise the values are
            // copied, so later edits to the caller's array do not reach this object.
            if (gapTypes == null || gapTypes.length <= 0) {
                this.gapTypes = new int[0];
            } else {
                this.gapTypes = new int[gapTypes.length];
                System.arraycopy(gapTypes, 0, this.gapTypes, 0, gapTypes.length);
            }
        }

        /**
         * Set supported language.
         * @param languages Supported languages.
         */
        public void setLanguages(int[] languages) {
            // Applies the same null, empty and copy rule as setGapTypes to the languages list.
            if (languages == null || languages.length <= 0) {
                this.languages = new int[0];
            } else {
                this.languages = new int[languages.length];
                System.arraycopy(languages, 0, this.languages, 0, languages.length);
            }
        }

        /**
         * Set supported motor modes.
         * @param motorModes Supported motor modes.
         */
        public void setMotorModes(int[] motorModes) {
            // Applies the same null, empty and copy rule as setGapTypes to the motor mode list.
            if (motorModes == null || motorModes.length <= 0) {
                this.motorModes = new int[0];
            } else {
                this.motorModes = new int[motorModes.length];
                System.arraycopy(motorModes, 0, this.motorModes, 0, motorModes.length);
            }
        }

        /**
         * Compares every field of PrinterParam one after another and returns false at the first
         * difference. Strings go through StringUtils.equalsNullSafe, and the three arrays go
         * through Arrays.equals, which checks length and content. An argument that is not a
         * PrinterParam makes the cast throw ClassCastException; the catch prints it and returns
         * false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            try {
                PrinterParam pp = (PrinterParam) o;
                if (this.deviceType != pp.deviceType) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.deviceName, pp.deviceName)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.deviceVersion, pp.deviceVersion)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.softwareVersion, pp.softwareVersion)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.deviceAddress, pp.deviceAddress)) {
                    return false;
                }
                if (this.deviceAddrType != pp.deviceAddrType) {
                    return false;
                }
                if (this.printerDPI != pp.printerDPI) {
                    return false;
                }
                if (this.printerWidth != pp.printerWidth) {
                    return false;
                }
                if (this.maxLabelLength != pp.maxLabelLength) {
                    return false;
                }
                if (this.minLabelLength != pp.minLabelLength) {
                    return false;
                }
                if (this.printDarkness != pp.printDarkness) {
                    return false;
                }
                if (this.darknessCount != pp.darknessCount) {
                    return false;
                }
                if (this.darknessMinSuggested != pp.darknessMinSuggested) {
                    return false;
                }
                if (this.printSpeed != pp.printSpeed) {
                    return false;
                }
                if (this.speedCount != pp.speedCount) {
                    return false;
                }
                if (this.gapType != pp.gapType) {
                    return false;
                }
                if (this.gapLength != pp.gapLength) {
                    return false;
                }
                if (this.motorMode != pp.motorMode) {
                    return false;
                }
                if (this.autoPowerOffMins != pp.autoPowerOffMins) {
                    return false;
                }
                if (this.language != pp.language) {
                    return false;
                }
                // Arrays.equals treats two nulls as equal. The constructor and setters never leave
                // these arrays null, but the public fields can still be set to null directly.
                if (!Arrays.equals(this.gapTypes, pp.gapTypes)) {
                    return false;
                }
                if (!Arrays.equals(this.motorModes, pp.motorModes)) {
                    return false;
                }
                if (!Arrays.equals(this.languages, pp.languages)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.manufacturer, pp.manufacturer)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.seriesName, pp.seriesName)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.devIntName, pp.devIntName)) {
                    return false;
                }
                if (this.peripheralFlags != pp.peripheralFlags) {
                    return false;
                }
                if (this.hardwareFlags != pp.hardwareFlags) {
                    return false;
                }
                if (this.softwareFlags != pp.softwareFlags) {
                    return false;
                }
                if (this.attributeFlags != pp.attributeFlags) {
                    return false;
                }
                if (this.upgradeCRC != pp.upgradeCRC) {
                    return false;
                }
                if (this.hasCutter != pp.hasCutter) {
                    return false;
                }
                if (this.hasPeeler != pp.hasPeeler) {
                    return false;
                }
                if (this.hasRewinder != pp.hasRewinder) {
                    return false;
                }
                // The two scale fields are doubles compared with !=, so they must match exactly,
                // not merely within a tolerance.
                if (this.widthScale != pp.widthScale) {
                    return false;
                }
                if (this.lengthScale != pp.lengthScale) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.deviceModelCode, pp.deviceModelCode)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.firmwareCode, pp.firmwareCode)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.hardwareRevision, pp.hardwareRevision)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.serialNumber, pp.serialNumber)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.regionCode, pp.regionCode)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.productCode, pp.productCode)) {
                    return false;
                }
                if (this.maxSpeed != pp.maxSpeed) {
                    return false;
                }
                if (this.maxDensity != pp.maxDensity) {
                    return false;
                }
                if (this.maxCopies != pp.maxCopies) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.cutterType, pp.cutterType)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.peelerType, pp.peelerType)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.rewinderType, pp.rewinderType)) {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(this.ribbonType, pp.ribbonType)) {
                    return false;
                }
                if (this.minSpeed != pp.minSpeed) {
                    return false;
                }
                if (this.minDarkness != pp.minDarkness) {
                    return false;
                }
                if (this.maxDarkness != pp.maxDarkness) {
                    return false;
                }
                if (this.rfidLevel != pp.rfidLevel) {
                    return false;
                }
                if (this.sensorType != pp.sensorType) {
                    return false;
                }
                if (this.trackerType != pp.trackerType) {
                    return false;
                }
                if (this.extraFlags != pp.extraFlags) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * Builds a one-line summary. deviceAddrType is rendered through IntValue.toHex with the
         * WithOx option, and the four flag fields and upgradeCRC through the one-argument toHex.
         * The label-length bounds, hasCutter through lengthScale, and every field declared after
         * lengthScale are not included, so two objects that differ only there print alike.
         */
        @Override
        public String toString() {
            return "PrinterParam [" +
                    "deviceType=" + deviceType +
                    ", deviceName=" + deviceName +
                    ", deviceVersion=" + deviceVersion +
                    ", softwareVersion=" + softwareVersion +
                    ", deviceAddress=" + deviceAddress +
                    ", deviceAddrType=" + IntValue.toHex(deviceAddrType, true, DzArrays.HexSeperator.WithOx) +
                    ", printerDPI=" + printerDPI +
                    ", printerWidth=" + printerWidth +
                    ", printDarkness=" + printDarkness +
                    ", darknessCount=" + darknessCount +
                    ", darknessMinSuggested=" + darknessMinSuggested +
                    ", printSpeed=" + printSpeed +
                    ", speedCount=" + speedCount +
                    ", gapType=" + gapType +
                    ", gapLength=" + gapLength +
                    ", motorMode=" + motorMode +
                    ", autoPowerOffMins=" + autoPowerOffMins +
                    ", language=" + language +
                    ", supportedGapTypes=" + Arrays.toString(gapTypes) +
                    ", supportedMotorModes=" + Arrays.toString(motorModes) +
                    ", supportedLanguages=" + Arrays.toString(languages) +
                    ", manufacturer=" + manufacturer +
                    ", seriesName = " + seriesName +
                    ", devIntName = " + devIntName +
                    ", peripheralFlags = " + IntValue.toHex(peripheralFlags) +
                    ", hardwareFlags = " + IntValue.toHex(hardwareFlags) +
                    ", softwareFlags = " + IntValue.toHex(softwareFlags) +
                    ", attributeFlags = " + IntValue.toHex(attributeFlags) +
                    ", upgradeCRC = " + IntValue.toHex(upgradeCRC) +
                    "]";
        }

        /**
         * Assigns the fields it names and copies the three arrays through their setters, so a null
         * or empty list becomes an empty array. maxLabelLength, minLabelLength, hasCutter,
         * hasPeeler, hasRewinder, widthScale, lengthScale and the fields declared after them are
         * not parameters. They keep Java defaults (0, false, 0.0 or null) until a caller assigns
         * them, yet equals still compares them.
         */
        public PrinterParam(
                int deviceType,
                String deviceName,
                String deviceVersion,
                String softwareVersion,
                String deviceAddress,
                int deviceAddrType,
                int printerDPI,
                int printerWidth,
                int printDarkness,
                int darknessCount,
                int darknessMinSuggested,
                int printSpeed,
                int speedCount,
                int gapType,
                int gapLength,
                int motorMode,
                int autoPowerOffMins,
                int language,
                int[] gapTypes,
                int[] motorModes,
                int[] languages,
                String manufacturer,
                String seriesName,
                String devIntName,
                int peripheralFlags,
                int hardwareFlags,
                int softwareFlags,
                int attributeFlags,
                int upgradeCRC
        ) {
            this.deviceType = deviceType;
            this.deviceName = deviceName;
            this.deviceVersion = deviceVersion;
            this.softwareVersion = softwareVersion;
            this.deviceAddress = deviceAddress;
            this.deviceAddrType = deviceAddrType;

            this.printerDPI = printerDPI;
            this.printerWidth = printerWidth;
            this.printDarkness = printDarkness;
            this.darknessCount = darknessCount;
            this.darknessMinSuggested = darknessMinSuggested;
            this.printSpeed = printSpeed;
            this.speedCount = speedCount;
            this.gapType = gapType;
            this.gapLength = gapLength;
            this.motorMode = motorMode;
            this.autoPowerOffMins = autoPowerOffMins;
            this.language = language;

            // Goes through the setters instead of plain assignment, so this object holds its own
            // copies of the caller's arrays.
            this.setGapTypes(gapTypes);
            this.setMotorModes(motorModes);
            this.setLanguages(languages);

            this.manufacturer = manufacturer;
            this.seriesName = seriesName;
            this.devIntName = devIntName;

            this.peripheralFlags = peripheralFlags;
            this.hardwareFlags = hardwareFlags;
            this.softwareFlags = softwareFlags;
            this.attributeFlags = attributeFlags;
            this.upgradeCRC = upgradeCRC;
        }

        /**
         * Printer's manufacturer.
         */
        public String manufacturer;

        /**
         * Printer's series name.
         */
        public String seriesName;

        /**
         * Printer's internal device name.
         */
        public String devIntName;

        /**
         * Printer type.
         */
        public int deviceType;

        /**
         * Printer name.
         */
        public String deviceName;

        /**
         * Printer version.
         */
        public String deviceVersion;

        /**
         * Printer software version.
         */
        public String softwareVersion;

        /**
         * Printer address.
         */
        public String deviceAddress;

        /**
         * Printer's address type.
         */
        public int deviceAddrType;

        /**
         * DPI(Dots Per Inch) of printer.
         */
        public int printerDPI;

        /**
         * Width of printer.
         */
        public int printerWidth;

        /**
         * Print darkness of printer.
         */
        public int printDarkness;

        /**
         * Darkness count of printer.
         */
        public int darknessCount;

        /**
         * Suggested minimum darkness of printer.
         */
        public int darknessMinSuggested;

        /**
         * Maximum label length of printer.
         */
        public int maxLabelLength;

        /**
         * Minimum label length of printer.
         */
        public int minLabelLength;

        /**
         * Print speed of printer.
         */
        public int printSpeed;
        /**
         * Set from the constructor argument of the same name. It takes part in both equals and
         * toString, like darknessCount.
         */
        public int speedCount;

        /**
         * Gap type of printer.
         */
        public int gapType;

        /**
         * Gap length of printer.
         */
        public int gapLength;

        /**
         * Motor mode of printer.
         */
        public int motorMode;

        /**
         * Auto power off minutes of printer.
         */
        public int autoPowerOffMins;

        /**
         * Language of printer.
         */
        public int language;

        /**
         * Supported gap types of printer.
         */
        public int[] gapTypes;

        /**
         * Supported motor modes of printer.
         */
        public int[] motorModes;

        /**
         * Supported languages of printer.
         */
        public int[] languages;

        /**
         * Printer's peripheral flags.
         */
        public int peripheralFlags;

        /**
         * Printer's hardware flags.
         */
        public int hardwareFlags;

        /**
         * Printer's software flags.
         */
        public int softwareFlags;

        /**
         * Printer's attribute flags.
         */
        public int attributeFlags;

        /**
         * Printer's CRC of firmware upgrading.
         */
        public int upgradeCRC;

        /**
         * Whether has cutter.
         */
        public boolean hasCutter;

        /**
         * Whether has Peeler.
         */
        public boolean hasPeeler;

        /**
         * Whether has Rewinder.
         */
        public boolean hasRewinder;

        /**
         * Scale of width.
         */
        public double widthScale;

        /**
         * Scale of length.
         */
        public double lengthScale;

        /**
         * None of the fields from here to extraFlags is a constructor parameter, so each starts at
         * null or 0 until assigned directly. All of them take part in equals but none appears in
         * toString.
         */
        public String deviceModelCode;
        public String firmwareCode;
        public String hardwareRevision;
        public String serialNumber;
        public String regionCode;
        public String productCode;
        public int maxSpeed;
        public int maxDensity;
        public int maxCopies;
        public String cutterType;
        public String peelerType;
        public String rewinderType;
        public String ribbonType;
        public int minSpeed;
        public int minDarkness;
        public int maxDarkness;
        public int rfidLevel;
        public int sensorType;
        public int trackerType;
        public int extraFlags;
    }

    /**
     * Scanned printer address, with the resolved address type and the RSSI.
     */
    class ScannedPrinterAddress extends PrinterAddress {
        /**
         * Set from the constructor, and kept unchanged when a copy constructor swaps addressType,
         * so it can differ from addressType. The one-argument constructor sets it to the address's
         * own type.
         */
        public final IDzPrinter.AddressType resolvedType;
        /**
         * Boxed so that null can stand for no reading. rssiLevel maps null to 0 and rssiFineLevel
         * maps it to -1.
         */
        public final Integer rssi;

        /**
         * Constructor of ScannedPrinterAddress.
         * @param pa the PrinterAddress.
         */
        public ScannedPrinterAddress(IDzPrinter.PrinterAddress pa) {
            // No reading is known yet, so rssi is null and resolvedType equals the address's own
            // addressType.
            this(pa, pa.addressType, null);
        }

        /**
         * Constructor of ScannedPrinterAddress.
         * @param pa the PrinterAddress.
         * @param resolvedType the address type of resolved.
         * @param rssi the RSSI.
         */
        public ScannedPrinterAddress(IDzPrinter.PrinterAddress pa, AddressType resolvedType, Integer rssi) {
            // pa must be non-null, since its shownName, macAddress and addressType are read
            // directly. resolvedType and rssi may be null.
            super(pa.shownName, pa.macAddress, pa.addressType);
            this.resolvedType = resolvedType;
            this.rssi = rssi;
        }

        /**
         * Constructor of ScannedPrinterAddress with another address type.
         * @param pa the ScannedPrinterAddress.
         * @param addressType the address type.
         */
        public ScannedPrinterAddress(ScannedPrinterAddress pa, AddressType addressType) {
            // Keeps the name, MAC, resolvedType and rssi, and replaces only addressType. Because
            // PrinterAddress.equals compares addressType, the copy no longer equals the source
            // when the new type differs.
            super(pa.shownName, pa.macAddress, addressType);
            this.resolvedType = pa.resolvedType;
            this.rssi = pa.rssi;
        }

        /**
         * Constructor of ScannedPrinterAddress with another RSSI.
         * @param pa the ScannedPrinterAddress.
         * @param rssi the RSSI or null.
         */
        public ScannedPrinterAddress(ScannedPrinterAddress pa, Integer rssi) {
            // Keeps everything except rssi; pass null to drop the reading.
            super(pa.shownName, pa.macAddress, pa.addressType);
            this.resolvedType = pa.resolvedType;
            this.rssi = rssi;
        }

        /**
         * 0 = 差，1 = 较差，2 = 良好，3 = 优秀
         * @return the signal level of this address.
         */
        public int getRssiLevel() {
            // Delegates to the static rssiLevel, so an instance without a reading reports 0.
            return rssiLevel(rssi);
        }

        /**
         * Checks run from the weakest band upward, and each bound excludes itself. For example,
         * -90 gives 1, -75 gives 2, -60 gives 3 and -91 gives 0. Null, any positive reading and
         * anything below -90 give 0, while 0 itself passes every test and gives 3.
         */
        public static int rssiLevel(Integer rssi) {
            if(rssi == null || rssi > 0 || rssi < -90)
                return 0;
            if(rssi < -75)
                return 1;
            if(rssi < -60)
                return 2;
            return 3;
        }

        /**
         * -1表示没得信号值，0 = 差，1 = 较差，2 = 中，3 = 中88，4 = 良，5 = 优
         * @return 0~5，-1表示没得信号值
         */
        public static int rssiFineLevel(Integer rssi) {
            // Sorts a reading into six bands, each 15 wide: -125 to -111 gives 0, -110 to -96
            // gives 1, -95 to -81 gives 2, -80 to -66 gives 3, -65 to -51 gives 4, and -50 to -1
            // gives 5. For example, -70 is not below -80 but is below -65, so it lands in band 3.
            if(rssi == null)
                return -1;

            // Unlike rssiLevel, a reading of 0 or above counts as no value here and gives -1, not
            // the top level.
            if(rssi >= 0)
                return -1;

            // A reading below -125 also gives -1 rather than 0, so -1 covers both a missing
            // reading and an out-of-range one.
            if(rssi < -125)
                return -1;

            if(rssi < -110)
                return 0;
            if(rssi < -95)
                return 1;
            if(rssi < -80)
                return 2;
            if(rssi < -65)
                return 3;
            if(rssi < -50)
                return 4;
            return 5;
        }

        /**
         * Requires PrinterAddress.equals to hold first: either the same addressType and a
         * case-insensitive MAC match, or a String equal to the MAC ignoring case. resolvedType and
         * rssi are compared only when both sides are ScannedPrinterAddress. Against a plain
         * PrinterAddress or a MAC String, the inherited match alone decides, so a scanned entry
         * and its plain address are equal in both directions. The inherited hashCode uses only
         * addressType and the MAC.
         */
        @Override
        public boolean equals(Object o) {
            if(this == o)
                return true;
            if(o == null)
                return false;

            // Once this passes, o is a PrinterAddress or a String, so one of the branches below
            // returns.
            if(!super.equals(o))
                return false;

            try {
                if(o instanceof ScannedPrinterAddress) {
                    ScannedPrinterAddress that = (ScannedPrinterAddress)o;
                    // resolvedType is an enum value, so a reference comparison is enough, and two
                    // nulls count as equal.
                    if(this.resolvedType != that.resolvedType)
                        return false;
                    // A missing reading equals only another missing reading.
                    if(this.rssi == null) {
                        return that.rssi == null;
                    }
                    if(that.rssi == null) {
                        return false;
                    }
                    // Integer.equals compares the numeric values, whereas != on two Integer
                    // objects would compare references.
                    return this.rssi.equals(that.rssi);
                }
                else if(o instanceof IDzPrinter.PrinterAddress) {
                    return true;
                }
                else if(o instanceof String) {
                    return true;
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            // Reached only if the checks in the try block throw.
            return false;
        }

        /**
         * Keeps the PrinterAddress prefix and appends rssi; resolvedType is not printed, so two
         * addresses that differ only there print alike.
         */
        @Override
        public String toString() {
            return "PrinterAddress [shownName=" + shownName + ", macAddress=" + macAddress + ", addressType=" + addressType + ", rssi="+rssi+"]";
        }
    }

    /**
     * Whether the address type is supported.
     *
     * @param addressType The address type.
     * @return true if the address type is supported, otherwise false.
     */
    boolean isAddressTypeSupported(IDzPrinter.AddressType addressType);

    /**
     * Return the printer's property.
     *
     * @return the printer's property.
     */
    PrinterParam getParam();

    /**
     * Handle the NFC intent.
     *
     * @param intent The NFC intent
     * @return true on success, otherwise false.
     */
    boolean handleNfcIntent(Intent intent);

    /**
     * Printer listener.
     *
     */
    interface PrinterListener extends IDzPrinter.PrintListener {
        /**
         * The callback when connecting printer.
         *
         * @param pa The printer address.
         * @param progress The connecting progress.
         */
        void onConnectProgress(IDzPrinter.PrinterAddress pa, IDzPrinter.GeneralProgress progress);

        /**
         * The callback when querying printer.
         *
         * @param pa The printer address.
         * @param progress The querying progress.
         */
        void onQueryProgress(IDzPrinter.PrinterAddress pa, IDzPrinter.GeneralProgress progress);

        /**
         * The callback when printing started.
         *
         * @param pa The printer address.
         * @param oldPP The old PrinterParam.
         * @param newPP The new PrinterParam.
         */
        void onPrintStart(IDzPrinter.PrinterAddress pa, PrinterParam oldPP, PrinterParam newPP);

        /**
         * The callback when printing data progress.
         *
         * @param pl The print data.
         * @param pp The data progress.
         */
        void onPrintDataProgress(CommandBuffer.PackageList pl, IDzPrinter.GeneralProgress pp);
    }
}
