/*
 * Decodes printer factory data. FactoryInfo.parse checks a Base64 string and hands the decoded
 * bytes to parseBytes, which reads fixed byte offsets into public fields and uses toHexString for
 * the serial number.
 */
package app.bluetooth;

import android.util.Log;

import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;

import java.util.Base64;

public class PrinterInfoCodec {

    /**
     * Writes the bytes from {@code end - 1} down to {@code start} as hex text.
     */
    public static String toHexString(byte[] data, int start, int end, boolean prefix) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (prefix) {
            sb.append("0x");
        }
        // start is inclusive and end exclusive, so start 7, end 11 appends bytes 10, 9, 8, 7, and
        // end <= start gives only the optional prefix.
        for (int i = end - 1; i >= start; i--) {
            sb.append(IntValue.toHex(data[i]));
        }
        return sb.toString();
    }

    /**
     * Factory information of a printer, decoded from a Base64 string that starts with "NT".
     */
    public static class FactoryInfo {
        public short paperType;
        public short paperWidth;
        public short paperKind;
        public short paperHeight;
        public short dpi;
        public String serialNumber;
        public char checksum;
        public short productCode;

        public FactoryInfo() {
        }

        public static FactoryInfo parse(String s) {
            if (StringUtils.isEmpty(s)) {
                return null;
            }
            // Cheap checks run before decoding: at least 16 characters and a leading "NT".
            if (s.length() < 16) {
                return null;
            }
            if (s.charAt(0) != 'N' || s.charAt(1) != 'T') {
                return null;
            }
            try {
                return parseBytes(Base64.getDecoder().decode(s));
            } catch (Throwable e) {
                Log.i("", "DetongFactoryInfo.valueOf() exception!");
            }
            return null;
        }

        public static FactoryInfo parseBytes(byte[] data) {
            // 14 bytes are needed because the last field reads data[12] and data[13]; bytes 0 and
            // 1 must be the characters '5' and '3'.
            if (data == null || data.length < 14) {
                return null;
            }
            if (data[0] != '5' || data[1] != '3') {
                return null;
            }
            FactoryInfo info = new FactoryInfo();
            info.paperType = IntValue.toUnsignedShort(data[2]);
            // The width and height bytes are scaled by 20, so a stored 30 becomes 600.
            info.paperWidth = (short) (IntValue.toUnsignedShort(data[3]) * 20);
            info.paperKind = IntValue.toUnsignedShort(data[4]);
            info.paperHeight = (short) (IntValue.toUnsignedShort(data[5]) * 20);
            info.dpi = IntValue.toUnsignedShort(data[6]);
            info.serialNumber = PrinterInfoCodec.toHexString(data, 7, 11, false);
            // Masking keeps the byte in 0 to 255 rather than sign-extending it.
            info.checksum = (char) (data[11] & 0xFF);
            info.productCode = IntValue.toShort2(data[12], data[13]);
            return info;
        }
    }

}
