/*
 * Encodes and decodes command frames laid out as start byte, command, a one- or two-byte length,
 * payload and a checksum byte. Constructors and the of/ofRange factories build packages from bytes
 * or small values. toBytes and getTotalLength encode a package, and parse decodes a frame from a
 * receive buffer, returning null until enough bytes have arrived. Command 0 marks raw data that is
 * passed through with no framing. The static startByte, expectedStart and skipChecksum are shared
 * by every package, so resetStartBytes or useAltStartBytes change how all later frames are written
 * and parsed.
 */
package com.syrovia.data;

import com.syrovia.common.DzArrays;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;

import java.io.InvalidObjectException;
import java.util.Arrays;

/**
 * 通讯内容单元
 *
 */
public class DataPackage {

	/**
	 * 指令起始码，默认为 0x1F
	 */
	public static byte			startByte		= 0x1F;
	/**
	 * 解析时期望的指令起始码，默认为 0x1F
	 */
	public static byte			expectedStart	= 0x1F;
	/**
	 * 指令是否需要忽略校验码
	 */
	public static boolean		skipChecksum	= false;
	/**
	 * Shared zero-length payload for packages created without data.
	 */
	public static final byte[]	EMPTY_BYTES		= new byte[0];

	/**
	 * 指令类型（命令码）
	 * ------------------------------------
	 * 0 表示纯数据，不需要再解析了
	 */
	public final byte			command;
	/**
	 * 指令内容
	 */
	public final byte[]			payload;

	/**
	 * 计算校验码
	 *
	 * @param buffer
	 *            数据缓冲区
	 * @param start
	 *            开始偏移量
	 * @param end
	 *            结束偏移量
	 * @return 校验码
	 */
	public static byte checksum(byte[] buffer, int start, int end) {
		// Adds bytes as unsigned values over start..end-1 and returns the low byte of the inverted
		// sum. Re-summing a frame that includes the stored checksum gives 0. For example, command
		// 0x41, length 0x01 and payload 0x05 sum to 0x47, giving checksum 0xB8. Then 0x47 + 0xB8 =
		// 0xFF, and its inverse is 0.
		int sum = 0;
		for (int i = start; i < end; i++) {
			sum += IntValue.toUnsignedInt(buffer[i]);
		}
		return (byte) ~sum;
	}

	/**
	 * 判断解析的起始字符
	 *
	 * @return {@link DataPackage#startByte} 是否为默认值
	 */
	public static boolean isDefaultStart() {
		return (startByte == 0x1F);
	}

	/**
	 * 创建打印数据包
	 *
	 * @param payload
	 *            数据包
	 * @return 透传打印数据
	 */
	public static DataPackage of(byte...payload) {
		// The caller's array becomes the payload as is, with no copy; a null array becomes
		// EMPTY_BYTES.
		return new DataPackage((byte) 0, payload);
	}

	/**
	 * 取数据包头部指定长度的数据
	 *
	 * @param buffer
	 *            数据缓冲区
	 * @param length
	 *            数据长度
	 * @return 指定长度数据
	 */
	public static DataPackage ofPrefix(byte[] buffer, int length) {
		return ofRange(buffer, 0, length);
	}

	/**
	 * 取数据包指定偏移量和长度的数据
	 *
	 * @param buffer
	 *            数据缓冲区
	 * @param start
	 *            开始偏移量
	 * @param end
	 *            结束偏移量
	 * @return 指定的数据包
	 */
	public static DataPackage ofRange(byte[] buffer, int start, int end) {
		// A range covering the whole array goes through of and shares the array. Any other range
		// is copied into a new array of end - start bytes.
		if ((start == 0) && (end == buffer.length))	{
			return of(buffer);
		} else {
			byte[] pack = new byte[end - start];
			DzArrays.copyBytesRange(pack, 0, buffer, start, end);
			return of(pack);
		}
	}

	/**
	 * 生成数据包数据长度表示码
	 *
	 * @param buffer
	 *            数据缓冲区
	 * @param position
	 *            数据偏移量
	 * @param length
	 *            需要表示的数据长度
	 * @return 下一个数据偏移量
	 */
	public static int writeLength(byte[] buffer, int position, int length) {
		// Narrows length to a short and hands it to writeVarLength. The caller must leave room for
		// up to two bytes at position.
		return writeVarLength(buffer, position, (short) length);
	}

	/**
	 * 生成可变数据长度表示码
	 *
	 * @param buffer
	 *            数据缓冲区
	 * @param position
	 *            数据偏移量
	 * @param length
	 *            需要表示的数据长度
	 * @return 下一个数据偏移量
	 */
	public static int writeVarLength(byte[] buffer, int position, short length) {
		// Values of 192 and up take two bytes with 0xC0 set on the high byte: 300 (0x012C) becomes
		// 0xC1 0x2C and the offset moves by 2. Smaller values take one byte. Values 192..255 still
		// need two bytes, because parse reads any first length byte of 192 or more as the start of
		// a two-byte length.
		if (length >= 192) {
			// length >= 2 ^ 7 + 2 ^ 6
			buffer[position + 0] = (byte) (0xC0 | (length >>> 8));
			buffer[position + 1] = (byte) (length & 0xFF);
			position += 2;
		} else {
			buffer[position + 0] = (byte) length;
			position++;
		}

		return position;
	}

	/**
	 * 恢复默认的数据包起始符和期望起始符。
	 */
	public static void resetStartBytes() {
		startByte = (byte) 0x1F;
		expectedStart = (byte) 0x1F;
	}

	/**
	 * 设置替代的数据包起始符和期望起始符。
	 */
	public static void useAltStartBytes() {
		// After this call, writing and parsing use different start bytes.
		startByte = (byte) 0xAA;
		expectedStart = (byte) 0xBB;
	}

	/**
	 * 解析指令包
	 *
	 * @param buffer
	 *            需要解析的缓冲区
	 * @param position
	 *            解析起始位置
	 * @param limit
	 *            最大解析位置
	 * @return 已解析的指令包，或者null解析失败
	 * @throws InvalidObjectException
	 *            起始符或校验码错误
	 */
	public static DataPackage parse(byte[] buffer, int position, int limit) throws InvalidObjectException {

		// buffer[position] is read before any length check, so position must lie inside the
		// buffer. A wrong start byte throws instead of returning null.
		if (buffer[position] != expectedStart) {
			throw new InvalidObjectException("Package should start with 0x" + IntValue.toHex(expectedStart));
		}

		int validLength = limit - position;
		// Four bytes is the smallest frame with a one-byte length: start, command, length and
		// checksum, with no payload.
		if (validLength < 4) {
			// 数据长度太小
			return null;
		}

		// A length byte of 192 or more means a two-byte length. The payload then starts at offset
		// 4 and the checksum sits at offset 4 + contentLength.
		if (IntValue.toUnsignedInt(buffer[position + 2]) >= 192) {
			if (validLength < 5) {
                return null;
            }

			// Strips the 0xC0 marker bits from the first length byte before combining it with the
			// second.
			int contentLength = IntValue.toShort(buffer[position + 3], buffer[position + 2] & (~0xC0));
			if (validLength < contentLength + 5) {
                return null;
            }

			int end = position + contentLength;
			// A checksum byte of 0x88 is accepted without checking, which matches what toBytes
			// writes when skipChecksum is set. Otherwise the sum runs from the command through the
			// checksum byte and must come to 0.
			if ((buffer[end + 4] == (byte) 0x88) || (checksum(buffer, position + 1, end + 5) == 0)) {
				if (contentLength > 0) {
                    return new DataPackage(buffer[position + 1], Arrays.copyOfRange(buffer, position + 4, end + 4));
                }
				return new DataPackage(buffer[position + 1]);
			}

			throw new InvalidObjectException("Package CRC error!");
		} else {
			// Here the payload starts at offset 3. For example, length 2 needs validLength >= 6,
			// and the checksum sits at offset 5.
			int contentLength = IntValue.toUnsignedInt(buffer[position + 2]);
			if (validLength < contentLength + 4) {
                // 数据长度太小或者还需要更多数据
                return null;
            }

			int end = position + contentLength;
			if ((buffer[end + 3] == (byte) 0x88) || (checksum(buffer, position + 1, end + 4) == 0)) {
				if (contentLength > 0) {
                    return new DataPackage(buffer[position + 1], Arrays.copyOfRange(buffer, position + 3, end + 3));
                }
				return new DataPackage(buffer[position + 1]);
			}

			throw new InvalidObjectException("Package CRC error!");
		}
	}

	/**
	 * 生成指令包读取器
	 *
	 * @return 指令包读取器
	 */
	public Reader2 newReader() {
		// Each reader has its own cursor starting at 0, so several readers can walk the same
		// payload independently.
		return new Reader2();
	}

	/**
	 * 生成指令包
	 *
	 * @param command
	 *            命令码
	 * @param payload
	 *            传输数据负载
	 */
	public DataPackage(byte command, byte[] payload) {
		this.command = command;
		// Stores the caller's array itself, so later changes to that array show through the
		// package.
		this.payload = (payload == null) ? EMPTY_BYTES : payload;
	}

	/**
	 * 连续两片内容数据拼接
	 *
	 * @param command
	 *            指令码
	 * @param buffer1
	 *            第一部分拼接数据
	 * @param position1
	 *            第一部分拼接开始位置
	 * @param limit1
	 *            第一部分拼接结束位置
	 * @param buffer2
	 *            第二部分拼接数据
	 * @param position2
	 *            第二部分拼接开始位置
	 * @param limit2
	 *            第二部分拼接结束位置
	 */
	public DataPackage(byte command, byte[] buffer1, int position1, int limit1, byte[] buffer2, int position2, int limit2) {
		// 拼接两段数据
		this.command = command;

		// The payload is the two ranges placed back to back: position1..limit1 followed by
		// position2..limit2.
		int len1 = limit1 - position1;
		byte[] buffer = new byte[len1 + (limit2 - position2)];
		DzArrays.copyBytesRange(buffer, 0, buffer1, position1, limit1);
		DzArrays.copyBytesRange(buffer, len1, buffer2, position2, limit2);

		this.payload = buffer;
	}

	/**
	 * 生成单个命令包
	 *
	 * @param command
	 *            命令码
	 */
	public DataPackage(byte command) {
		this.command = command;
		this.payload = EMPTY_BYTES;
	}

	public DataPackage(byte command, byte data) {
		this.command = command;
		this.payload = new byte[1];
		this.payload[0] = data;
	}

	public DataPackage(byte command, byte data1, byte data2) {
		this.command = command;
		this.payload = new byte[2];
		this.payload[0] = data1;
		this.payload[1] = data2;
	}

	public DataPackage(byte command, byte data1, byte data2, byte data3) {
		this.command = command;
		this.payload = new byte[3];
		this.payload[0] = data1;
		this.payload[1] = data2;
		this.payload[2] = data3;
	}

	public DataPackage(byte command, short data, boolean isVar) {
		this.command = command;

		// The var form uses the same one-or-two-byte scheme as writeVarLength. The fixed form is
		// always two bytes with the high byte first, e.g. 300 becomes 0x01 0x2C.
		if (isVar) {
			if (data >= 192) {
                this.payload = new byte[2];
                this.payload[0] = (byte) (0xC0 | (data >>> 8));
                this.payload[1] = (byte) (data & 0xFF);
            } else {
                this.payload = new byte[1];
                this.payload[0] = (byte) (data & 0xFF);
            }
		} else {
			this.payload = new byte[2];
			this.payload[0] = (byte) (data >>> 8);
			this.payload[1] = (byte) (data & 0xFF);
		}
	}

	/**
	 * 获取有效负载字节数
	 *
	 * @return 净荷字节数
	 */
	public int getPayloadLength() {
		return payload.length;
	}

	/**
	 * 获取包总字节数
	 *
	 * @return 包总字节数
	 */
	public int getTotalLength() {
		// Size is start + command + length bytes + payload + checksum. A 3-byte payload gives 6,
		// and a 200-byte payload gives 205 because its length takes two bytes. Command 0 has no
		// framing at all.
		int length = getPayloadLength();
		if (command == 0) {
			return length;
		}

		if (length >= 192) {
			return 1 + 1 + 1 + 1 + length + 1;
		}

		return 1 + 1 + 1 + length + 1;
	}

	/**
	 * 转成字节数据
	 *
	 * @return 字节数据
	 */
	public byte[] toBytes() {
		if (command == 0) {
			// Raw command-0 packages return the payload array itself, not a copy.
			return payload;
		}

		byte[] pack = new byte[getTotalLength()];
		int position = 0;

		// startByte is read at encode time, so changing it affects packages encoded afterwards.
		pack[position++] = startByte;
		pack[position++] = command;
		int length = getPayloadLength();
		if (length >= 192) {
			pack[position++] = (byte) (0xC0 | (length >>> 8));
			pack[position++] = (byte) (length & 0xFF);
			DzArrays.copyBytesRange(pack, position, payload, 0, length);
			position += length;
			if (skipChecksum) {
				pack[position] = (byte) 0x88;
			} else {
				// The checksum covers command, length and payload but not the start byte.
				pack[position] = checksum(pack, 1, position);
			}
		} else {
			pack[position++] = (byte) length;
			DzArrays.copyBytesRange(pack, position, payload, 0, length);
			position += length;
			if (skipChecksum) {
				pack[position] = (byte) 0x88;
			} else {
				pack[position] = checksum(pack, 1, position);
			}
		}

		return pack;
	}

	@Override
	public String toString() {
		return DzArrays.toHexStringAll(toBytes(), DzArrays.HexSeperator.WithOx);
	}

	/**
	 * 读取指令包负载数据的读取器
	 * <p>
	 * 数据包构造：(startByte)(command)(length)(payload)(checksum)
	 */
	public class Reader2 {
		// 当前数据偏移位置
		protected int	position	= 0;

		/**
		 * 获取剩余数据长度
		 *
		 * @return 剩余数据长度
		 */
		public int remaining() {
			return getPayloadLength() - position;
		}

		/**
		 * 读取一个字节
		 *
		 * @return 读取的字节
		 */
		public byte readByte() {
			return readByteOr((byte) 0);
		}

		/**
		 * 读取一个字节
		 *
		 * @param value
		 * 			如果没有读取到数据，返回的默认值
		 * @return 读取的字节
		 */
		public byte readByteOr(byte value) {
			// At the end of the payload the default is returned and the cursor stays put.
			if (position < getPayloadLength()) {
				value = payload[position++];
			}
			return value;
		}

		/**
		 * 读取剩余的所有数据，当前偏移位置后所有字节
		 *
		 * @return 所有数据，或者null读取失败
		 */
		public byte[] readAllBytes() {
			return readBytes(remaining());
		}

		/**
		 * 读取指定长度的数据
		 *
		 * @param length
		 *            读取字节数
		 * @return 所有数据，或者null读取失败
		 */
		public byte[] readBytes(int length) {
			// Asking for more than remains returns null and consumes nothing; a request of 0
			// returns an empty array.
			if (length > remaining()) {
				return null;
			}
			byte[] buffer = new byte[length];
			for (int i = 0; i < length; i++) {
				buffer[i] = payload[position + i];
			}
			position += length;

			return buffer;
		}

		/**
		 * 读取一个变长短整数
		 *
		 * @return 读取的短整数
		 */
		public short readVarShort() {
			return readVarShortOr((short) 0);
		}

		/**
		 * 读取一个变长短整数
		 *
		 * @param value
		 * 			如果没有读取到数据，返回的默认值
		 * @return 读取的短整数
		 */
		public short readVarShortOr(short value) {
			if (position < getPayloadLength()) {
				value = IntValue.toUnsignedShort(payload[position]);
				// A first byte of 192 or more starts a two-byte value only when both bytes are
				// present. With one byte left, that byte is returned as is and consumed.
				if ((value >= 192)
						&& (position + 2 <= getPayloadLength())) {
					value = IntValue.toShort2((byte) (value & (~0xC0)), payload[position + 1]);
					position += 2;
				} else {
					position++;
				}
			}

			return value;
		}

		/**
		 * 读取剩余的所有数据，当前偏移位置后所有字节
		 *
		 * @return 所有数据，或者null读取失败
		 */
		public int[] readUnsignedBytes() {
			return readUnsignedBytes(remaining());
		}

		/**
		 * 读取指定长度的数据
		 *
		 * @param length
		 *            读取字节数
		 * @return 所有数据，或者null读取失败
		 */
		public int[] readUnsignedBytes(int length) {
			if (length > remaining()) {
				return null;
			}
			int[] buffer = new int[length];
			for (int i = 0; i < length; i++) {
				buffer[i] = IntValue.toUnsignedInt(payload[position + i]);
			}
			position += length;

			return buffer;
		}

		/**
		 * 读取一个四字节整数
		 *
		 * @return 读取的整数
		 */
		public int readInt() {
			return readIntOr(0);
		}

		/**
		 * 读取一个四字节整数
		 *
		 * @param value
		 * 			如果没有读取到数据，返回的默认值
		 * @return 读取的整数
		 */
		public int readIntOr(int value) {
			// Needs all four bytes, otherwise it returns the default without moving. The bytes go
			// to toInt from the highest offset down.
			if (position + 4 <= getPayloadLength()) {
				value = IntValue.toInt(payload[position + 3], payload[position + 2], payload[position + 1], payload[position]);
				position += 4;
			}

			return value;
		}

		/**
		 * 读取一个双字节整数
		 *
		 * @return 读取的整数
		 */
		public short readShortLE() {
			return readShortLEOr((short) 0);
		}

		/**
		 * 读取一个双字节整数
		 *
		 * @param value
		 * 			如果没有读取到数据，返回的默认值
		 * @return 读取的整数
		 */
		public short readShortLEOr(short value) {
			// With a single byte left, that byte alone is returned unsigned and consumed.
			if (position + 2 <= getPayloadLength()) {
				value = IntValue.toShort2(payload[position + 1], payload[position]);
				position += 2;
			}
			else if (position < getPayloadLength()) {
				value = IntValue.toUnsignedShort(payload[position]);
				position++;
			}

			return value;
		}

		/**
		 * 读取字符串内容
		 *
		 * @return 读取的字符序列
		 */
		public String readString() {
			return readStringOr(null);
		}

		/**
		 * 读取字符串内容
		 *
		 * @param defaultCharset
		 *			    默认使用的字符集
		 * @return 读取的字符序列
		 */
		public String readStringOr(String defaultCharset) {
			if (remaining() <= 0) {
				return "";
			} else {
				// The cursor is wrapped in an IntValue so decodeBytes can report how far it read,
				// and the cursor is then set from it. A null decode result is returned as an empty
				// string, even though the cursor has moved.
				IntValue pos = new IntValue(position);
				String value = StringUtils.decodeBytes(payload, pos, getPayloadLength(), defaultCharset);
				position = pos.value;
				if (value == null) {
                    return "";
                }
				return value;
			}
		}

	}
}
