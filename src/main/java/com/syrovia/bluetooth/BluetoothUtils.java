/*
 * Recognises printers among Bluetooth devices by their names, and wraps common adapter and device
 * calls. parsePrinterType does the core work: a name must pass the global PrinterNameFilter and
 * may match the legacy list; otherwise its last -suffix is checked against a model format and a
 * weighted checksum, and two digits then choose Dual, SPP or BLE. When a PrinterConfig is passed,
 * it receives the dpi, one feature flag and the brand. The isPrinter*, getPrinterType and
 * getAddressTypeByName helpers all route through it, and getPrinterDevices and findPrinters use it
 * to filter paired devices. Trade-name and legacy-name tables are loaded from configuration into
 * static maps on first use, and the remaining helpers mostly turn failures into null, false or
 * empty results.
 */
package com.syrovia.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.syrovia.common.BitFlags;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzLog;
import com.syrovia.common.StringUtils;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.view.ResourceUtils;

import model.Features;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 蓝牙相关的实用函数
 */
@SuppressLint("MissingPermission")
public class BluetoothUtils {
    public static final DzLog LOG = DzLog.getLogger("DzPrinter.BluetoothUtils");

    /**
     * SPP的uuid
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Global filter that parsePrinterType applies before anything else. It is built once from the
     * configured string in mode 1, so names ending in a -D model code are accepted before any
     * include or exclude rule is checked.
     */
    static final PrinterNameFilter PRINTER_NAME_FILTER = new PrinterNameFilter(DzConfig.getString(StringIds.DzPrinter_support_printer_names), 1);

    /**
     * Filled on the first isLegacyPrinter call with the configured legacy names, upper-cased and
     * mapped to true. It stays null until that first lookup.
     */
    static HashMap<String, Boolean> legacyPrinterNames = null;
    /**
     * Maps each brand to whether it is allowed. It is null until isSupportedTradeName first runs,
     * and loadTradeNames replaces the whole map each time it loads.
     */
    static HashMap<String, Boolean> tradeNames = null;
    /**
     * Set by loadTradeNames when at least one entry is an include, meaning a + prefix or no
     * prefix. In that case, brands missing from tradeNames are rejected.
     */
    static boolean hasIncludeTradeNames = false;

    /**
     * 过滤打印机名称
     */
    static class PrinterNameFilter {
        /**
         * Plain names and compiled regexes, kept in separate include and exclude lists. Only the
         * constructor fills them.
         */
        protected final List<String> includeNames = new ArrayList<>();
        protected final List<String> excludeNames = new ArrayList<>();
        protected final List<Pattern> includePatterns = new ArrayList<>();
        protected final List<Pattern> excludePatterns = new ArrayList<>();
        /**
         * Mode 1 lets names with a -D model suffix skip the rule lists, and mode 2 also lets -O
         * suffixed names skip them. With a mode below 1, neither shortcut applies.
         */
        protected final int mode;

        /**
         * isPrinterNameFiltered uses this overload, so ad-hoc filters run in mode 2.
         */
        PrinterNameFilter(String filter) {
            this(filter, 2);
        }

        PrinterNameFilter(String filter, int mode) {
            this.mode = mode;
            // 用;号分割成单个的名称
            String[] names = StringUtils.splitByChar(filter, ';');
            // Example: "+P1; -P1X ;Q.*" gives include name P1, exclude name P1X, and include
            // pattern Q.*, because "Q.*" contains '*'.
            if (names != null && names.length > 0) {
                // 解析每一个名称或表达式
                for (String s_ : names) {
                    s_ = StringUtils.nullToEmpty(s_).trim();
                    if (TextUtils.isEmpty(s_)) {
                        continue;
                    }
                    boolean includeFlag = true;
                    // Only a leading + or - is removed, and any other first character counts as an
                    // include. A bare "+" or "-" is skipped.
                    switch (s_.charAt(0)) {
                        case '+':
                            // +abc
                            s_ = s_.substring(1).trim();
                            if (s_.isEmpty()) {
                                continue;
                            }
                            break;
                        case '-':
                            // -def
                            s_ = s_.substring(1).trim();
                            if (s_.isEmpty()) {
                                continue;
                            }
                            includeFlag = false;
                            break;
                    }
                    // Any one of these characters makes the entry a regex. matches() is used
                    // later, so the regex must match the whole name, not just part of it.
                    if (StringUtils.indexOfAny(s_, "()[]{},^$\\/*?") >= 0) {
                        // 是正则表达式
                        try {
                            (includeFlag ? includePatterns : excludePatterns).add(Pattern.compile(s_));
                        } catch (Throwable e) {
                            // An expression that fails to compile is dropped, and the filter then
                            // works as if that entry had not been given.
                            e.printStackTrace();
                        }
                    } else {
                        // 是普通名称
                        (includeFlag ? includeNames : excludeNames).add(s_);
                    }
                }
            }
        }

        boolean matches(String name) {
            // A null or empty name never matches, even when the filter has no rules at all.
            if (TextUtils.isEmpty(name)) {
                return false;
            }
            // This shortcut runs before the exclusions, so an exclude rule cannot reject a name
            // with a matching -D or -O code. indexOf > 0 is a cheap check that skips the regex for
            // most names.
            if (mode >= 1 && name.indexOf("-D") > 0 && DUAL_SUFFIX_PATTERN.matcher(name).matches()) {
                return true;
            }
            if (mode >= 2 && name.indexOf("-O") > 0 && OPTION_SUFFIX_PATTERN.matcher(name).matches()) {
                return true;
            }
            // Every rule is tried on the name both with and without its last -suffix. For example,
            // "P1-12345678" is compared as "P1" and as "P1-12345678".
            String name_ = stripModelSuffix(name);
            // 先处理排除的名称
            for (String name2 : excludeNames) {
                if (StringUtils.equalsLoose(name2, name_)) {
                    return false;
                }
                if (StringUtils.equalsLoose(name2, name)) {
                    return false;
                }
            }
            // 再处理排除的正则表达式
            for (Pattern pattern : excludePatterns) {
                if (pattern.matcher(name_).matches()) {
                    return false;
                }
                if (pattern.matcher(name).matches()) {
                    return false;
                }
            }
            // 再处理包含的名称
            for (String name2 : includeNames) {
                if (StringUtils.equalsLoose(name2, name_)) {
                    return true;
                }
                if (StringUtils.equalsLoose(name2, name)) {
                    return true;
                }
            }
            // 再处理包含的正则表达式
            for (Pattern pattern : includePatterns) {
                if (pattern.matcher(name_).matches()) {
                    return true;
                }
                if (pattern.matcher(name).matches()) {
                    return true;
                }
            }
            // 没有配置包含项时，未被排除的都算匹配
            if (includeNames.isEmpty() && includePatterns.isEmpty()) {
                return true;
            }
            return false;
        }

        static final Pattern DUAL_SUFFIX_PATTERN = Pattern.compile(".*-D[0-9]{4,5}[0-9A-Z]{2,5}[0-9]{2}$");
        static final Pattern OPTION_SUFFIX_PATTERN = Pattern.compile(".*-O[0-9]{4,5}[0-9A-Z]{2,5}[0-9]{2}$");
    }

    /**
     * 判断给定设备的名称是否是打印机
     *
     * @param device 需要判断的设备
     * @return 是打印机，返回true；否则，返回false。
     * @see #getPrinterType(BluetoothDevice)
     */
    public static boolean isPrinterDevice(BluetoothDevice device) {
        return getPrinterType(device) != PrinterType.None;
    }

    /**
     * 判断指定的蓝牙设备名称是否是打印机
     *
     * @param name 需要判断的蓝牙设备名称
     * @return 是打印机，返回true；否则，返回false。
     * @see #getPrinterType(String)
     */
    public static boolean isPrinterName(String name) {
        return getPrinterType(name) != PrinterType.None;
    }

    /**
     * 判断给定的打印机名称是否是打印机并且匹配给定的名称或表达式
     *
     * @param printer 需要判断的打印机名称
     * @param filter  名称或表达式，多个之间用;分隔
     * @return 是打印机并且匹配，返回true；否则，返回false。
     */
    public static boolean isPrinterNameFiltered(String printer, String filter) {
        // Both the global filter inside parsePrinterType and this per-call mode 2 filter must
        // accept the name. The filter string is parsed again on every call.
        return getPrinterType(printer) != PrinterType.None
                && new PrinterNameFilter(filter).matches(printer);
    }

    /**
     * 判断给定的品牌名称是否是支持的品牌
     *
     * @param model 型号字符串中的品牌名称字符串(可以为null)
     * @return true：是支持的品牌；false：是不支持的品牌
     */
    static boolean isSupportedTradeName(String model) {
        // The first call loads the configured brand list. Later calls reuse the cached map until
        // loadTradeNames runs again.
        if (tradeNames == null) {
            // 初始化支持品牌名称的映射表
            loadTradeNames(ResourceUtils.getString(StringIds.DzPrinter_support_trade_names));
        }
        // 没有配置任何品牌，表示允许所有的品牌
        if (tradeNames.isEmpty()) {
            return true;
        }
        // 没有品牌，不支持
        if (TextUtils.isEmpty(model)) {
            // Brandless model names therefore fail as soon as any trade name, even an exclude, is
            // configured.
            return false;
        }
        // 品牌是D或O，都支持
        if ("D".equals(model) || "O".equals(model)) {
            return true;
        }
        // Example: with "+AB;-CD" loaded, "AB" gives true and "CD" gives false. "EF" also gives
        // false, because an include entry exists. With only "-CD" loaded, "EF" gives true.
        if (tradeNames.containsKey(model)) {
            // 在品牌名称列表中，返回是否允许
            return tradeNames.get(model);
        }
        // 默认允许，但配置允许的情况下，不在列表中的会返回false
        return !hasIncludeTradeNames;
    }

    /**
     * 打印机配置信息
     */
    static public class PrinterConfig implements Cloneable {
        /**
         * parsePrinterType never sets the length bounds. hasLength reports false only when
         * maxLength is 0.
         */
        public short maxLength = 9999;
        public short minLength = 0;
        public String modelPrefix = ""; // 型号名称的品牌前缀
        public PrinterType printerType = PrinterType.None; // 蓝牙类型
        public String serial = "0000";
        /**
         * parsePrinterType sets or clears bit 4096 from the fifth model character and leaves all
         * other bits unchanged.
         */
        public int featureFlags = 0; // 功能标志
        /**
         * dpi and width start from configured defaults, which are 203 and 384 when nothing is
         * configured. parsePrinterType overwrites dpi but never width.
         */
        public int dpi = DzConfig.getInt(StringIds.DzCommon_printer_default_dpi, 203); // 默认DPI
        public int width = DzConfig.getInt(StringIds.DzCommon_printer_default_width, 384); // 默认宽度

        public boolean hasLength() {
            return maxLength != 0;
        }

        @Override
        public PrinterConfig clone() {
            try {
                // Every field is a primitive, a String or an enum, so the shallow copy shares no
                // mutable state. null is returned only if super.clone refuses.
                return (PrinterConfig) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 打印机连接类型
     */
    public static enum PrinterType {
        None, // 无效或不是打印机
        /**
         * Only names in the legacy list produce LSPP, and getAddressTypeByName treats it as the
         * SPP address type.
         */
        LSPP, // 旧设备
        SPP, // SPP蓝牙
        BLE, // BLE蓝牙
        Dual, // 双模
    }

    /**
     * 从给定的打印机名称中解析出打印机类型
     *
     * @param name        设备蓝牙名称的原始字符串
     * @param checkLegacy 是否检查旧设备的名称
     * @param config      用于保存解析结果的配置信息，可以为null
     * @return 返回给定的蓝牙名称表示的打印机类型
     */
    public static PrinterType parsePrinterType(String name, boolean checkLegacy, PrinterConfig config) {
        // do/while(false) lets a filter miss break out to the single None return at the end. Every
        // other exit returns directly.
        do {
            if (!PRINTER_NAME_FILTER.matches(name)) {
                break;
            }

            String brand = "";
            // The legacy check passes an empty brand, so a listed legacy name returns LSPP only
            // when no trade names are configured. Otherwise it falls through to normal model
            // parsing.
            if (checkLegacy && BluetoothPrinter.isOldPackageSupported() && isLegacyPrinter(name)) {
                // 是老设备，但支持过滤品牌
                if (isSupportedTradeName(brand)) {
                    return PrinterType.LSPP;
                }
            }

            // Example: "P1-12305678" has pos 2 and length 11, and 2+8<11 holds, so the 8-character
            // suffix "12305678" is parsed. A shorter suffix goes to the fallback with the whole
            // name.
            int pos = name.lastIndexOf('-');
            // 打印机名称后缀部分至少需要8个字符
            if (!(pos > 0 && pos + 8 < name.length())) {
                return PrinterTypeFallback.fallbackPrinterType(name, config);
            }

            // 打印机名称后缀部分
            String modelSuffix = name.substring(pos + 1);
            // 检查最终的型号规范
            if (!Pattern.matches("^[A-Z]{0,2}[0-9]{4,5}[0-9A-Z]{2,5}[0-9]{2}$", modelSuffix)) {
                // The suffix must be up to two capitals, then 4–5 digits, then 2–5 digits or
                // capitals, then 2 digits. Anything else goes to the fallback with the suffix.
                return PrinterTypeFallback.fallbackPrinterType(modelSuffix, config);
            }

            // 判断是否是纯数字模式
            boolean isDigitsOnly = TextUtils.isDigitsOnly(modelSuffix);

            // 解析型号
            int checksum1 = 0;
            // By the regex above, a letter at index 1 means indexes 0 and 1 are both letters.
            // isDigitsOnly was computed before the brand is cut off, so any brand sends the
            // checksum through the char-code branch.
            if (!Character.isDigit(modelSuffix.charAt(1))) {
                // 两个字符的品牌前缀
                brand = modelSuffix.substring(0, 2);
                modelSuffix = modelSuffix.substring(2);
                // 方便校验和处理
                checksum1 += brand.charAt(0) * 11 + brand.charAt(1) * 13;
            } else if (!Character.isDigit(modelSuffix.charAt(0))) {
                // 单字符的品牌前缀
                brand = modelSuffix.substring(0, 1);
                modelSuffix = modelSuffix.substring(1);
                // 方便校验和处理
                checksum1 += brand.charAt(0) * 17;
            }

            // At least 8 characters must remain after the brand is removed, and the brand,
            // possibly empty, must pass isSupportedTradeName.
            if (modelSuffix.length() < 8 || !isSupportedTradeName(brand)) {
                return PrinterTypeFallback.fallbackPrinterType(modelSuffix, config);
            }

            // 第四位是校验码
            if (isDigitsOnly && modelSuffix.length() < 9 && modelSuffix.charAt(3) == '0') {
                // 纯数字模式且第四位为0，跳过合法性校验
            } else {
                // 检查校验码
                int checksum = checksum1;
                // Reached unless the suffix is all digits, under 9 long, with '0' at index 3;
                // "12305678", for example, skips this check. Index 3 is never weighted, because it
                // holds the expected check character.
                if (isDigitsOnly) {
                    checksum += (modelSuffix.charAt(0) - '0') * 2 + (modelSuffix.charAt(1) - '0') * 3
                            + (modelSuffix.charAt(2) - '0') * 5;
                    for (int i = 4; i < modelSuffix.length(); i++) {
                        checksum += (modelSuffix.charAt(i) - '0') * (0 == (i & 1) ? 7 : 9);
                    }
                } else {
                    // Suffixes with letters weigh raw char codes rather than digit values, so '1'
                    // counts as 49. checksum1 already holds the brand letters weighted by 11 and
                    // 13, or by 17 for a one-letter brand.
                    checksum += modelSuffix.charAt(0) * 2 + modelSuffix.charAt(1) * 3 + modelSuffix.charAt(2) * 5;
                    for (int i = 4; i < modelSuffix.length(); i++) {
                        checksum += modelSuffix.charAt(i) * (0 == (i & 1) ? 7 : 9);
                    }
                }
                // Worked example for "12345678": 1*2+2*3+3*5 = 23, then 5*7+6*9+7*7+8*9 = 210,
                // giving 233. 233%10 = 3 selects '2', which differs from the '4' at index 3, so
                // the name falls back.
                char checksum2 = "5682904137".charAt(checksum % 10);

                // 校验码需要与第四位一致
                if (checksum2 != modelSuffix.charAt(3)) {
                    return PrinterTypeFallback.fallbackPrinterType(modelSuffix, config);
                }
            }

            PrinterType printerType = null;
            // The digits at indexes 1–2 choose the type in bands of 20: 00–19 is Dual, 20–39 is
            // SPP, 40–59 is BLE, and 60–99 falls back. For example, "12305678" gives 23/20 = 1,
            // which is SPP.
            switch (Integer.parseInt(modelSuffix.substring(1, 3)) / 20) {
                case 0:
                    // 双模
                    printerType = PrinterType.Dual;
                    break;
                case 1:
                    // SPP
                    printerType = PrinterType.SPP;
                    break;
                case 2:
                    // BLE
                    printerType = PrinterType.BLE;
                    break;
                default:
                    return PrinterTypeFallback.fallbackPrinterType(modelSuffix, config);
            }

            // config is written only on success. Every fallback path leaves it to
            // PrinterTypeFallback.
            if (config != null) {
                // A suffix under 9 characters, or one with a letter at index 4, clears flag 4096
                // and gets dpi 300 if a brand was found, otherwise 203. "12305678" gets 203.
                if (modelSuffix.length() < 9 || !Character.isDigit(modelSuffix.charAt(4))) {
                    config.featureFlags = BitFlags.clearFlags(config.featureFlags, 4096);
                    if (TextUtils.isEmpty(brand)) {
                        config.dpi = 203;
                    } else {
                        config.dpi = 300;
                    }
                } else {
                    // Otherwise the digit at index 4 sets flag 4096 when it is at least 5, and
                    // DPI_VALUES is indexed by that digit %5. For example, '7' sets the flag and
                    // uses index 2.
                    int flag = modelSuffix.charAt(4) - '0';
                    config.featureFlags = BitFlags.updateFlags(config.featureFlags,
                            // 第5位决定功能标志和DPI
                            4096, flag >= 5);
                    config.dpi = Features.DPI_VALUES[flag % 5];
                }
                config.printerType = printerType;
                config.modelPrefix = brand;
            }
            return printerType;
        } while (false);
        return PrinterType.None;
    }

    /**
     * 从蓝牙设备中解析出连接类型
     *
     * @param device 需要解析的蓝牙设备
     * @return 如果给定的{@code device}为null，返回null；否则，返回给定设备的连接类型
     */
    public static IDzPrinter.AddressType getAddressType(BluetoothDevice device) {
        if (device == null) {
            return null;
        }

        // Any other type, including unknown, falls through to SPP.
        switch (device.getType()) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC: {
                return IDzPrinter.AddressType.SPP;
            }
            case BluetoothDevice.DEVICE_TYPE_LE: {
                return IDzPrinter.AddressType.BLE;
            }
            case BluetoothDevice.DEVICE_TYPE_DUAL: {
                return IDzPrinter.AddressType.DUAL;
            }
        }
        return IDzPrinter.AddressType.SPP;
    }

    /**
     * 从给定蓝牙设备名称中解析连接类型
     *
     * @param name 需要解析的蓝牙设备名称
     * @return 如果给定的{@code name}不是打印机，返回null；否则，返回给定名称打印机的连接类型
     */
    public static IDzPrinter.AddressType getAddressTypeByName(String name) {
        // LSPP and SPP both map to SPP. None gives null, so callers can tell non-printers apart.
        switch (getPrinterType(name)) {
            case SPP:
            case LSPP:
                return IDzPrinter.AddressType.SPP;
            case BLE:
                return IDzPrinter.AddressType.BLE;
            case Dual:
                return IDzPrinter.AddressType.DUAL;
        }
        return null;
    }

    /**
     * 通过名称或表达式过滤出需要蓝牙打印机名称列表
     *
     * @param printers 需要匹配的打印机名称或表达式，多个之间用;分隔
     * @param filter   过滤模式
     * @return 已配对打印机中匹配的打印机列表，如果找不到匹配的打印机，将返回一个新的空列表
     */
    public static List<IDzPrinter.PrinterAddress> findPrinters(String printers, int filter) {
        // A list is always returned; it is empty when there is no adapter, no paired printer, or
        // no match.
        DzArrayList<IDzPrinter.PrinterAddress> copy = new DzArrayList<>();

        // 所有已配对成功的打印机设备列表
        Set<BluetoothDevice> devices = getPrinterDevices();
        if (devices != null && !devices.isEmpty()) {
            // Only devices that already passed isPrinterDevice reach this filter, so it can only
            // narrow the set. The mode is whatever int the caller passes.
            PrinterNameFilter printerNameFilter = new PrinterNameFilter(printers, filter);
            for (BluetoothDevice device : devices) {
                String name = device.getName();
                // 检查当前设备是否匹配
                if (printerNameFilter.matches(name)) {
                    copy.add(new IDzPrinter.PrinterAddress(name, getDeviceAddress(device), getAddressTypeByName(name)));
                }
            }

            // Results are ordered by shownName without regard to case.
            copy.sort(new Comparator<IDzPrinter.PrinterAddress>() {
                @Override
                public int compare(IDzPrinter.PrinterAddress left, IDzPrinter.PrinterAddress right) {
                    return StringUtils.compareStringsIgnoreCase(left.shownName, right.shownName);
                }
            });
        }
        return copy;
    }

    /**
     * 从已配对的设备中查找给定蓝牙地址的已配对设备
     *
     * @param adapter 蓝牙适配器
     * @param address 需要查找的蓝牙地址
     * @return 已配对设备，不存在已配对的蓝牙设备返回null
     */
    public static BluetoothDevice findBondedDevice(final BluetoothAdapter adapter, String address) {
        // A null adapter throws inside the try and ends in null, as does a null address once any
        // bonded device is present. Address comparison ignores case.
        try {
            // 所有已配对成功的蓝牙设备列表
            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            // 查找给定地址的配对设备
            if (devices != null && devices.size() > 0) {
                for (BluetoothDevice device : devices) {
                    if (device != null && address.equalsIgnoreCase(device.getAddress())) {
                        return device;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从已配对的设备中查找给定蓝牙地址的已配对设备
     *
     * @param address 需要查找的蓝牙地址
     * @return 已配对设备，不存在已配对的蓝牙设备返回null
     */
    public static BluetoothDevice getBondedDevice(String address) {
        return findBondedDevice(BluetoothAdapter.getDefaultAdapter(), address);
    }

    /**
     * 获取已配对成功的蓝牙设备列表
     *
     * @return 已配对成功的蓝牙设备列表
     */
    public static Set<BluetoothDevice> getBondedDevices() {
        // Returns an empty set rather than null when there is no adapter or the call throws.
        try {
            // 所有已配对成功的蓝牙设备列表
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                return adapter.getBondedDevices();
            }
        } catch (Throwable e) {
            LOG.errorFormat("", "BluetoothUtils.getBondedDevices() failed for %s", e.toString());
        }
        return new HashSet<>();
    }

    /**
     * 获取已配对成功的打印机蓝牙设备列表
     *
     * @return 已配对成功的打印机蓝牙设备列表
     */
    public static Set<BluetoothDevice> getPrinterDevices() {
        // 所有已配对成功的蓝牙设备列表
        Set<BluetoothDevice> fullList = getBondedDevices();

        // 已配对成功的打印机蓝牙设备列表
        Set<BluetoothDevice> devices = new HashSet<>();
        if (fullList != null) {
            for (BluetoothDevice device : fullList) {
                // isPrinterDevice goes through parsePrinterType, so the global filter, legacy
                // names and trade-name rules all apply here.
                if (isPrinterDevice(device)) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    /**
     * 获取蓝牙设备的地址
     *
     * @param device 需要获取的蓝牙设备
     * @return 蓝牙地址，device为null或获取地址失败返回null
     */
    public static String getDeviceAddress(BluetoothDevice device) {
        try {
            // The address is returned upper-cased. A null device or a thrown exception gives null.
            return device == null ? null : StringUtils.toUpperLocale(device.getAddress());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定的蓝牙设备配对状态
     *
     * @param adapter 蓝牙适配器
     * @param address 需要获取配对状态的设备蓝牙地址
     * @return 配对状态，参见{@link BluetoothDevice#getBondState()}
     */
    public static int getBondState(final BluetoothAdapter adapter, String address) {
        try {
            // getRemoteDevice may switch the adapter on. A missing device or any failure reports
            // BOND_NONE.
            BluetoothDevice device = getRemoteDevice(adapter, address);
            return device == null ? BluetoothDevice.BOND_NONE : device.getBondState();
        } catch (Throwable e) {
            return BluetoothDevice.BOND_NONE;
        }
    }

    /**
     * 获取指定的蓝牙设备配对状态
     *
     * @param address 需要获取配对状态的设备蓝牙地址
     * @return 配对状态，参见{@link BluetoothDevice#getBondState()}
     */
    public static int getBondState(String address) {
        return getBondState(BluetoothAdapter.getDefaultAdapter(), address);
    }

    /**
     * 获取指定的蓝牙设备名称
     *
     * @param adapter 蓝牙适配器
     * @param address 需要获取设备名称的蓝牙地址
     * @return 设备名称，获取失败将返回空字符串
     */
    public static String getDeviceName(final BluetoothAdapter adapter, String address) {
        try {
            BluetoothDevice device = getRemoteDevice(adapter, address);
            // A found device's name is returned as is, and getName can return null. Only a missing
            // device or an exception gives an empty string.
            return device == null ? "" : device.getName();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 获取指定的蓝牙设备名称
     *
     * @param address 需要获取设备名称的蓝牙地址
     * @return 设备名称，获取失败将返回空字符串
     */
    public static String getDeviceName(String address) {
        return getDeviceName(BluetoothAdapter.getDefaultAdapter(), address);
    }

    /**
     * 根据设备名称或MAC地址查找打印机，如果有多个名称都匹配，返回最后一个名称匹配到的打印机
     *
     * @param printers 设备名称或MAC地址，多个名称之间用;分隔
     * @return 匹配的打印机
     */
    public static IDzPrinter.PrinterAddress getPrinterInfo(String printers) {
        List<IDzPrinter.PrinterAddress> printerList = IDzPrinter.Factory.getAllPrinters();
        IDzPrinter.PrinterAddress found = null;
        // A value with ':' after its first character is treated as one MAC address, and the first
        // printer with that address is returned at once.
        if (printerList != null && !TextUtils.isEmpty(printers)) {
            if (printers.indexOf(':') > 0) {
                for (IDzPrinter.PrinterAddress address : printerList) {
                    if (printers.equalsIgnoreCase(address.macAddress)) {
                        return address;
                    }
                }
            } else {
                // Each listed name replaces found with its first match, by full name or by name
                // without its last -suffix, so the last matching entry wins. For example, "A;B"
                // with both printers present returns B's printer.
                for (String printer : StringUtils.splitMulti(printers)) {
                    if (TextUtils.isEmpty(printer)) {
                        continue;
                    }
                    for (IDzPrinter.PrinterAddress address : printerList) {
                        if (printer.equalsIgnoreCase(address.shownName)
                                || printer.equalsIgnoreCase(BluetoothUtils.stripModelSuffix(address.shownName))) {
                            found = address;
                            break;
                        }
                    }
                }
            }
        }
        return found;
    }

    /**
     * 去掉打印机名称中最后一个-及其后面的部分
     *
     * @param name 需要处理的打印机名称，可以为null
     * @return 返回去掉后缀的打印机名称
     */
    public static String stripModelSuffix(String name) {
        // null and empty names are returned unchanged.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // pos > 0 leaves a name alone when its only '-' is the first character. For example,
        // "P1-X-1234" becomes "P1-X".
        int pos = name.lastIndexOf('-');
        return pos > 0 ? name.substring(0, pos) : name;
    }

    /**
     * 从蓝牙设备中解析出打印机类型
     *
     * @param device 需要解析的蓝牙设备
     * @return 如果给定的{@code device}为null或不是打印机，返回{@link PrinterType#None}；否则，返回打印机类型
     */
    public static PrinterType getPrinterType(BluetoothDevice device) {
        return device == null ? PrinterType.None : getPrinterType(device, null);
    }

    /**
     * 从蓝牙设备中解析出打印机类型
     *
     * @param device 需要解析的蓝牙设备
     * @param config 用于保存解析结果的配置信息，可以为null
     * @return 如果给定的{@code device}为null或不是打印机，返回{@link PrinterType#None}；否则，返回打印机类型
     */
    public static PrinterType getPrinterType(BluetoothDevice device, PrinterConfig config) {
        return device == null ? PrinterType.None : getPrinterType(device.getName(), config);
    }

    /**
     * 从给定蓝牙设备名称中解析打印机类型
     *
     * @param name 需要解析的蓝牙设备名称
     * @return 如果给定的{@code name}不是打印机，返回{@link PrinterType#None}；否则，返回打印机类型
     */
    public static PrinterType getPrinterType(String name) {
        // Both name overloads turn on the legacy-name check.
        return parsePrinterType(name, true, null);
    }

    /**
     * 从给定蓝牙设备名称中解析打印机类型
     *
     * @param name   需要解析的蓝牙设备名称
     * @param config 用于保存解析结果的配置信息，可以为null
     * @return 如果给定的{@code name}不是打印机，返回{@link PrinterType#None}；否则，返回打印机类型
     */
    public static PrinterType getPrinterType(String name, PrinterConfig config) {
        return parsePrinterType(name, true, config);
    }

    /**
     * 根据地址获取设备
     *
     * @param adapter 蓝牙适配器
     * @param address 设备地址
     * @return 返回找到的设备
     */
    public static BluetoothDevice getRemoteDevice(final BluetoothAdapter adapter, String address) {
        BluetoothDevice device = null;
        try {
            if (adapter != null && !TextUtils.isEmpty(address)) {
                // When the adapter is off, this tries to enable it and looks up the device only if
                // enable() reports success; otherwise the result is null.
                if (adapter.isEnabled()) {
                    device = adapter.getRemoteDevice(address);
                } else if (adapter.enable()) {
                    device = adapter.getRemoteDevice(address);
                }
            }
        } catch (Throwable e) {
            // Failures are logged and give null.
            LOG.errorFormat("", "BluetoothUtils.getRemoteDevice(.., %s) failed for %s", address, e.toString());
        }
        return device;
    }

    /**
     * 根据地址获取设备
     *
     * @param address 设备地址
     * @return 返回找到的设备
     */
    public static BluetoothDevice getRemoteDevice(String address) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && !TextUtils.isEmpty(address)) {
                return getRemoteDevice(adapter, address);
            }
        } catch (Throwable e) {
            LOG.errorFormat("", "BluetoothUtils.getRemoteDevice(%s) failed for %s", address, e.toString());
        }
        return null;
    }

    /**
     * 判断蓝牙适配器是否可用
     */
    public static boolean isAdapterEnabled() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Device does not support Bluetooth
            return adapter != null && adapter.isEnabled();
        } catch (Throwable e) {
            LOG.errorFormat("", "BluetoothUtils.isAdapterEnabled() failed for %s", e.toString());
        }
        return false;
    }

    /**
     * 取消蓝牙设备搜索
     */
    public static void cancelDiscovery() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Only cancels when a discovery is running.
            if (adapter != null && adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭蓝牙Socket
     *
     * @param socket 需要关闭的蓝牙socket
     */
    public static void closeSocket(BluetoothSocket socket) {
        if (socket != null) {
            // 关闭时的异常都忽略
            try {
                // The streams are closed before the socket, each in its own try, so a failure in
                // one step never skips the steps after it.
                socket.getInputStream().close();
            } catch (Throwable e) {
            }
            try {
                socket.getOutputStream().close();
            } catch (Throwable e) {
            }
            try {
                socket.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 配对
     *
     * @param device 需要配对的蓝牙设备
     * @return true表示配对指令发送成功
     */
    public static boolean createBond(BluetoothDevice device) {
        try {
            // Calls the device's createBond method by reflection. Any failure, including a null
            // device or a missing method, gives false.
            return (Boolean) device.getClass().getMethod("createBond").invoke(device);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 移除配对
     *
     * @param device 需要解除配对的设备
     */
    public static boolean removeBond(BluetoothDevice device) {
        try {
            // Calls the device's removeBond method by reflection and gives false on any failure.
            return (Boolean) device.getClass().getMethod("removeBond").invoke(device);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置配对的PIN值
     *
     * @param device 需要配对的设备
     * @param pin    配对的PIN
     */
    public static boolean setPin(BluetoothDevice device, String pin) {
        try {
            // The PIN is encoded as UTF-8. A null pin throws here and gives false without logging.
            return setPin(device, pin.getBytes("UTF-8"));
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 设置配对的PIN值
     *
     * @param device 需要配对的设备
     * @param pin    配对的PIN
     */
    public static boolean setPin(BluetoothDevice device, byte[] pin) {
        try {
            // Calls setPin(byte[]) by reflection and gives false on any failure.
            return (Boolean) device.getClass().getMethod("setPin", byte[].class).invoke(device, pin);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断给定的打印机名称是否是旧设备
     *
     * @param name 打印机名称
     * @return 返回给定名称是否是旧设备
     */
    static boolean isLegacyPrinter(String name) {
        if (legacyPrinterNames == null) {
            synchronized (BluetoothUtils.class) {
                // The map is filled completely before it is assigned, and names are upper-cased so
                // that the lookup below, which also upper-cases, ignores case.
                HashMap<String, Boolean> map = new HashMap<>();
                // 初始化老设备映射表，将老设备的名称格式化为大写
                String[] values = StringUtils.splitMulti(ResourceUtils.getString(StringIds.DzPrinter_legacy_printer_names));
                if (values != null) {
                    for (String value : values) {
                        value = StringUtils.nullToEmpty(value).trim();
                        if (!TextUtils.isEmpty(value)) {
                            map.put(StringUtils.toUpperLocale(value), true);
                        }
                    }
                }
                legacyPrinterNames = map;
            }
        }

        // 判断是否是老设备名称
        return legacyPrinterNames.containsKey(StringUtils.toUpperLocale(name));
    }

    /**
     * 加载品牌名称，其中+开头的将加入映射表，-开头的将排除
     *
     * @param _tradeNames 需要加载的品牌名称列表，其中+表示字符串要添加到映射表里，-表示排除，默认为加入映射表
     */
    static synchronized void loadTradeNames(String _tradeNames) {
        HashMap<String, Boolean> names = new HashMap<>();
        // The include flag is reset because the whole table is rebuilt from the new string.
        hasIncludeTradeNames = false;
        String[] values = StringUtils.splitMulti(_tradeNames);
        if (values != null) {
            for (String value : values) {
                value = StringUtils.toUpperLocale(StringUtils.nullToEmpty(value).trim());
                if (!TextUtils.isEmpty(value)) {
                    // Entries are upper-cased before the prefix check. A + prefix or no prefix
                    // allows the brand and records that an include list exists, while a - prefix
                    // denies the brand.
                    switch (value.charAt(0)) {
                        case '+': {
                            value = value.substring(1).trim();
                            if (!TextUtils.isEmpty(value)) {
                                names.put(value, true);
                                hasIncludeTradeNames = true;
                            }
                            break;
                        }
                        case '-': {
                            value = value.substring(1).trim();
                            if (!TextUtils.isEmpty(value)) {
                                names.put(value, false);
                            }
                            break;
                        }
                        default: {
                            names.put(value, true);
                            hasIncludeTradeNames = true;
                            break;
                        }
                    }
                }
            }
        }
        // The new map replaces the old one only after it has been filled.
        BluetoothUtils.tradeNames = names;
    }
}
