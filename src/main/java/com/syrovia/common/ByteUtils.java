package com.syrovia.common;

/**
 * 字节数组的转换。
 */
public class ByteUtils {

    /**
     * 十六进制字符串转为字节数组，如 "0aFF" -> {0x0A, 0xFF}；为空、长度为奇数或含非十六进制字符时返回 null。
     */
    public static byte[] toBytes(String hex) {
        if (StringUtils.isEmpty(hex) || hex.length() % 2 != 0) return null;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) return null;
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }
}
