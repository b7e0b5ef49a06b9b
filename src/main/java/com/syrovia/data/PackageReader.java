/*
 * Splits an incoming byte stream into binary data packages and text command lines and hands each
 * to a subclass callback. Bytes enter through receiveByte or its array helpers, which drop partial
 * input left idle too long and ignore input for a quiet period after an error, then pass each byte
 * to processByte. processByte accumulates into the shared buffer and size and uses the first byte
 * to choose between a package for DataPackage.parse and a line ended by NUL, CR or LF.
 */
package com.syrovia.data;

import android.os.SystemClock;
import android.text.TextUtils;

import com.syrovia.common.DzArrays;
import com.syrovia.common.DzLog;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;

import java.io.InvalidObjectException;

public abstract class PackageReader {
    public interface PackageListener {

    }


    /**
     * Called with each package DataPackage.parse completes; an exception thrown here is printed
     * and the buffer is still reset.
     */
    protected abstract void onPackage(DataPackage dataPackage);

    /**
     * Called with each finished text line, already trimmed and never empty.
     */
    protected abstract void onCommand(String cmd);


    public void setListener(PackageListener listener) {
    }

    // Get the logger object for output log information.
    public static final DzLog logger = DzLog.getLogger("DzPrinter.PackageReader");

    // The package read buffer.
    protected final byte[] buffer = new byte[1024];

    // The current read buffer size.
    protected int size = 0;

    // Positive: time after which a pending partial package is dropped; negative: time until which input is ignored.
    protected long ignoreUntilTime = 0;

    // Process an input byte.
    protected boolean processByte(byte b) {
        // With 1024 bytes buffered and nothing finished, returning false makes receiveByte drop
        // the buffer and start a quiet period.
        if (size >= buffer.length) {
            logger.error("Package exceeds max package size!");
            return false;
        }

        buffer[size++] = b;

        if (buffer[0] == DataPackage.expectedStart) {
            try {
                DataPackage pkg = DataPackage.parse(buffer, 0, size);
                // Null means the package is still incomplete; parse runs again over the whole
                // buffer on each later byte.
                if (pkg == null) {
                    return true;
                }

                try {
                    onPackage(pkg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                size = 0;

                return true;
            } catch (InvalidObjectException e) {
                logger.error("Invalid package: " + DzArrays.toPrefixedHexStringRange(buffer, 0, size));
                e.printStackTrace();
                return false;
            }
        }

        // Text lines must start with 0x00 to 0x7E; bytes are signed, so 0x80 and above show up
        // here as negative.
        if ((buffer[0] < 0) || (buffer[0] >= 0x7F)) {
            logger.error("Invalid leading byte: " + DzArrays.toPrefixedHexStringRange(buffer, 0, size));
            return false;
        }

        if ((b != 0) && (b != 0x0D) && (b != 0x0A)) {
            return true;
        }

        // A size of 1 is the terminator alone, such as the LF after a CR that already ended the
        // line, and is dropped without a callback.
        if (size > 1) {
            String cmd = StringUtils.bytesToStringAt(buffer, 0, size);
            if (cmd != null) {
                cmd = cmd.trim();
            } else {
                logger.error("Invalid command: " + DzArrays.toPrefixedHexStringRange(buffer, 0, size));
                return false;
            }

            if (!TextUtils.isEmpty(cmd)) {
                if (logger.isVerboseEnabled()) {
                    logger.verbose("onReadCommand: " + cmd);
                }

                try {
                    onCommand(cmd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        size = 0;
        return true;
    }

    public void receiveByte(byte b) {
        long now = SystemClock.uptimeMillis();

        // Example: a partial package left at t=0 sets a deadline of 10000; a byte at 10500 drops
        // the buffer, is itself ignored and sets -11500; a byte at 11200 is ignored and moves it
        // to -12200; a byte at 12300 is processed, so ignoring ends only after 1000 ms without
        // input.
        if (ignoreUntilTime != 0) {
            if (ignoreUntilTime > 0) {
                if (now >= ignoreUntilTime) {
                    if (size != 0) {
                        logger.error("Ignored data: " + DzArrays.toPrefixedHexStringRange(buffer, 0, size));
                        size = 0;
                    }

                    if (now < (ignoreUntilTime + 1000)) {
                        logger.error("Ignored data: 0x" + IntValue.toHex(b));
                        ignoreUntilTime = -(now + 1000);
                        return;
                    }
                }
            } else {
                if (now < -ignoreUntilTime) {
                    logger.error("Ignored data: 0x" + IntValue.toHex(b));
                    ignoreUntilTime = -(now + 1000);
                    return;
                }
            }
        }

        // Partial data arms a 10-second deadline, a finished package or line clears it, and a
        // failure discards the buffer and ignores input for the next second.
        if (processByte(b)) {
            if (size > 0) {
                ignoreUntilTime = now + 10000;
            } else {
                ignoreUntilTime = 0;
            }
        } else {
            ignoreUntilTime = -(now + 1000);
            size = 0;
        }
    }

    public void receiveBytes(byte[] buffer) {
        if ((buffer == null) || (buffer.length <= 0)) {
            return;
        }

        for (byte b : buffer) {
            receiveByte(b);
        }
    }

    public void receiveBytesRange(byte[] buffer, int start, int count) {
        if ((buffer == null) || (count <= 0)) {
            return;
        }

        for (int i = 0; i < count; ++i) {
            receiveByte(buffer[start + i]);
        }
    }
}
