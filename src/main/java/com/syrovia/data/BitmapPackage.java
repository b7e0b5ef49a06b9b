/*
 * Turns an Android Bitmap into a list of printer command packages by thresholding it into 1-bit
 * rows and sending each row in the shortest of several encodings. printBitmap fixes the order of
 * work. applyBundleSettings creates the output list, emits setup commands and a reserved
 * statistics package, and resets per-page state. renderBitmap places and thresholds each row and
 * feeds it to printRowRepeat. finishPage flushes pending output and, for most device types,
 * backfills the reserved package and appends code 40. Blank rows and identical repeats wait in
 * lineAction, lineOffset and printLine so they collapse into one feed or repeat count, while
 * prevLine keeps the last sent row for delta encoding.
 */
package com.syrovia.data;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzLog;
import com.syrovia.common.IntValue;

/**
 * All per-page state lives in fields, so one instance works on one bitmap at a time. Every sending
 * method needs buffer, and only applyBundleSettings creates it.
 */
public class BitmapPackage
{
    public static final DzLog log = DzLog.getLogger("DzPrinter.BitmapPackage");

    /**
     * Read once from configuration when the class loads, defaulting to true. Together with
     * extendedMode it sets the initial useSuperBitmap of each instance.
     */
    public static boolean superBitmapSupported = DzConfig.getBoolean(R.integer.DzPrinter_support_super_bitmap, true);

    // 5位/6位行程编码的码长表
    protected static final short[] codeLengths5 = {};
    /**
     * Code tables for the 5-bit and 6-bit run encoders. Entry vi gives the number of dots that
     * code vi covers, and encodeRun5 and encodeRun6 search them from the last entry downward.
     */
    protected static final short[] codeLengths6 = {};

    /**
     * None means no page is open and rows are refused. Line means lineOffset counts blank rows not
     * yet fed. Print means printLine is pending and lineOffset counts how many times it repeats.
     */
    protected enum LineAction { None, Line, Print }

    protected final BluetoothUtils.PrinterConfig deviceInfo;
    protected final com.syrovia.printer.ExtendedPrinter.PrinterParam printerSpec;
    /**
     * Taken from deviceInfo.minLength. The values 16 and 303 select separate command forms
     * throughout, and every other value takes the default path.
     */
    protected final short deviceType;
    /**
     * Bit flags from printerSpec.softwareFlags. 0x80 enables byte-repeat encoding, 0x10 the 5-bit
     * and 0x20 the 6-bit run and delta encodings, 0x600 gives the default alignment, and 0x4000
     * adds a half turn to the print direction.
     */
    protected final int features;
    protected final int printerDpi;
    protected final int printerWidth;
    public    final boolean extendedMode = DataPackage.isDefaultStart();
    /**
     * flushPrintLine tries the compressed row encodings only when this is true; otherwise rows go
     * out in a plain per-device form.
     */
    public    boolean useSuperBitmap     = superBitmapSupported && extendedMode;

    /**
     * Output of the current page. applyBundleSettings replaces it and getBuffer returns it, so any
     * send before the first applyBundleSettings call finds it null.
     */
    protected CommandBuffer.PackageList buffer;
    /**
     * Length of the head package just before the reserved code 37 package was added. finishPage
     * copies the final statistics over the bytes starting at this offset.
     */
    protected int         bufferStart;
    /**
     * Bytes per output row. renderBitmap recomputes it as (lineWidth + 7) / 8 before any row is
     * sent, and it caps both the trimmed row length and the output size of every encoder.
     */
    protected int         lineBytes     = 48;
    /**
     * renderBitmap tests bits 0x200 and 0x400 here to decide how overflow or spare width is split
     * between the two sides.
     */
    protected int         alignment     = 0;
    protected boolean     antiColor;
    protected DzBitmap.Direction direction = DzBitmap.Direction.Normal;
    /**
     * When set, renderBitmap flips the image through DzBitmap before it rotates it.
     */
    protected boolean     transformBitmap;
    /**
     * Signed shift in dots. Negative values are valid, which is why the bundle lookup uses
     * Integer.MIN_VALUE rather than -1 to mark a missing key.
     */
    protected int         horizontalOffset = 0;
    protected int         verticalOffset   = 0;

    /**
     * Gray levels below this value become black dots; antiColor inverts the test.
     */
    protected int         threshold    = 192;

    protected int   leftMarginPx;
    protected int   rightMarginPx;
    protected int   topMarginPx;
    protected int   bottomMarginPx;

    /**
     * Last row actually sent, used as the reference for delta encoding. Any blank feed clears it,
     * so a delta never spans a gap.
     */
    protected byte[]  prevLine;
    protected int     prevLength;
    /**
     * Row waiting to be sent. It is the caller's array itself, not a copy, and printLength leaves
     * out its trailing zero bytes.
     */
    protected byte[]  printLine;
    protected int     printLength;
    /**
     * Its meaning depends on lineAction: the number of pending blank rows in Line state, or the
     * repeat count of printLine in Print state.
     */
    protected int     lineOffset;
    protected LineAction lineAction;

    /**
     * Ring buffer of per-row dot counts spanning about 3 mm of paper. windowSum is the sum of its
     * entries and windowIndex is the next slot to overwrite.
     */
    protected int[]   dotWindow;
    protected int     windowSum;
    protected int     windowIndex;
    /**
     * Peak dots in a single row. maxLEDots holds the peak of the window average, minSfDots the
     * smallest nonzero row count seen, and totalDots the sum over all rows, repeats included.
     */
    protected int     maxSfDots     = 0;
    protected int     maxLEDots     = 0;
    protected int     minSfDots     = 0;
    protected int     totalDots     = 0;

    /**
     * Per-page statistics for the log. sumLines counts blank rows fed, the other sum fields count
     * rows sent in each mode, and the savedBytes fields add up the bytes saved against the raw
     * form.
     */
    protected int sumLines            = 0;
    protected int sumRawPrints        = 0;
    protected int sumMode41Lines      = 0;
    protected int sumMode44Lines      = 0;
    protected int sumMode45Lines      = 0;
    protected int sumMode60Lines      = 0;
    protected int sumMode61Lines      = 0;
    protected int totalRepeats        = 0;
    protected int savedBytes41        = 0;
    protected int savedBytes44        = 0;
    protected int savedBytes45        = 0;
    protected int savedBytes60        = 0;
    protected int savedBytes61        = 0;

    /**
     * Copies device limits only; no output list exists until applyBundleSettings runs.
     */
    public BitmapPackage(BluetoothUtils.PrinterConfig deviceInfo, com.syrovia.printer.ExtendedPrinter.PrinterParam printerSpec)
    {
        this.deviceInfo   = deviceInfo;
        this.printerSpec  = printerSpec;
        this.deviceType   = deviceInfo.minLength;
        this.features     = printerSpec.softwareFlags;
        this.printerDpi   = printerSpec.printerDPI;
        this.printerWidth = printerSpec.printerWidth;
        this.lineAction   = LineAction.None;
    }

    /**
     * Sends a command whose payload is length 5-bit codes already packed by encodeRun5. The length
     * field holds the code count, not the byte count.
     */
    protected void sendPacked5Bit(byte code, byte[] data, int length)
    {
        if (length <= 0) return;

        // Codes round up to whole bytes: 10 codes are 50 bits, so (50 + 7) / 8 = 7 bytes.
        int byteLength  = (length * 5 + 7) / 8;
        // The eight spare bytes cover the start byte, the command code and the length field that
        // writeLength places from index 2.
        byte[] buffer = new byte[byteLength + 4 + 4];
        buffer[0]  = DataPackage.startByte;
        buffer[1]  = code;

        // writeLength returns the index after the field, so the payload follows it directly and
        // only the bytes actually written are passed on.
        int i = DataPackage.writeLength(buffer, 2, length);
        DzArrays.copyBytesRange(buffer, i, data, 0, byteLength);
        sendPacket(DataPackage.ofPrefix(buffer, i + byteLength));
    }

    /**
     * Same framing as sendPacked5Bit, but for 6-bit codes: 10 codes are 60 bits, so 8 bytes.
     */
    protected void sendPacked6Bit(byte code, byte[] data, int length)
    {
        if (length <= 0) return;

        int byteLength  = (length * 6 + 7) / 8;
        byte[] buffer = new byte[byteLength + 4 + 4];
        buffer[0]  = DataPackage.startByte;
        buffer[1]  = code;

        int i = DataPackage.writeLength(buffer, 2, length);
        DzArrays.copyBytesRange(buffer, i, data, 0, byteLength);
        sendPacket(DataPackage.ofPrefix(buffer, i + byteLength));
    }

    /**
     * Frames a payload that is already byte-encoded, such as the output of encodeRepeats, with the
     * same start byte, code and length header.
     */
    protected void sendRawBytes(byte code, byte[] data, int length)
    {
        if (length <= 0) return;

        byte[] buffer = new byte[length + 4 + 4];
        buffer[0]  = DataPackage.startByte;
        buffer[1]  = code;

        int i = DataPackage.writeLength(buffer, 2, length);
        DzArrays.copyBytesRange(buffer, i, data, 0, length);
        sendPacket(DataPackage.ofPrefix(buffer, i + length));
    }

    /**
     * Emits code 46 packets covering count rows; flushPrintLine uses it for the repeats that
     * follow a row it has just sent.
     */
    protected void sendBlankLines(int count)
    {
        if (count <= 0) return;

        // The count is tallied even for device type 303, which returns below without adding any
        // packet.
        totalRepeats += count;
        byte[] buffer = new byte[] { DataPackage.startByte, 46, 0, 0 };
        int maxRepeat;
        if (deviceType == 16) maxRepeat = 191;
        else if (deviceType == 303) return;
        else maxRepeat = 16383;

        // A packet carrying maxRepeat stands for maxRepeat + 1 rows, hence the larger step. With
        // type 16 and a count of 400, two packets of 191 cover 384 rows and the remaining 16 are
        // sent as 15.
        while (count > maxRepeat)
        {
            sendPacket(DataPackage.ofPrefix(buffer, DataPackage.writeVarLength(buffer, 2, (short) maxRepeat)));
            count -= (maxRepeat + 1);
        }

        if (count > 0) sendPacket(DataPackage.ofPrefix(buffer, DataPackage.writeVarLength(buffer, 2, (short) (count - 1))));
    }

    /**
     * Starts a page. It must run before renderBitmap and finishPage, because it creates buffer and
     * dotWindow, sets lineAction to Line and resets every counter.
     */
    protected void applyBundleSettings(Bundle bundle)
    {
        // A null bundle behaves like one with every key absent, so all defaults apply.
        if (bundle == null) bundle = new Bundle();

        log.info("Start BitmapPackage");
        if (log.isDebugEnabled()) {
            log.debug(bundle.toString());
            log.debug("PrinterDPI   : " + printerDpi);
            log.debug("PrinterWidth : " + printerWidth);
        }

        // 初始化输出缓冲区
        buffer = new CommandBuffer.PackageList();

        // 以打印份数作为位图打印的引导
        int pageCount = bundle.getInt("PAGE_KEY", 0);
        // Type 16 gets no leading commands and no reserved package, which is why finishPage skips
        // the backfill for it as well as for 303.
        if (deviceType == 303) {
            writeBytes(new byte[] {});
        } else if (deviceType != 16) {
            // Masked to 16 bits; it is 0 when PAGE_KEY is absent.
            sendCommandShort((byte) 32, (short) (pageCount & 0xFFFF), false);

            // 记录位置，结束时回填位图命令
            bufferStart = buffer.getHead().getLength();
            // This local array shadows the field buffer, and sendPacket still adds to the field.
            // Both values are 1 << 14, the same offset finishPage adds to its final counts when it
            // rebuilds this package and copies it over these bytes.
            byte[] buffer = new byte[4];
            DataPackage.writeVarLength(buffer, 0, (short) (1 << 14));
            DataPackage.writeVarLength(buffer, 2, (short) (1 << 14));
            sendPacket(new DataPackage((byte) 37, buffer));
        }

        // 反色
        antiColor = bundle.getBoolean("ANTI_COLOR", false);

        // 是否先对图片做变换
        transformBitmap = bundle.getBoolean("", false);

        // 边距，优先使用0.1mm单位，否则使用像素
        int margin = bundle.getInt("LEFT_MARGIN_01MM", -1);
        // A negative or missing scaled value falls back to the pixel key. A scaled value is
        // divided by 100 and multiplied by dots per millimetre, so 500 at 203 dpi gives 5 × 7.99 ≈
        // 40 dots. A result that is still negative becomes 0.
        if (margin < 0) margin = bundle.getInt("LEFT_MARGIN_PX", -1);
        else margin = Math.round(margin / 100f * (printerDpi / 25.4f));
        leftMarginPx = Math.max(0, margin);

        margin = bundle.getInt("RIGHT_MARGIN_01MM", -1);
        if (margin < 0) margin = bundle.getInt("RIGHT_MARGIN_PX", -1);
        else margin = Math.round(margin / 100f * (printerDpi / 25.4f));
        rightMarginPx = Math.max(0, margin);

        margin = bundle.getInt("TOP_MARGIN_01MM", -1);
        if (margin < 0) margin = bundle.getInt("TOP_MARGIN_PX", -1);
        else margin = Math.round(margin / 100f * (printerDpi / 25.4f));
        topMarginPx = Math.max(0, margin);

        margin = bundle.getInt("BOTTOM_MARGIN_01MM", -1);
        if (margin < 0) margin = bundle.getInt("BOTTOM_MARGIN_PX", -1);
        else margin = Math.round(margin / 100f * (printerDpi / 25.4f));
        bottomMarginPx = Math.max(0, margin);

        int intSetting;

        // 打印浓度，需要在PrinterParam给定的范围内
        intSetting = bundle.getInt("PRINT_DENSITY", -1);
        // The value must also be below darknessCount; speed below follows the same rule against
        // speedCount.
        if (intSetting >= 0 && intSetting < 255 && printerSpec.darknessCount > intSetting) {
            if (deviceInfo.minLength != 303) {
                sendCommand2((byte) 67, (byte) intSetting);
            } else {
                sendCommand2((byte) 67, (byte) (intSetting + 1));  // 此机型从1开始计数
            }
        }

        // 打印速度，需要在PrinterParam给定的范围内
        intSetting = bundle.getInt("PRINT_SPEED", -1);
        if (intSetting >= 0 && intSetting < 255 && printerSpec.speedCount > intSetting) {
            if (deviceInfo.minLength != 303) {
                sendCommand2((byte) 68, (byte) intSetting);
            } else {
                sendCommand2((byte) 68, (byte) (intSetting + 1));  // 此机型从1开始计数
            }
        }

        // 打印间隙类型
        intSetting = bundle.getInt("GAP_TYPE", -1);
        if (intSetting >= 0 && intSetting < 255) {
            if (deviceInfo.minLength != 303) {
                sendCommand2((byte) 66, (byte) intSetting);
            }

            // A gap length is sent only for a nonzero gap type and only for device types other
            // than 16 and 303.
            if (intSetting != 0 && deviceInfo.minLength != 16 && deviceInfo.minLength != 303) {
                // 间隙长度
                intSetting = bundle.getInt("GAP_LENGTH_01MM", -1);
                if (intSetting < 0) {
                    intSetting = bundle.getInt("GAP_LENGTH_PX", -1);
                    // Pixels are converted to the unit of the scaled key: 80 dots at 203 dpi give
                    // 80 × 2540 / 203 = 1000.
                    if (intSetting >= 0) intSetting = intSetting * 2540 / printerDpi;
                }

                if (intSetting >= 0) {
                    // Lengths up to (1 << 14) - 1 go through sendCommandShort; larger ones are
                    // clamped to (1 << 22) - 1 and take the separate package branch.
                    if (intSetting > (1 << 14) - 1) {
                        intSetting = Math.min(intSetting, (1 << 22) - 1);
                        byte[] buffer = new byte[] {};
                        sendPacket(new DataPackage((byte) 69, buffer));
                    } else {
                        sendCommandShort((byte) 69, (short) intSetting, true);
                    }
                }
            }
        }

        // 走纸方式
        if (deviceInfo.minLength != 16 && deviceInfo.minLength != 303) {
            intSetting = bundle.getInt("MOTOR_MODE", -1);
            if (intSetting >= 0 && intSetting < 255) sendCommand2((byte) 71, (byte) intSetting);
        }

        // 对齐方式
        alignment = bundle.getInt("PRINT_ALIGNMENT", features & 0x600);

        // 打印方向
        intSetting = bundle.getInt("PRINT_DIRECTION", -1);
        // Without a direction key the image stays unrotated. Feature bit 0x4000 then adds a half
        // turn on top of whatever direction was chosen.
        if (intSetting >= 0) direction = DzBitmap.Direction.fromDegrees(intSetting);
        else direction = DzBitmap.Direction.Normal;
        if ((features & 0x4000) != 0) direction = direction.combine(DzBitmap.Direction.Rotate180);
        log.debug("Direction    : " + direction.toString());

        // 打印内容的水平偏移
        intSetting = bundle.getInt("HORIZONTAL_OFFSET_01MM", Integer.MIN_VALUE);
        // MIN_VALUE marks a missing key because zero and negative offsets are valid. The scaled
        // key is converted to dots the same way as the margins.
        if (intSetting == Integer.MIN_VALUE) intSetting = bundle.getInt("HORIZONTAL_OFFSET_PX", 0);
        else intSetting = Math.round(intSetting / 100f * (printerDpi / 25.4f));
        horizontalOffset = intSetting;
        log.debug("HorOffset    : " + horizontalOffset);

        // 打印内容的垂直偏移
        intSetting = bundle.getInt("VERTICAL_OFFSET_01MM", Integer.MIN_VALUE);
        if (intSetting == Integer.MIN_VALUE) intSetting = bundle.getInt("VERTICAL_OFFSET_PX", 0);
        else intSetting = Math.round(intSetting / 100f * (printerDpi / 25.4f));
        verticalOffset = intSetting;
        log.debug("VerOffset    : " + verticalOffset);

        // 如果设置了黑白转换的灰度值，将图片进行黑白转换时使用，不然就用默认的阀值
        intSetting = bundle.getInt("IMAGE_THRESHOLD", -1);
        // Only 1 to 254 are accepted; anything else, including the -1 of a missing key, restores
        // 192.
        if (intSetting > 0 && intSetting < 0xFF) threshold = intSetting; else threshold = 192;
        log.debug("Threshold    : " + threshold);

        // 正的垂直偏移并入顶部边距
        int verOffset = verticalOffset;
        // A downward shift is just extra top margin. Only a negative offset stays in
        // verticalOffset, where renderBitmap uses it to skip leading image rows and shorten the
        // height.
        if (verOffset > 0) {
            topMarginPx += verOffset;
            verticalOffset = 0;
        }

        // The top margin becomes the first run of pending blank rows, fed before the first printed
        // row or by finishPage.
        lineAction = LineAction.Line;
        lineOffset = topMarginPx;

        prevLine = null;
        printLine = null;
        prevLength = printLength = 0;

        // The window length is 3 mm in rows, rounded: at 203 dpi, 609 / 25.4 + 0.5 = 24.48, so the
        // window has 24 entries.
        dotWindow = new int[(int) (printerDpi * 3 / 25.4 + 0.5)];
        windowSum = windowIndex = 0;
        maxSfDots = maxLEDots = minSfDots = totalDots = 0;

        // The counters are reset here so a second printBitmap call on the same instance reports
        // only its own page.
        sumLines = sumRawPrints = 0;
        sumMode41Lines = sumMode44Lines = sumMode45Lines = 0;
        sumMode60Lines = sumMode61Lines = 0;
        totalRepeats = 0;
        savedBytes41 = savedBytes44 = savedBytes45 = 0;
        savedBytes60 = savedBytes61 = 0;
    }

    /**
     * Appends 5-bit codes for one run to buffer, with index counting the codes already written. It
     * returns false as soon as the codes would exceed lineBytes bytes, which tells the caller to
     * drop this encoding.
     */
    protected boolean encodeRun5(byte[] buffer, IntValue index, boolean pixel, int length)
    {
        if (length <= 0) return true;

        // Position
        int bi = (index.value * 5) / 8;
        // The search starts at the last table entry and keeps vi after a match, so the same code
        // can be used again while the remaining run still covers it.
        int vi = codeLengths5.length - 1;

        // 从码表末尾开始向前匹配
        while (length > 0)
        {
            short codeLength = codeLengths5[vi];
            if (length >= codeLength)
            {
                length -= codeLength;
                // Bit 16 flags the run type, leaving the low four bits for the table index.
                int code = vi | (pixel ? 16 : 0);

                index.value++;
                // The check runs after the new code is counted but before it is written, so a
                // rejected code never touches buffer, which callers size as lineBytes + 4.
                if ((index.value * 5) > (lineBytes * 8)) return false;

                // Codes are packed most significant bit first, eight codes per five bytes, and the
                // count after the increment picks the slot. The first code (count 1) fills bits
                // 7..3 of byte 0. The second (count 2) puts its top three bits in byte 0 and its
                // low two bits in bits 7..6 of byte 1.
                switch (index.value & 7)
                {
                case 0:
                    buffer[bi++] |= code; break;
                case 1:
                    buffer[bi] |= code << 3; break;
                case 2:
                    buffer[bi++] |= code >>> 2;
                    buffer[bi] |= (code & 0b011) << 6; break;
                case 3:
                    buffer[bi] |= code << 1; break;
                case 4:
                    buffer[bi++] |= code >>> 4;
                    buffer[bi] |= (code & 0b01111) << 4; break;
                case 5:
                    buffer[bi++] |= code >>> 1;
                    buffer[bi] |= (code & 0b01) << 7; break;
                case 6:
                    buffer[bi] |= code << 2; break;
                case 7:
                    buffer[bi++] |= code >>> 3;
                    buffer[bi] |= (code & 0b0111) << 5; break;
                }
            }
            else if (length <= 12)          // 剩余长度较小时，直接从对应码位开始查找
            {
                // For a remaining run of 12 or less, the search jumps straight to entry length - 1
                // instead of stepping down one entry at a time.
                vi = length - 1;
            }
            else
            {
                vi--;
            }
        }

        return true;
    }

    /**
     * 6-bit counterpart of encodeRun5: it uses flag bit 32 and packs four codes per three bytes,
     * and the direct jump applies to runs of 20 or less.
     */
    protected boolean encodeRun6(byte[] buffer, IntValue index, boolean pixel, int length)
    {
        if (length <= 0) return true;

        // Position
        int bi = (index.value * 6) / 8;
        int vi = codeLengths6.length - 1;

        // 从码表末尾开始向前匹配
        while (length > 0)
        {
            short codeLength = codeLengths6[vi];
            if (length >= codeLength)
            {
                length -= codeLength;
                int code = vi | (pixel ? 32 : 0);

                index.value++;
                if ((index.value * 6) > (lineBytes * 8)) return false;

                // Slots repeat every four codes. Count 1 fills bits 7..2 of byte 0, count 2 splits
                // 2 + 4 bits over bytes 0 and 1, count 3 splits 4 + 2 bits over bytes 1 and 2, and
                // count 0 fills the low six bits of byte 2.
                switch (index.value & 3)
                {
                case 0:
                    buffer[bi++] |= code; break;
                case 1:
                    buffer[bi] |= code << 2; break;
                case 2:
                    buffer[bi++] |= code >>> 4;
                    buffer[bi] |= (code & 0b01111) << 4; break;
                case 3:
                    buffer[bi++] |= code >>> 2;
                    buffer[bi] |= (code & 0b011) << 6; break;
                }
            }
            else if (length <= 20)          // 剩余长度较小时，直接从对应码位开始查找
            {
                vi = length - 1;
            }
            else
            {
                vi--;
            }
        }

        return true;
    }

    /**
     * Writes one run of length copies of value in byte form: a count byte 0xC0 | n, with n from 1
     * to 63, followed by the value. It returns false once the output would pass lineBytes.
     */
    protected boolean encodeRepeat(byte[] buffer, IntValue index, byte value, int length)
    {
        // Full runs of 63 use 0xC0 | 63 = 0xFF. For example, 130 zero bytes give FF 00, FF 00,
        // then C4 00 for the last 4, six bytes in all.
        for (;length >= 63; length -= 63)
        {
            if (index.value + 2 > lineBytes) return false;
            buffer[index.value++] = (byte) 0xFF;
            buffer[index.value++] = value;
        }

        switch (length)
        {
        case 0:
            break;
        case 1:
            // Count bytes occupy 0xC1 to 0xFF, so a single value above 192 needs an explicit C1
            // prefix to avoid being read as a count; lower values are written bare.
            if (IntValue.toUnsignedInt(value) > 192)
            {
                if (index.value + 2 > lineBytes) return false;
                buffer[index.value++] = (byte) 0xC1;
            }
            else
            {
                if (index.value + 1 > lineBytes) return false;
            }

            buffer[index.value++] = value;
            break;
        case 2:
            if (index.value + 2 > lineBytes) return false;
            // The result is two bytes either way: C2 and the value, or the value twice when it
            // cannot be mistaken for a count.
            if (IntValue.toUnsignedInt(value) > 192) buffer[index.value++] = (byte) 0xC2;
            else buffer[index.value++] = value;

            buffer[index.value++] = value;
            break;
        default:
            if (length <= 0) break;
            if (index.value + 2 > lineBytes) return false;
            buffer[index.value++]  = (byte) (length | 0xC0);
            buffer[index.value++] = value;
            break;
        }

        return true;
    }

    /**
     * Encodes the difference from the previous row as alternating runs of unchanged and changed
     * dots in 5-bit codes. It returns the code count, or 0 when the codes would overflow lineBytes
     * or no run was written.
     */
    protected int encodeDelta5(byte[] prevBuffer, int prevLength, byte[] buffer, int length, byte[] output)
    {
        IntValue index = new IntValue();
        // The two rows are compared bit by bit over the shorter length. Beyond that, the longer
        // row is compared against zeros, which matches how trailing zero bytes were trimmed.
        int i, lineLength = Math.min(prevLength, length);
        int mask = 0b10000000;

        boolean pixel = false;
        int runLength = 0;

        // mask walks from bit 7 to bit 0 within each byte. The loop update resets it, which also
        // leaves it at 0x80 for the tail loop below.
        for (i = 0; i < lineLength; i++, mask = 0b10000000)
        {
            do {
                if ((buffer[i] & mask) != (prevBuffer[i] & mask))
                {
                    // pixel records whether the open run is a changed one. On each switch the
                    // finished run is emitted; the first call may carry a zero-length unchanged
                    // run, which encodeRun5 ignores.
                    if (!pixel)
                    {
                        if (!encodeRun5(output, index, pixel, runLength)) return 0;
                        pixel = true;
                        runLength = 1;
                    }
                    else
                    {
                        runLength += 1;
                    }
                }
                else if (pixel)
                {
                    if (!encodeRun5(output, index, pixel, runLength)) return 0;
                    pixel = false;
                    runLength = 1;
                }
                else
                {
                    runLength += 1;
                }
            } while ((mask >>>= 1) > 0);
        }

        if (prevLength != length)
        {
            byte[] longerBuffer;
            int longerLength;
            if (prevLength < length)
            {
                longerBuffer = buffer;
                longerLength = length;
            }
            else
            {
                longerBuffer = prevBuffer;
                longerLength = prevLength;
            }
            for (;i < longerLength; i++, mask = 0b10000000)
            {
                do {
                    if ((longerBuffer[i] & mask) != 0)
                    {
                        if (!pixel)
                        {
                            if (!encodeRun5(output, index, pixel, runLength)) return 0;
                            pixel = true;
                            runLength = 1;
                        }
                        else
                        {
                            runLength += 1;
                        }
                    }
                    else if (pixel)
                    {
                        if (!encodeRun5(output, index, pixel, runLength)) return 0;
                        pixel = false;
                        runLength = 1;
                    }
                    else
                    {
                        runLength += 1;
                    }
                } while ((mask >>>= 1) > 0);
            }
        }

        // A trailing unchanged run is never emitted; only a final changed run has to be flushed.
        if (pixel && !encodeRun5(output, index, true, runLength)) return 0;
        return index.value;
    }

    /**
     * Encodes a row as alternating white and black runs in 5-bit codes, starting with white. It
     * returns the code count, or 0 on overflow or empty input, and leaves out any trailing white
     * run.
     */
    protected int encodeRuns5(byte[] buffer, int length, byte[] output)
    {
        if (length <= 0) return 0;

        IntValue index = new IntValue();
        int i = 0;
        int mask = 0b10000000;

        boolean pixel = false;
        int runLength = 0;

        // The do-while form needs a length of at least 1, which the check above guarantees.
        do {
            do {
                if ((buffer[i] & mask) != 0)
                {
                    if (!pixel)
                    {
                        if (!encodeRun5(output, index, pixel, runLength)) return 0;
                        pixel = true;
                        runLength = 1;
                    }
                    else
                    {
                        runLength += 1;
                    }
                }
                else if (pixel)
                {
                    if (!encodeRun5(output, index, pixel, runLength)) return 0;
                    pixel = false;
                    runLength = 1;
                }
                else
                {
                    runLength += 1;
                }
            } while ((mask >>>= 1) > 0);
            mask = 0b10000000;
        } while (++i < length);

        if (pixel && !encodeRun5(output, index, true, runLength)) return 0;
        return index.value;
    }

    /**
     * Same scheme as encodeDelta5, using 6-bit codes from encodeRun6.
     */
    protected int encodeDelta6(byte[] prevBuffer, int prevLength, byte[] buffer, int length, byte[] output)
    {
        IntValue index = new IntValue();
        int i, lineLength = Math.min(prevLength, length);
        int mask = 0b10000000;

        boolean pixel = false;
        int runLength = 0;

        for (i = 0; i < lineLength; i++, mask = 0b10000000)
        {
            do {
                if ((buffer[i] & mask) != (prevBuffer[i] & mask))
                {
                    if (!pixel)
                    {
                        if (!encodeRun6(output, index, pixel, runLength)) return 0;
                        pixel = true;
                        runLength = 1;
                    }
                    else
                    {
                        runLength += 1;
                    }
                }
                else if (pixel)
                {
                    if (!encodeRun6(output, index, pixel, runLength)) return 0;
                    pixel = false;
                    runLength = 1;
                }
                else
                {
                    runLength += 1;
                }
            } while ((mask >>>= 1) > 0);
        }

        if (prevLength != length)
        {
            byte[] longerBuffer;
            int longerLength;
            if (prevLength < length)
            {
                longerBuffer = buffer;
                longerLength = length;
            }
            else
            {
                longerBuffer = prevBuffer;
                longerLength = prevLength;
            }
            for (;i < longerLength; i++, mask = 0b10000000)
            {
                do {
                    if ((longerBuffer[i] & mask) != 0)
                    {
                        if (!pixel)
                        {
                            if (!encodeRun6(output, index, pixel, runLength)) return 0;
                            pixel = true;
                            runLength = 1;
                        }
                        else
                        {
                            runLength += 1;
                        }
                    }
                    else if (pixel)
                    {
                        if (!encodeRun6(output, index, pixel, runLength)) return 0;
                        pixel = false;
                        runLength = 1;
                    }
                    else
                    {
                        runLength += 1;
                    }
                } while ((mask >>>= 1) > 0);
            }
        }

        if (pixel && !encodeRun6(output, index, true, runLength)) return 0;
        return index.value;
    }

    /**
     * Same scheme as encodeRuns5, using 6-bit codes from encodeRun6.
     */
    protected int encodeRuns6(byte[] buffer, int length, byte[] output)
    {
        if (length <= 0) return 0;

        IntValue index = new IntValue();
        int i = 0;
        int mask = 0b10000000;

        boolean pixel = false;
        int runLength = 0;

        do {
            do {
                if ((buffer[i] & mask) != 0)
                {
                    if (!pixel)
                    {
                        if (!encodeRun6(output, index, pixel, runLength)) return 0;
                        pixel = true;
                        runLength = 1;
                    }
                    else
                    {
                        runLength += 1;
                    }
                }
                else if (pixel)
                {
                    if (!encodeRun6(output, index, pixel, runLength)) return 0;
                    pixel = false;
                    runLength = 1;
                }
                else
                {
                    runLength += 1;
                }
            } while ((mask >>>= 1) > 0);
            mask = 0b10000000;
        } while (++i < length);

        if (pixel && !encodeRun6(output, index, true, runLength)) return 0;
        return index.value;
    }

    /**
     * Groups equal neighbouring bytes and writes each group with encodeRepeat. It returns the
     * output byte count, or 0 on overflow; for example, bytes 00 00 00 FF become C3 00 C1 FF.
     */
    protected int encodeRepeats(byte[] buffer, int length, byte[] output)
    {
        if (length <= 0) return 0;

        IntValue index = new IntValue();
        byte value = buffer[0];
        int runLength = 1;

        for (int i = 1; i < length; i++)
        {
            if (buffer[i] != value) {
                if (!encodeRepeat(output, index, value, runLength)) return 0;
                value = buffer[i];
                runLength = 1;
            }
            else
            {
                runLength++;
            }
        }

        if (!encodeRepeat(output, index, value, runLength)) return 0;
        return index.value;
    }

    /**
     * Closes the page once. It returns false when no page is open; otherwise it feeds what remains
     * and sets lineAction to None, so any later rows are refused.
     */
    protected boolean finishPage()
    {
        // 打印完一幅图片后，输出剩余的行并结束图像输出
        switch (lineAction)
        {
        // Pending blank rows and the bottom margin go out together as one feed.
        case Line:
            feedBlankLines(lineOffset + bottomMarginPx);
            break;
        case Print:
            flushPrintLine();
            feedBlankLines(bottomMarginPx);
            break;
        default:
            return false;
        }
        lineAction = LineAction.None;

        // Rebuilds the code 37 package with the final peak counts, offset by 1 << 14 as the
        // reserved copy was, and overwrites the reserved bytes at bufferStart in the head package.
        // Code 40 is then appended last.
        if (deviceType != 16 && deviceType != 303) {
            // 回填位图命令中的点数统计
            byte[] buffer = new byte[4];
            DataPackage.writeVarLength(buffer, 0, (short) (maxSfDots + (1 << 14)));
            DataPackage.writeVarLength(buffer, 2, (short) (maxLEDots + (1 << 14)));
            buffer = new DataPackage((byte) 37, buffer).toBytes();
            DzArrays.copyBytesInto(this.buffer.getHead().getBuffer(), bufferStart, buffer);

            sendCommand((byte) 40);
        } else {
            writeBytes(new byte[] {});
        }

        // Each image row is either fed blank, counted in sumLines, or sent as data in one of the
        // modes.
        int lines = sumLines + countPrintedLines();

        if (log.isDebugEnabled()) {
            if (antiColor) log.debug("Anti  Color  : YES");
            log.debug("Line  Bytes  : " + lineBytes);
            log.debug("Image Lines  : " + lines);
            log.debug("Buffer Count : " + buffer.count());
            log.debug(" MaxSfDots   : " + maxSfDots);
            log.debug(" MaxLEDots   : " + maxLEDots);
            log.debug(" MinSfDots   : " + minSfDots);
            log.debug(" TotalDots   : " + totalDots);
            log.debug(" =============");
            log.debug(" SumLines    : " + sumLines);
            log.debug(" SumPrints   : " + sumRawPrints);
            if (extendedMode) {
                log.debug("" + sumMode41Lines);
                log.debug("" + sumMode44Lines);
                log.debug("" + sumMode45Lines);
                log.debug("" + sumMode60Lines);
                log.debug("" + sumMode61Lines);
                log.debug(" SumRepeats  : " + totalRepeats);
                log.debug(" =============");
                log.debug("" + savedBytes41);
                log.debug("" + savedBytes44);
                log.debug("" + savedBytes45);
                log.debug("" + savedBytes60);
                log.debug("" + savedBytes61);
            }
        }

        log.info(" Total Bytes : " + buffer.totalLength());
        lines *= lineBytes;
        log.info(" Image Bytes : " + lines);
        // Compares the bytes produced with uncompressed rows: 1000 rows of 48 bytes are 48000
        // bytes, so an output of 12000 bytes logs as 25.00%.
        log.info(String.format("    Percent  : %.2f%%", buffer.totalLength() * 100.0 / lines));

        log.info("End   BitmapPackage");
        return true;
    }

    /**
     * Returns null rather than an empty list when nothing has been queued.
     */
    public CommandBuffer.PackageList getBuffer()
    {
        if (buffer == null || buffer.isEmpty()) return null;
        return buffer;
    }

    protected int countPrintedLines()
    {
        return sumRawPrints + sumMode41Lines + sumMode44Lines + sumMode45Lines + sumMode60Lines + sumMode61Lines;
    }

    /**
     * Records lines blank rows without sending them, and returns false when no page is open. In
     * Print state the pending row is flushed first and the blank count restarts at lines.
     */
    protected boolean advanceLine(int lines)
    {
        switch (lineAction)
        {
        case None:
            return false;
        case Line:
            lineOffset += lines;
            break;
        case Print:
            flushPrintLine();
            printLine = null;
            printLength = 0;
            lineAction = LineAction.Line;
            lineOffset = lines;
            break;
        }

        return true;
    }

    /**
     * Rotates, places and thresholds the image, sends the row width and page height, then passes
     * each row to printRow. It returns false on a null bitmap or a failed transform.
     */
    protected boolean renderBitmap(Bitmap bmp)
    {
        if (bmp == null) return false;
        Bitmap source = bmp;

        if (transformBitmap) {
            source = DzBitmap.flip(bmp, 0);
            if (source == null) return false;
        }

        // Rotation comes first, so every width and height below refers to the rotated image.
        Bitmap image = DzBitmap.rotateAndConvert(source, direction, Bitmap.Config.ARGB_8888);
        if (image == null) return false;

        int inWidth  = image.getWidth();
        int inHeight = image.getHeight();
        // An overflow above 0 means the image plus its margins is wider than the printer. In that
        // case the row keeps the full printerWidth and image columns are cut instead.
        int totalWidth = inWidth + leftMarginPx + rightMarginPx;
        int lineWidth  = printerWidth;      // 输出点阵行的宽度
        int overflow   = totalWidth - printerWidth;

        int outLeft;        // 输出行中的起始点
        int xShift;         // 图片中的起始列
        int outWidth;       // 输出的点数

        if (overflow > 0)
        {
            // With 0x200, half the overflow is cut from each side; with 0x400, nothing is cut on
            // the left; otherwise all of it is cut on the left. For a 400-dot image on a 384-dot
            // printer with no margins or offset, xShift is 8, 0 or 16, and 384 dots are output.
            if ((alignment & 0x200) != 0)
            {
                overflow /= 2;
            }
            else if ((alignment & 0x400) != 0)
            {
                overflow = 0;
            }

            // A negative left edge turns into skipped image columns.
            int left = leftMarginPx - overflow + horizontalOffset;
            int skip;
            if (left >= 0)
            {
                skip = 0;
            }
            else
            {
                skip = -left;
                left = 0;
            }

            outLeft  = Math.min(left, lineWidth);
            xShift   = Math.min(skip, inWidth);
            outWidth = Math.min(lineWidth - outLeft, inWidth - xShift);
        }
        else
        {
            // The row is narrowed to shifted dots, capped at printerWidth. With no margins, offset
            // or alignment bits, a 200-dot image is sent as 25-byte rows.
            int shifted;
            if ((alignment & 0x200) != 0)
            {
                shifted = totalWidth + Math.abs(horizontalOffset) * 2;
            }
            else if ((alignment & 0x400) == 0)
            {
                shifted = totalWidth - horizontalOffset;
            }
            else
            {
                shifted = totalWidth + horizontalOffset;
            }

            int excess = shifted - printerWidth;
            lineWidth = Math.max(Math.min(shifted, printerWidth), 0);

            // For a non-negative offset the image is read from column 0. With neither bit set,
            // margins of 10 and 10 on a 200-dot image give an outLeft of 10 and keep all 200 dots
            // in a 220-dot row.
            if (horizontalOffset >= 0)
            {
                int left, right;
                if ((alignment & 0x200) != 0)
                {
                    overflow /= 2;
                    left  = leftMarginPx + horizontalOffset * 2 - (excess > 0 ? excess / 2 : 0);
                    right = rightMarginPx + inWidth - overflow;
                }
                else if ((alignment & 0x400) == 0)
                {
                    left  = leftMarginPx;
                    right = rightMarginPx + inWidth;
                }
                else
                {
                    left  = leftMarginPx + horizontalOffset;
                    right = rightMarginPx + inWidth - overflow;
                }
                outLeft  = Math.min(left, printerWidth);
                outWidth = Math.max(Math.min(right - horizontalOffset, inWidth), 0);
                xShift   = 0;
            }
            else
            {
                // A negative offset moves the image left from base, and columns that would fall
                // below 0 are skipped through xShift.
                int base;
                if ((alignment & 0x200) != 0)
                {
                    overflow /= 2;
                    base = leftMarginPx - overflow;
                }
                else if ((alignment & 0x400) != 0)
                {
                    base = leftMarginPx;
                }
                else
                {
                    base = leftMarginPx - overflow;
                }
                // Example with 0x400, a left margin of 10 and an offset of -30: base plus offset
                // is -20, so outLeft is 0, xShift is 20, and 180 of the 200 dots remain.
                outLeft  = Math.max(Math.min(base + horizontalOffset, leftMarginPx), 0);
                outWidth = Math.max(Math.min(inWidth + base + horizontalOffset, inWidth), 0);
                xShift   = Math.min(Math.max(-(base + horizontalOffset), 0), inWidth);
            }
        }

        // This is set before any row is built, because printRowRepeat and every encoder bound
        // their work by it.
        lineBytes = (lineWidth + 7) / 8;

        if (deviceType != 303)
        {
            sendCommandShort((byte) 39, (short) lineBytes, true);
        }
        else
        {
            // 调整打印的起始X位置
            int offset = (deviceInfo.width - lineWidth) / 2;
            // Type 303 gets no width command. Instead, half the spare width is converted from dots
            // to millimetres, raised by 150 and capped at 255 to fit one byte; 164 spare dots at
            // 203 dpi give 82 / 7.99 ≈ 10, sent as 160.
            if (offset > 0)
            {
                offset = (int) (offset / (deviceInfo.dpi / 25.4));
                offset += 150;
                offset = offset > 255 ? 255 : offset;
                writeBytes(new byte[] {
                        26,
                        0x37,
                        IntValue.getLowByte(offset)
                });
            }
        }

        // 高
        int outHeight = Math.min(verticalOffset, 0) + inHeight + topMarginPx + bottomMarginPx;

        // outHeight counts the rows sent: image rows minus any skipped by a negative vertical
        // offset, plus both margins, so 500 rows with offset -30 and margins 10 and 20 give 500.
        // Type 303 sends no height, and type 16 uses a four-byte form.
        if (deviceType != 16)
        {
            if (deviceType != 303)
            {
                sendCommandShort((byte) 38, (short) outHeight, true);
            }
        }
        else
        {
            sendCommand4((byte) 38, (byte) 0xC0, IntValue.getByte1(outHeight), IntValue.getLowByte(outHeight));
        }

        // 分批次从图片取点组成字节
        int chunkRows;
        // Pixels are read in bands whose height drops as the width rises, which keeps a band near
        // or below about 10.5 million ints for widths under 20480.
        if (inWidth < 2048) chunkRows = 4096;
        else if (inWidth < 5120) chunkRows = 2048;
        else if (inWidth < 10240) chunkRows = 1024;
        else if (inWidth < 20480) chunkRows = 512;
        else chunkRows = 256;
        // The band buffer is never taller than the image itself.
        int[] rgbBuffer = new int[Math.min(inHeight, chunkRows) * inWidth];

        int chunkStart = 0, chunkHeight = 0;

        // 打印每一点阵行
        for (int k = Math.max(-verticalOffset, 0); k < inHeight; k++)
        {
            // A band is reloaded on the first row, which may sit inside a band when leading rows
            // are skipped, and whenever k crosses a band boundary. chunkStart rounds k down to a
            // band multiple.
            if (chunkHeight <= 0 || k % chunkRows == 0)
            {
                chunkStart = k / chunkRows * chunkRows;
                chunkHeight = chunkStart + chunkRows > inHeight ? inHeight - chunkStart : chunkRows;
                image.getPixels(rgbBuffer, 0, inWidth, 0, chunkStart, inWidth, chunkHeight);
            }

            // A fresh array per row is required. printRowRepeat keeps the array itself as
            // printLine and later as prevLine, so reusing one array would alter rows not yet sent.
            byte[] lineBuffer = new byte[lineBytes];
            int m = (k - chunkStart) * inWidth + xShift;
            for (int i = 0; i < outWidth; i++)
            {
                // 按阈值转为黑点，反色时取反
                if ((DzBitmap.grayLevel(rgbBuffer[m + i]) < threshold) != antiColor)
                {
                    // Image column xShift + i lands outLeft dots into the row.
                    int j = i + outLeft;
                    // Dot j sets bit 7 - (j & 7) of byte j / 8; for example, dot 10 sets mask 0x20
                    // in byte 1.
                    lineBuffer[j >>> 3] |= 0x80 >>> (j & 0x07);     // 1点 = 1位
                }
            }

            printRow(lineBuffer);       // 输出此点阵行
        }

        // Only intermediate bitmaps made here are recycled; the caller's bitmap is left alone.
        if (image != bmp) image.recycle();
        if (source != bmp) source.recycle();
        return true;
    }

    /**
     * Handles one page per call: settings, rows, then closing. If rendering fails it returns false
     * without running finishPage, and buffer holds the partial page.
     */
    public boolean printBitmap(Bitmap bmp, Bundle bundle)
    {
        applyBundleSettings(bundle);
        if (!renderBitmap(bmp)) return false;
        return finishPage();
    }

    protected boolean printRow(byte[] values)
    {
        return printRowRepeat(values, 1);
    }

    /**
     * Queues a row to be sent repeat times, and returns false when no page is open. Trailing zero
     * bytes are trimmed first, and an all-zero row only advances the blank count.
     */
    protected boolean printRowRepeat(byte[] values, int repeat)
    {
        int lineLength;
        int i;

        if (lineAction == LineAction.None) return false;

        i = values.length;
        // Bytes past lineBytes are ignored.
        i = Math.min(lineBytes, i);

        while (--i >= 0 && values[i] == 0) {}
        if (i < 0) return advanceLine(repeat);
        lineLength = i + 1;

        switch (lineAction)
        {
        case None:
            return false;
        case Line:
            // Pending blank rows must be fed before the first non-blank row; a zero count sends
            // nothing.
            feedBlankLines(lineOffset);
            break;
        case Print:
            // Equal trimmed length and equal bytes mean the same printed row, so only the repeat
            // count grows.
            if (printLength == lineLength && DzArrays.bytesEqualRange(printLine, values, 0, lineLength)) {
                lineOffset += repeat;
                return true;
            }
            flushPrintLine();
            break;
        }

        printLine = values;
        printLength = lineLength;
        lineOffset = repeat;
        lineAction = LineAction.Print;
        return true;
    }

    /**
     * Feeds count blank rows and records them as zero-dot rows, so they lower the window average.
     * Types 16 and 303 use code 27, 74 packets in steps of up to 255; other types use code 34,
     * which carries the row count minus one.
     */
    protected void feedBlankLines(int count)
    {
        if (count <= 0) return;

        recordDots(0, count);
        sumLines += count;

        if (deviceType == 16 || deviceType == 303)
        {
            for (; count >= 255; count -= 255) sendPacket(DataPackage.of((byte) 27, (byte) 74, (byte) 255));
            if (count > 0) sendPacket(DataPackage.of((byte) 27, (byte) 74, (byte) count));
        }
        else
        {
            // Each code 34 packet carrying (1 << 14) - 1 covers 1 << 14 rows. For 20000 rows, one
            // full packet is sent, and the remaining 3616 go out as 3615 because they exceed the
            // 255 limit of the other form.
            for (; count > (1 << 14) - 1; count -= (1 << 14))
            {
                sendCommandShort((byte) 34, (short) ((1 << 14) - 1), true);
            }

            if (count > 0)
            {
                if (extendedMode && count <= 255)
                {
                    sendPacket(DataPackage.of((byte) 27, (byte) 74, (byte) count));
                }
                else
                {
                    sendCommandShort((byte) 34, (short) (count - 1), true);
                }
            }
        }

        // A feed separates rows, so the next row sent has no delta reference.
        prevLine = null;
        prevLength = 0;
    }

    protected void sendCommand(byte code)
    {
        sendPacket(new DataPackage(code));
    }

    protected void sendCommand2(byte code, byte param1)
    {
        sendPacket(new DataPackage(code, param1));
    }

    protected void sendCommand4(byte code, byte param1, byte param2, byte param3)
    {
        sendPacket(new DataPackage(code, param1, param2, param3));
    }

    @Override
    public String toString()
    {
        if (buffer == null || buffer.isEmpty()) return "Empty Bitmap Package";
        return "Bitmap Buffer Count : " + buffer.count() + ", Total Bytes : " + buffer.totalLength();
    }

    protected void sendCommandShort(byte code, short length, boolean newLine)
    {
        sendPacket(new DataPackage(code, length, newLine));
    }

    /**
     * Every command goes to the field buffer, so all the sending methods depend on
     * applyBundleSettings having run.
     */
    protected void sendPacket(DataPackage pkg)
    {
        buffer.addPackage(pkg);
    }

    protected void writeBytes(byte[] buf)
    {
        writeBytesLength(buf, buf.length);
    }

    protected void writeBytesLength(byte[] buf, int len)
    {
        buffer.addRawBytes(buf, len);
    }

    /**
     * Sends printLine once plus lineOffset - 1 repeats, then makes it the delta reference. Nothing
     * happens when the repeat count is 0 or less.
     */
    protected void flushPrintLine()
    {
        // 计算出每一行需要重复几遍
        int repeatLines = lineOffset;
        if (repeatLines <= 0) return;

        // 跳过行首的空白字节
        int start, count, dots, i;
        // Leading zero bytes are skipped: start is their number, and count is the remaining length
        // up to printLength.
        for (start = 0; start < printLength && printLine[start] == 0; start++) {}
        count = printLength - start;
        for (dots = 0, i = start; i < printLength; i++) dots += Integer.bitCount(0xff & printLine[i]);
        recordDots(dots, repeatLines);

        // Every encoding whose feature bit is set is computed, and deltas only when a previous row
        // exists. Each candidate buffer gets lineBytes + 4 bytes, since the encoders stop at
        // lineBytes.
        if (useSuperBitmap)
        {
            byte[] repeatBuffer = null;
            int repeatLength = 0;
            if ((features & 0x80) != 0)
            {
                repeatBuffer = new byte[lineBytes + 4];
                repeatLength = encodeRepeats(printLine, printLength, repeatBuffer);
            }

            byte[] runBuffer5Bit = null;
            int runLength5Bit = 0;
            if ((features & 0x10) != 0)
            {
                runBuffer5Bit = new byte[lineBytes + 4];
                runLength5Bit = encodeRuns5(printLine, printLength, runBuffer5Bit);
            }

            byte[] deltaBuffer5Bit = null;
            int deltaLength5Bit = 0;
            if ((features & 0x10) != 0 && prevLine != null)
            {
                deltaBuffer5Bit = new byte[lineBytes + 4];
                deltaLength5Bit = encodeDelta5(prevLine, prevLength, printLine, printLength, deltaBuffer5Bit);
            }

            int runLength6Bit = 0;
            byte[] runBuffer6Bit = null;
            if ((features & 0x20) != 0)
            {
                runBuffer6Bit = new byte[lineBytes + 4];
                runLength6Bit = encodeRuns6(printLine, printLength, runBuffer6Bit);
            }

            byte[] deltaBuffer6Bit = null;
            int deltaLength6Bit = 0;
            if ((features & 0x20) != 0 && prevLine != null)
            {
                deltaBuffer6Bit = new byte[lineBytes + 4];
                deltaLength6Bit = encodeDelta6(prevLine, prevLength, printLine, printLength, deltaBuffer6Bit);
            }

            // 计算未压缩时的数据长度
            int rawLength = start >= 192 ? 4 : 3;
            // The raw size is 3 or 4 bytes for start and 1 or 2 for count, taking the larger size
            // once the value reaches 192, plus the data. Start 2 and count 10 give 3 + 1 + 10 =
            // 14.
            rawLength += count >= 192 ? 2 : 1;
            rawLength += count;

            // A mode that is unavailable or overflowed keeps lineBytes + 100, so it never beats
            // the raw size, which is at most lineBytes + 6.
            int Mode41Length = lineBytes + 100;
            if (repeatLength > 0)
            {
                Mode41Length = (repeatLength >= 192 ? 4 : 3) + repeatLength;
            }

            int Mode44Length = lineBytes + 100;
            if (runLength5Bit > 0)
            {
                Mode44Length = (runLength5Bit * 5 + 7) / 8 + (runLength5Bit >= 192 ? 4 : 3);
            }

            int Mode45Length = lineBytes + 100;
            if (deltaLength5Bit > 0)
            {
                Mode45Length = (deltaLength5Bit * 5 + 7) / 8 + (deltaLength5Bit >= 192 ? 4 : 3);
            }

            int Mode60Length = lineBytes + 100;
            if (runLength6Bit > 0)
            {
                Mode60Length = (runLength6Bit * 6 + 7) / 8 + (runLength6Bit >= 192 ? 4 : 3);
            }

            int Mode61Length = lineBytes + 100;
            if (deltaLength6Bit > 0)
            {
                Mode61Length = (deltaLength6Bit * 6 + 7) / 8 + (deltaLength6Bit >= 192 ? 4 : 3);
            }

            // 找出各种编码方式中长度最小的一种
            if (Mode45Length < rawLength && Mode45Length < Mode41Length && Mode45Length < Mode44Length
                    && Mode45Length < Mode60Length && Mode45Length <= Mode61Length)
            {
                // The chain tries codes 45, 61, 44, 60 and 41 in that order, and each must be
                // strictly smaller than the raw size. Ties between 45 and 61, or between 44 and
                // 60, go to the 5-bit mode, and the raw form wins any tie with it.
                sumMode45Lines += repeatLines;
                savedBytes45 += rawLength - Mode45Length;
                sendPacked5Bit((byte) 45, deltaBuffer5Bit, deltaLength5Bit);
            }
            else if (Mode61Length < rawLength && Mode61Length < Mode41Length && Mode61Length < Mode44Length
                    && Mode61Length < Mode60Length)
            {
                sumMode61Lines += repeatLines;
                savedBytes61 += rawLength - Mode61Length;
                sendPacked6Bit((byte) 61, deltaBuffer6Bit, deltaLength6Bit);
            }
            else if (Mode44Length < rawLength && Mode44Length < Mode41Length && Mode44Length <= Mode60Length)
            {
                sumMode44Lines += repeatLines;
                savedBytes44 += rawLength - Mode44Length;
                sendPacked5Bit((byte) 44, runBuffer5Bit, runLength5Bit);
            }
            else if (Mode60Length < rawLength && Mode60Length < Mode41Length)
            {
                sumMode60Lines += repeatLines;
                savedBytes60 += rawLength - Mode60Length;
                sendPacked6Bit((byte) 60, runBuffer6Bit, runLength6Bit);
            }
            else if (Mode41Length < rawLength)
            {
                sumMode41Lines += repeatLines;
                savedBytes41 += rawLength - Mode41Length;
                sendRawBytes((byte) 41, repeatBuffer, repeatLength);
            }
            else
            {
                // The raw form writes the start and count fields, then the bytes from start to
                // printLength.
                sumRawPrints += repeatLines;

                byte[] buffer = new byte[6 + count];
                buffer[0] = DataPackage.startByte;
                buffer[1] = 43;

                i = DataPackage.writeLength(buffer, 2, start);
                i = DataPackage.writeLength(buffer, i, count);
                DzArrays.copyBytesRange(buffer, i, printLine, start, printLength);

                sendPacket(DataPackage.ofPrefix(buffer, i + count));
            }
            // The row just sent counts as one; the rest go out as repeats of it.
            repeatLines--;
            sendBlankLines(repeatLines);
        }
        else
        {
            sumRawPrints += repeatLines;
            byte[] buffer;

            if (deviceType != 16)
            {
                if (deviceType != 303)
                {
                    buffer = new byte[4];

                    // Above (1 << 14) - 1 repeats, the packet carries the maximum, and the
                    // remaining rows, reduced by 1 << 14, go out as repeat packets.
                    if (repeatLines > (1 << 14) - 1)
                    {
                        i = DataPackage.writeVarLength(buffer, 0, (short) ((1 << 14) - 1));
                        i = DataPackage.writeVarLength(buffer, i, (short) start);
                        sendPacket(new DataPackage((byte) 33, buffer, 0, i, printLine, start, printLength));

                        repeatLines -= (1 << 14);
                        sendBlankLines(repeatLines);
                    }
                    else if (repeatLines > 0)
                    {
                        // The repeat field holds the repeat count minus one, as the feed commands
                        // do.
                        repeatLines--;
                        i = DataPackage.writeVarLength(buffer, 0, (short) repeatLines);
                        i = DataPackage.writeVarLength(buffer, i, (short) start);
                        sendPacket(new DataPackage((byte) 33, buffer, 0, i, printLine, start, printLength));
                    }
                }
                else
                {
                    // 以光栅位图指令逐行输出，每行重复发送
                    buffer = new byte[8 + printLength];
                    // Type 303 sends the whole row from byte 0 with a height of one row, written
                    // once per repeat, so leading zero bytes are not skipped here.
                    buffer[0] = 29;
                    buffer[1] = 'v';
                    buffer[2] = 48;
                    buffer[3] = 0;
                    buffer[4] = IntValue.getLowByte(printLength);
                    buffer[5] = IntValue.getByte1(printLength);
                    buffer[6] = 1;
                    buffer[7] = 0;
                    DzArrays.copyBytesRange(buffer, 8, printLine, 0, printLength);

                    for (i = 0; i < repeatLines; i++) {
                        writeBytes(buffer);
                    }
                }
            }
            else
            {
                // Type 16 uses the raw code 43 form and repeat packets even without the compressed
                // modes.
                buffer = new byte[6 + count];
                buffer[0] = DataPackage.startByte;
                buffer[1] = 43;

                i = DataPackage.writeLength(buffer, 2, start);
                i = DataPackage.writeLength(buffer, i, count);
                DzArrays.copyBytesRange(buffer, i, printLine, start, printLength);

                sendPacket(DataPackage.ofPrefix(buffer, i + count));
                repeatLines--;
                sendBlankLines(repeatLines);
            }
        }

        prevLine = printLine;
        prevLength = printLength;
    }

    /**
     * Adds repeat rows of dots each to the statistics: the single-row extremes, the total, and the
     * peak of the average over dotWindow, which finishPage backfills as maxLEDots.
     */
    protected void recordDots(int dots, int repeat)
    {
        if (maxSfDots < dots)
        {
            maxSfDots = dots;
        }
        else if (dots > 0)
        {
            if (minSfDots == 0 || minSfDots > dots) minSfDots = dots;
        }

        totalDots += dots * repeat;

        // A run at least as long as the window replaces it completely, so the average equals dots.
        if (repeat >= dotWindow.length)
        {
            for (int i = 0; i < dotWindow.length; i++) dotWindow[i] = dots;
            windowSum = dots * dotWindow.length;
            if (maxLEDots < dots) maxLEDots = dots;
            return;
        }

        // 滑动窗口内的平均点数
        windowSum += dots * repeat;
        // Otherwise windowSum is kept up to date step by step: dots × repeat has been added, and
        // each overwritten entry is subtracted. A 24-entry window summing 480 that takes 4 rows of
        // 100 over four entries of 20 ends at 800, an average of 33.
        for (int i = 0; i < repeat; i++)
        {
            windowSum -= dotWindow[windowIndex];
            dotWindow[windowIndex] = dots;
            if (++windowIndex >= dotWindow.length) windowIndex = 0;
        }

        dots = windowSum / dotWindow.length;
        if (maxLEDots < dots) maxLEDots = dots;
    }
}
