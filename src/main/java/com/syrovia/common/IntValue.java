/*
 * Wraps a mutable int and provides static helpers that convert between objects, text, bytes and
 * hex strings. Text parsing goes through parse, and toInt and parseInt turn its null result into
 * the caller's default. The byte helpers build or split ints with unsigned masking; the first byte
 * argument is the least significant. equals accepts Integer, IntValue, StringUtils and String, and
 * matches text against the decimal form from toString.
 */
package com.syrovia.common;

import android.text.TextUtils;

public class IntValue {
   public int value;

   public IntValue() {
   }

   public IntValue(int value) {
      this.value = value;
   }

   public IntValue(long value) {
      // Keeps only the low 32 bits, so a long such as 0x1FFFFFFFF becomes -1; parse relies on this
      // for hex and binary text wider than an int.
      this.value = (int)(value & 4294967295L);
   }

   /**
    * Returns bits 8 to 15, the second-lowest byte; for example, 0x1234 gives 0x12.
    */
   public static byte getByte1(int value) {
      return (byte)(value >>> 8 & 255);
   }

   public static byte getHighByte(short value) {
      return (byte)(value >>> 8 & 255);
   }

   public static byte getLowByte(int value) {
      return (byte)(value & 255);
   }

   public static byte getLowByte(short value) {
      return (byte)(value & 255);
   }

   /**
    * Returns defValue for null, for unsupported types and for text that cannot be parsed; a
    * StringUtils is read as text through its value field.
    */
   public static int toInt(Object what, int defValue) {
      if (what == null) {
         return defValue;
      } else if (what instanceof Integer) {
         return (Integer)what;
      } else if (what instanceof IntValue) {
         return ((IntValue)what).value;
      } else if (what instanceof StringUtils) {
         return parseInt(((StringUtils)what).value, defValue);
      } else {
         return what instanceof String ? parseInt((String)what, defValue) : defValue;
      }
   }

   public static int parseInt(String text, int defValue) {
      IntValue ret = parse(text);
      return ret != null ? ret.value : defValue;
   }

   /**
    * Returns a new IntValue or null and does not throw, because parse failures are caught and
    * printed. Text is trimmed first; a 0x or 0b prefix in either case selects base 16 or base 2
    * through Long, and anything else is parsed as decimal through Integer.parseInt.
    */
   public static IntValue parse(Object what) {
      if (what == null) {
         return null;
      } else if (what instanceof Integer) {
         return new IntValue((Integer)what);
      } else if (what instanceof IntValue) {
         return new IntValue(((IntValue)what).value);
      } else {
         if (what instanceof StringUtils) {
            what = ((StringUtils)what).value;
         }

         if (what instanceof String) {
            String what2 = ((String)what).trim();
            if (!TextUtils.isEmpty(what2)) {
               try {
                  // The prefix check needs more than two characters, so a bare "0x" falls through
                  // to decimal parsing, fails and yields null.
                  if (what2.length() > 2) {
                     String str = what2.substring(0, 2);
                     if (str.compareToIgnoreCase("0x") == 0) {
                        // Parsed as a long and then truncated, so "0xFFFFFFFF" yields -1 instead
                        // of failing.
                        return new IntValue(Long.parseLong(what2.substring(2), 16));
                     }

                     if (str.compareToIgnoreCase("0b") == 0) {
                        return new IntValue(Long.parseLong(what2.substring(2), 2));
                     }
                  }

                  // Decimal text outside the int range throws here and ends in null.
                  int parsedValue = Integer.parseInt(what2);
                  return new IntValue(parsedValue);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

         return null;
      }
   }

   public static String toHex(byte data) {
      return toHex(data, false, DzArrays.HexSeperator.None);
   }

   public static String toHex(byte data, boolean is_big) {
      return toHex(data, is_big, DzArrays.HexSeperator.None);
   }

   public static String toHex(byte data, boolean is_big, DzArrays.HexSeperator seperator) {
      // Masks to 0..255 so that a negative byte such as -1 prints as ff, not ffffffff.
      return toHex(data & 255, is_big, seperator);
   }

   public static String toHex(int data) {
      return toHex(data, false, DzArrays.HexSeperator.None);
   }

   /**
    * Width depends on the value: 0..255 gives two digits, 256..65535 gives four, and anything
    * else, including negatives, gives eight. For example, 300 gives 012c. is_big selects
    * upper-case digits, and the separator only adds a prefix.
    */
   public static String toHex(int data, boolean is_big, DzArrays.HexSeperator seperator) {
      String prefix = "";
      switch(seperator) {
      case Space:
         prefix = prefix + " ";
         break;
      case None:
      default:
         break;
      case WithOx:
         prefix = prefix + "0x";
         break;
      }

      if (data < 65536 && data >= 0) {
         return data >= 256 ? String.format(prefix + "%04" + (!is_big ? "x" : "X"), data) : String.format(prefix + "%02" + (!is_big ? "x" : "X"), data);
      } else {
         return String.format(prefix + "%08" + (!is_big ? "x" : "X"), data);
      }
   }

   public static int toUnsignedInt(byte data) {
      return data & 255;
   }

   /**
    * Little-endian order: data1 is the low byte and data0 the high byte, so (0x34, 0x12) gives
    * 0x1234. Masking stops negative bytes from sign-extending into the upper bits.
    */
   public static int toShort(byte data1, byte data0) {
      int ret = 0;
      ret |= toUnsignedInt(data0) << 8;
      ret |= toUnsignedInt(data1) << 0;
      return ret;
   }

   /**
    * Uses the same little-endian order: data3 is the least significant byte and data0 the most, so
    * (1, 0, 0, 0) gives 1.
    */
   public static int toInt(byte data3, byte data2, byte data1, byte data0) {
      int ret = 0;
      ret |= toUnsignedInt(data0) << 24;
      ret |= toUnsignedInt(data1) << 16;
      ret |= toUnsignedInt(data2) << 8;
      ret |= toUnsignedInt(data3) << 0;
      return ret;
   }

   public static int toShort(byte data1, int data0) {
      return toShort(data1, (byte)(data0 & 255));
   }

   public static int toUnsignedInt(short data) {
      return data & '\uffff';
   }

   public static short toUnsignedShort(byte data) {
      return (short)(data & 255);
   }

   /**
    * The cast truncates to 16 bits, so (0xFF, 0xFF) gives -1 rather than 65535.
    */
   public static short toShort2(byte data1, byte data0) {
      return (short)toShort(data1, data0);
   }

   public static short toShort2(byte data1, int data0) {
      return (short)toShort(data1, (byte)(data0 & 255));
   }

   /**
    * Zero-pads the decimal form to at least length characters, so 7 with length 3 gives 007; text
    * that is already long enough is returned unchanged.
    */
   public static String padLeft(int value, int length) {
      String str = Integer.toString(value);
      if (str.length() >= length) {
         return str;
      } else {
         String pad = StringUtils.repeatChar('0', length - str.length());
         return pad + str;
      }
   }

   public boolean isSameValue(IntValue another) {
      return another == null ? false : this.value == another.value;
   }

   public boolean isSameValue(Integer another) {
      return another == null ? false : this.value == another;
   }

   /**
    * Compares only with the decimal form, so "0x10" never matches 16.
    */
   public boolean isSameText(String text) {
      if (TextUtils.isEmpty(text)) {
         return false;
      } else {
         return this.toString().equals(text);
      }
   }

   /**
    * Index 0 is the most significant byte and 3 the least, the opposite of toInt's argument order;
    * 0x12345678 at index 1 gives 0x34.
    */
   public byte getByte(int index) {
      return (byte)(this.value >>> (3 - index) * 8 & 255);
   }

   public short getHighShort() {
      return (short)(this.value >>> 16 & '\uffff');
   }

   @Override
   public String toString() {
      return Integer.toString(this.value);
   }

   @Override
   public int hashCode() {
      return this.value;
   }

   @Override
   public boolean equals(Object another) {
      if (another == null) {
         return false;
      } else if (another instanceof Integer) {
         return this.isSameValue((Integer)another);
      } else if (another instanceof IntValue) {
         return this.isSameValue((IntValue)another);
      } else if (another instanceof StringUtils) {
         return this.isSameText(((StringUtils)another).value);
      } else {
         // Any other type falls back to identity comparison.
         return another instanceof String ? this.isSameText((String)another) : super.equals(another);
      }
   }
}
