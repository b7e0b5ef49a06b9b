/*
 * Accumulates encoded command frames in byte arrays for sending. CommandBuffer is one fixed-size
 * array with a write cursor. Each write either fits whole and moves the cursor on, or is refused
 * with false and leaves the buffer unchanged. PackageList chains LinkedBuffer chunks into a singly
 * linked list. It encodes each DataPackage with toBytes and opens a new chunk whenever the tail
 * lacks room, so one frame is never split across chunks. Readers walk from getHead through getNext
 * and take getPosition bytes from each chunk.
 */
package com.syrovia.data;

import com.syrovia.common.DzArrays;

public class CommandBuffer {
    /**
     * Starts with head and tail null. head is the first chunk and tail is the chunk that receives
     * writes.
     */
    public static class PackageList {

        protected LinkedBuffer head;
        protected LinkedBuffer tail;

        public LinkedBuffer getHead() {
            return head;
        }

        public boolean isEmpty() {
            // Only the head chunk is checked: the list counts as empty when there is no head or
            // the head holds zero bytes.
            return (head == null) || (head.getPosition() <= 0);
        }

        /**
         * Counts linked chunks, not packages, since many packages can share one chunk.
         */
        public int count() {
            int count = 0;
            LinkedBuffer p = getHead();
            while (p != null) {
                ++count;
                p = p.getNext();
            }
            return count;
        }

        public boolean addBytePair(byte command, byte data) {
            return addPackage(new DataPackage(command, data));
        }

        public boolean addShort(byte command, short data, boolean isVarData) {
            return addPackage(new DataPackage(command, data, isVarData));
        }

        public boolean addCommand(byte command, byte[] data) {
            return addPackage(new DataPackage(command, data));
        }

        public boolean addPackage(DataPackage pkg) {
            if (pkg == null) return false;

            // A command-0 package yields its raw payload and any other command yields a full
            // frame; either way the bytes go in as one block.
            byte[] data = pkg.toBytes();
            return addRawBytes(data, data.length);
        }

        /**
         * Copies each chunk's written bytes in order. It stops at the first refused chunk and
         * returns false, and the chunks appended before it stay appended.
         */
        public boolean addAll(PackageList pkg) {
            if (pkg == null) return false;
            LinkedBuffer p = pkg.getHead();
            while (p != null) {
                if (!addBuffer(p)) {
                    return false;
                }
                p = p.getNext();
            }
            return true;
        }

        public boolean addBuffer(CommandBuffer pkg) {
            if (pkg == null) return false;
            return addRawBytes(pkg.getBuffer(), pkg.getLength());
        }

        public boolean addRaw(byte[] data) {
            if (data == null) return false;
            return addRawBytes(data, data.length);
        }

        public boolean addRawBytes(byte[] data, int length) {
            // An empty source array is refused, even when length is zero.
            if ((data == null) || (data.length <= 0)) return false;

            // length can only shrink here. A negative value passes on, and writeRaw treats it as
            // zero.
            length = Math.min(length, data.length);

            // A new chunk opens only when the whole block won't fit in the tail, so leftover space
            // in the old tail goes unused. Passing a null buffer makes the chunk start empty with
            // room for max(length, 1000) bytes, e.g. a 1500-byte block gets a 1500-byte chunk, so
            // the write below then always fits.
            if ((tail == null) || (length > tail.available())) {
                // 新缓冲区大小至少为1000字节
                LinkedBuffer p = new LinkedBuffer(null, length);
                if (tail == null) {
                    head = p;
                    tail = p;
                } else {
                    tail.next = p;
                    tail = p;
                }
            }

            return tail.writeRaw(data, length);
        }

        /**
         * Sums the bytes written in each chunk, which is the size of the whole stream.
         */
        public int totalLength() {
            int total = 0;
            LinkedBuffer p = getHead();

            while (p != null) {
                total += p.getPosition();
                p = p.getNext();
            }

            return total;
        }

    }

    /**
     * Adds a forward link to CommandBuffer; next is null on the last chunk of a chain.
     */
    public static class LinkedBuffer extends CommandBuffer {

        protected LinkedBuffer next;

        /**
         * @param buffer   可写的数据缓冲区
         * @param position 缓冲区开始写入位置
         */
        public LinkedBuffer(byte[] buffer, int position) {
            this(buffer, position, null);
        }

        public LinkedBuffer getNext() {
            return next;
        }

        /**
         * @param buffer   可写的数据缓冲区
         * @param position 缓冲区开始写入位置
         * @param next     下一个缓冲区对象
         */
        public LinkedBuffer(byte[] buffer, int position, LinkedBuffer next) {
            super(buffer, position);
            this.next = next;
        }

    }

    /**
     * Capacity is fixed at construction. position marks the first unwritten byte, and bytes from
     * position on are not content.
     */
    public final byte[] buffer;

    protected int position = 0;

    public int available() {
        return buffer.length - position;
    }

    public int getLength() {
        return position;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getPosition() {
        return position;
    }

    public CommandBuffer() {
        this(1000);
    }

    public CommandBuffer(int bufferSize) {
        buffer = new byte[bufferSize];
    }

    /**
     * @param buffer   可写的数据缓冲区
     * @param position 缓冲区开始写入位置
     */
    public CommandBuffer(byte[] buffer, int position) {
        // Capacity is at least 1000 and at least position, e.g. position 1500 gives a 1500-byte
        // array. A position past the source's end is cut to the source length. A null source or
        // position <= 0 leaves the buffer empty.
        this(position > 1000 ? position : 1000);
        if ((buffer != null) && (position > 0)) {
            position = Math.min(position, buffer.length);
            DzArrays.copyBytesRange(this.buffer, 0, buffer, 0, position);
            this.position = position;
        }
    }

    public boolean writeByte(byte data) {
        return append(new DataPackage(data));
    }

    public boolean writeBytePair(byte command, byte data) {
        return append(new DataPackage(command, data));
    }

    public boolean writeByteTriple(byte command, byte data1, byte data2) {
        return append(new DataPackage(command, data1, data2));
    }

    public boolean writeShort(byte command, short data, boolean isVarData) {
        return append(new DataPackage(command, data, isVarData));
    }

    public boolean writeCommand(byte command, byte[] data) {
        return append(new DataPackage(command, data));
    }

    public boolean append(DataPackage pkg) {
        boolean ret = false;
        if (pkg != null) {
            // All or nothing: a frame that would run past buffer.length is refused whole and
            // nothing is written.
            int total = pkg.getTotalLength();
            if (!(position + total > buffer.length)) {
                DzArrays.copyBytesInto(buffer, position, pkg.toBytes());
                position += total;
                ret = true;
            }
        }

        return ret;
    }

    /**
     * 写入原始数据
     *
     * @param data   写入的内容
     * @param length 写入的数据长度，超过data长度的部份被截断
     * @return 成功操作返回true, 失败返回false.
     */
    public boolean writeRaw(byte[] data, int length) {
        boolean ret = false;
        if (data != null) {
            // Clamps length into 0..data.length, so a negative length writes nothing and still
            // returns true.
            if (length > data.length) length = data.length;
            if (length < 0) length = 0;
            if (!(position + length > buffer.length)) {
                DzArrays.copyBytesRange(buffer, position, data, 0, length);
                position = position + length;
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public String toString() {
        // Dumps only the written part, 0..position, in hex.
        return DzArrays.toHexString(buffer, 0, position, DzArrays.HexSeperator.WithOx);
    }

}
