/*
 * Runs a background thread that polls a USB bulk IN endpoint and passes each non-empty read to the
 * subclass through onData. The subclass pushes those bytes into dataHandler, which reports parsed
 * packages through onPacket and commands through onError. The loop stops when close() clears the
 * connection or a read throws, and onDisconnected is then called once from the reader thread.
 */
package usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.syrovia.data.DataPackage;
import com.syrovia.data.PackageReader;

public abstract class BulkReader {
    /**
     * Parser shared with subclasses; its callbacks run on whichever thread feeds it bytes, which
     * here is the reader thread via onData.
     */
    protected final PackageReader dataHandler = new PackageReader() {

        @Override
        protected void onCommand(String cmd) {
            BulkReader.this.onError(cmd);
        }

        @Override
        protected void onPackage(DataPackage dp) {
            BulkReader.this.onPacket(dp);
        }
    };
    /**
     * Not final because close() sets it to null, and that null is the read loop's stop signal.
     */
    protected UsbDeviceConnection connection;
    protected final UsbEndpoint endpoint;

    public BulkReader(UsbDeviceConnection connection, UsbEndpoint endpoint) {
        // Uses thread priority 8 by default, within Thread's allowed range of 1 to 10.
        this(connection, endpoint, 8);
    }

    /**
     * Returns the bulkTransfer result: the number of bytes read, or a negative value on failure or
     * timeout.
     */
    protected int readBytes(byte[] bytes, int timeout) {
        return connection.bulkTransfer(endpoint, bytes, bytes.length, timeout);
    }

    public void setListener(PackageReader.PackageListener listener) {
        dataHandler.setListener(listener);
    }

    /**
     * Only drops the reference; the USB connection itself is not closed here, and the loop ends at
     * its next check.
     */
    public void close() {
        connection = null;
    }

    public BulkReader(UsbDeviceConnection connection, UsbEndpoint endpoint, int priority) {
        this.connection = connection;
        this.endpoint = endpoint;

        // Started from the constructor, so reads begin as soon as the object exists.
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    int n = BulkReader.this.endpoint.getMaxPacketSize();
                    // The single buffer is reused for every read, so onData must consume it before
                    // returning; 64 bytes is the fallback when the endpoint reports no size.
                    byte[] buffer = new byte[(n <= 0) ? 64 : n];
                    while (BulkReader.this.connection != null) {
                        // Uses a 20 ms timeout so the loop rechecks the connection often; zero or
                        // negative results are skipped and polling continues.
                        n = readBytes(buffer, 20);
                        if (n > 0) {
                            BulkReader.this.onData(buffer, n);
                        }
                    }
                } catch (Throwable t) {
                    UsbDataChannel.log.info("readData() exception!");
                }

                // Reached both after a normal stop and after an exception.
                BulkReader.this.onDisconnected();
            }
        };

        thread.setPriority(priority);
        thread.start();
    }

    protected abstract void onError(String message);

    protected abstract void onData(byte[] buffer, int size);

    protected abstract void onDisconnected();

    protected abstract void onPacket(DataPackage dp);
}
