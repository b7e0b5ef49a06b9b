/*
 * Converts single characters of a URL-safe Base64 alphabet (A–Z, a–z, 0–9, '-', '_') to and from
 * their 6-bit values, one character at a time.
 */
package com.syrovia.common;

public class Base64Codec {
    public static int charToValue(char c) {
        // Masking leaves the 16-bit char unchanged and compares it as an int; e.g. 'c' gives 99 -
        // 97 + 26 = 28, and '.' maps to 64, outside the 0–63 range valueToChar accepts.
        int ucc = (c & 0xFFFF);
        if (ucc >= 'A' && ucc <= 'Z')
            return ucc - 'A';
        if (ucc >= 'a' && ucc <= 'z')
            return ucc - 'a' + 26;
        if (ucc >= '0' && ucc <= '9')
            return ucc - '0' + 52;
        switch (ucc) {
            case '.':
                return 64;
            case '-':
                return 62;
            case '_':
                return 63;
            default:
                return -1;
        }
    }

    public static char valueToChar(int value) {
        // Anything outside 0–63 yields the char 0; e.g. 53 falls in the digit range and gives '0'
        // + 1 = '1'.
        if (value < 0)
            return 0;
        if (value < 26)
            return (char) ('A' + value - 0);
        if (value < 52)
            return (char) ('a' + value - 26);
        if (value < 62)
            return (char) ('0' + value - 52);
        switch (value) {
            case 62:
                return '-';
            case 63:
                return '_';
            default:
                return 0;
        }
    }
}
