/*
 * Opens a data channel to a USB device over one chosen interface. selectInterface ranks the
 * device's interfaces and returns the best as an InterfaceSelection. The constructor claims that
 * interface and, when it has an IN endpoint, starts a BulkReader whose onData removes HID framing
 * and feeds the package parser. writeBytes splits outgoing data into endpoint-sized chunks,
 * wrapping each in a framed report on HID interfaces. Parsed packets, parser commands and
 * disconnection go to send, sendText and setPrinterState, and close releases the interface and
 * connection and stops the reader.
 */
package usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.text.TextUtils;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzLog;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;
import com.syrovia.data.DataChannel;
import com.syrovia.data.DataPackage;
import com.syrovia.data.PackageReader;
import com.syrovia.printer.ExtendedPrinter;
import com.syrovia.printer.IDzPrinter;

public abstract class UsbDataChannel implements DataChannel {

    public static final DzLog log = DzLog.getLogger("DzPrinter.DataChannelUSB");
    /**
     * First byte of an HID data frame; first bytes from devLogBase up to, but not including,
     * headerByte mark device log frames, whose channel is the byte minus devLogBase.
     */
    final byte headerByte = 30;
    final byte devLogBase = 16;
    protected final UsbDevice device;
    protected UsbDeviceConnection connection;
    protected final String productName;
    protected final UsbInterface usbInterface;
    protected final UsbEndpoint inEndpoint;
    protected final UsbEndpoint outEndpoint;
    protected final int interfaceClass;
    protected final int inPacketSize;
    protected final int outPacketSize;
    protected final BulkReader reader;
    /**
     * Holds one outgoing HID report of outPacketSize bytes; null for non-HID interfaces or when
     * there is no OUT endpoint.
     */
    protected final byte[] packetBuffer;

    public UsbDataChannel(UsbDevice device, UsbDeviceConnection connection, InterfaceSelection selection) {
        this(device, connection, selection.productName, selection.usbInterface, selection.inEndpoint, selection.outEndpoint);
    }

    /**
     * Ranks candidates into nine slots: the class gives 0 for printer, 1 for HID and 2 for CDC
     * data, plus 3 if there is only an OUT endpoint or 6 if there is only an IN endpoint. The
     * first interface in each slot is kept and the lowest slot wins. For example, an HID interface
     * with only IN lands in slot 7 and loses to a two-way CDC interface in slot 2. Returns null if
     * no slot is filled.
     */
    public static InterfaceSelection selectInterface(UsbDevice device, UsbDeviceConnection connection) {
        int interfaceCount = device.getInterfaceCount();
        UsbInterface[] selectedIfs = new UsbInterface[9];
        UsbEndpoint[] selectedInEndps = new UsbEndpoint[9];
        UsbEndpoint[] selectedOutEndps = new UsbEndpoint[9];
        String productName = device.getProductName();
        for (int i = 0; i < interfaceCount; i++) {// 遍历所有接口
            UsbInterface iface = device.getInterface(i);
            int iclass = iface.getInterfaceClass();
            int n = 0;
            if (iclass == UsbConstants.USB_CLASS_PRINTER) n = 0;
            else if (iclass == UsbConstants.USB_CLASS_HID) n = 1;
            else if (iclass == UsbConstants.USB_CLASS_CDC_DATA) n = 2;
            else continue;

            // 保存接口名称
            if (TextUtils.isEmpty(productName)) {
                // Falls back to the first qualifying interface's name when the device reports no
                // product name.
                productName = iface.getName();
            }

            UsbEndpoint inEndp = null;
            UsbEndpoint outEndp = null;
            int endpointCount = iface.getEndpointCount();
            for (int j = 0; j < endpointCount; j++) {// 遍历所有端点
                UsbEndpoint endpoint = iface.getEndpoint(j);
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    // Only the first endpoint found in each direction is used.
                    if (inEndp == null) inEndp = endpoint;
                } else {
                    if (outEndp == null) outEndp = endpoint;
                }
            }

            // 只有输出端点的接口排在双向接口之后，只有输入端点的接口排在最后
            if (outEndp != null) {
                // 跳过输出端点号为4的打印机接口
                if (n == 0 && outEndp.getEndpointNumber() == 4) {
                    // Such a printer interface is dropped completely, even when it would be the
                    // only candidate.
                    continue;
                }
                if (inEndp == null) {
                    n += 3;
                }
            } else if (inEndp != null) {
                n += 6;
            } else {
                continue;
            }

            if (selectedIfs[n] == null) {
                selectedIfs[n] = iface;
                selectedInEndps[n] = inEndp;
                selectedOutEndps[n] = outEndp;
            }
        }

        if (TextUtils.isEmpty(productName)) {
            // Takes the device path name as a last resort, so productName is set whenever the
            // device name is.
            productName = device.getDeviceName();
        }

        for (int i = 0; i < 9; i++) {
            UsbInterface iface = selectedIfs[i];
            if (iface != null) {
                return new InterfaceSelection(productName, iface, selectedInEndps[i], selectedOutEndps[i]);
            }
        }

        return null;
    }

    @Override
    public void close() {
        // Has no effect once already closed. The interface is released before the connection
        // closes, and the reader is stopped after that.
        if (isConnected()) {
            connection.releaseInterface(usbInterface);
            UsbDeviceManager.closeConnection(connection);
            connection = null;
            if (reader != null) {
                reader.close();
            }
        }
    }

    @Override
    public void setCallback(PackageReader.PackageListener listener) {
        if (reader != null) {
            reader.setListener(listener);
        }
    }

    public boolean isConnected() {
        return (connection != null);
    }

    @Override
    public boolean writeBytes(byte[] bytes, int offset, int size, boolean slowly) {
        if (!isConnected()) return false;
        if (outPacketSize <= 0) return false;

        try {
            for (int sentSize = 0, n = 0, totalLength = size; totalLength > 0; totalLength -= n, offset += n) {
                // On HID, each report carries a 2-byte header, or 3 bytes when the length needs
                // two bytes. A 64-byte report therefore carries 62 payload bytes, and a 512-byte
                // report carries 509.
                n = interfaceClass == UsbConstants.USB_CLASS_HID ? (outPacketSize >= 194 ? outPacketSize - 3 : outPacketSize - 2) : outPacketSize;
                if (n > totalLength) n = totalLength;
                // Slow mode sends at most 20 bytes per pass and sleeps 5 ms after each pass that
                // sent something.
                if (slowly && n > 20) n = 20;// 慢速传输时1次最多传输20个字节

                if (interfaceClass == UsbConstants.USB_CLASS_HID) {
                    packetBuffer[0] = headerByte;
                    // Lengths of 192 or more are stored as 0xC0 ORed with the high byte, then the
                    // low byte. For n = 509 (0x1FD), that gives 0xC1 then 0xFD, which onData
                    // decodes back as 256 + 253.
                    if (n >= 192) {// 分段发送数据量
                        packetBuffer[1] = (byte) (0xc0 | n >>> 8);
                        packetBuffer[2] = (byte) n;
                        DzArrays.copyBytesRange(packetBuffer, 3, bytes, offset, offset + n);
                        DzArrays.fillBytes(packetBuffer, n + 3, (byte) 0);
                    } else {// 直接发送短数据量
                        packetBuffer[1] = (byte) n;
                        DzArrays.copyBytesRange(packetBuffer, 2, bytes, offset, offset + n);
                        DzArrays.fillBytes(packetBuffer, n + 2, (byte) 0);
                    }
                    // The full outPacketSize report is always transferred, whatever the payload
                    // length.
                    sentSize = connection.bulkTransfer(outEndpoint, packetBuffer, 0, outPacketSize, 1000);
                    if (sentSize < 0) return false;
                    // A partial report counts as failure; when nothing is sent, n is reset to 0 so
                    // the same chunk is retried on the next pass.
                    if (sentSize > 0 && sentSize != outPacketSize) return false;
                    if (sentSize == 0) n = 0;// 未发送时重新发送本段
                } else {
                    sentSize = connection.bulkTransfer(outEndpoint, bytes, offset, n, 1000);
                    if (sentSize < 0) return false;
                    // Advances only by the bytes actually accepted, so a short write resends the
                    // rest.
                    n = sentSize;
                }

                if (slowly && n > 0) {
                    DzApplication.sleepQuietly(5);// 分段延时发送
                }
            }

            return true;
        } catch (Throwable t) {
            log.info("writeData() exception!");
            return false;
        }
    }

    @Override
    public boolean sendCommand(ExtendedPrinter.PrinterParam param) {
        // The result depends only on the interface class; param is not read.
        return (interfaceClass == UsbConstants.USB_CLASS_PRINTER);
    }

    @Override
    public String getDeviceName() {
        if (device == null) return null;
        return UsbDeviceManager.getDeviceName(device);
    }

    @Override
    public boolean trySendCommand(ExtendedPrinter.PrinterParam param) {
        // True when the printer's softwareVersion compares lower than the fixed version string.
        return (StringUtils.compareVersions(param.softwareVersion, "20210118") < 0);
    }

    public UsbDataChannel(UsbDevice device, UsbDeviceConnection connection, String productName, UsbInterface iface, UsbEndpoint inEndp, UsbEndpoint outEndp) {
        this.device = device;
        this.connection = connection;
        this.productName = productName;
        usbInterface = iface;
        inEndpoint = inEndp;
        outEndpoint = outEndp;
        interfaceClass = iface.getInterfaceClass();
        inPacketSize = (inEndp == null) ? 0 : inEndp.getMaxPacketSize();
        outPacketSize = (outEndp == null) ? 0 : outEndp.getMaxPacketSize();
        // With force set to true, Android detaches any kernel driver holding the interface before
        // claiming it.
        connection.claimInterface(iface, true);

        // There is no reader without an IN endpoint, which is why setCallback and close check it
        // for null.
        reader = (inEndp == null) ? null : new BulkReader(connection, inEndp) {
            @Override
            protected void onError(String message) {
                sendText(message);
            }

            @Override
            protected void onData(byte[] buffer, int size) {
                if (interfaceClass == UsbConstants.USB_CLASS_HID) {
                    // 分多次接收数据
                    if (size >= 2) {
                        if (buffer[0] == headerByte) {
                            // The declared length is capped at the bytes actually received. For
                            // example, with size 64 and a header claiming 100, the frame delivers
                            // 62 bytes.
                            int n = IntValue.toUnsignedInt(buffer[1]);
                            if (n >= 192) {// 分段接收数据量
                                n = ((n & ~0xc0) << 8) + IntValue.toUnsignedInt(buffer[2]);
                                int n1 = size - 3;
                                if (n > n1) n = n1;
                                dataHandler.receiveBytesRange(buffer, 3, n);
                            } else {// 直接接收短数据量
                                int n1 = size - 2;
                                if (n > n1) n = n1;
                                dataHandler.receiveBytesRange(buffer, 2, n);
                            }
                        } else if (buffer[0] >= devLogBase && buffer[0] < headerByte) {// 设备日志
                            // Device log frames are only logged, with their channel index. Other
                            // first bytes, and reads shorter than 2 bytes, are dropped.
                            if (IntValue.toUnsignedInt(buffer[1]) >= 192) {
                                if (log.isInfoEnabled()) log.info("DEVLOG-" + (buffer[0] - devLogBase) + " " + StringUtils.bytesToStringAt(buffer, 3, size));
                            } else {
                                if (log.isInfoEnabled()) log.info("DEVLOG-" + (buffer[0] - devLogBase) + " " + StringUtils.bytesToStringAt(buffer, 2, size));
                            }
                        }
                    }
                } else {
                    // 一次性接收全部数据
                    dataHandler.receiveBytesRange(buffer, 0, size);
                }
            }

            @Override
            protected void onPacket(DataPackage dp) {
                send(dp);
            }

            @Override
            protected void onDisconnected() {
                setPrinterState(IDzPrinter.PrinterState.Disconnected);
            }
        };

        // Assigned after the reader starts; the reader thread never touches this buffer.
        packetBuffer = (outPacketSize <= 0 || interfaceClass != UsbConstants.USB_CLASS_HID) ? null : new byte[outPacketSize];
    }

    /**
     * Holds the result of selectInterface for the three-argument constructor; either endpoint may
     * be null.
     */
    public static class InterfaceSelection {
        public final String productName;
        public final UsbInterface usbInterface;
        public final UsbEndpoint inEndpoint;
        public final UsbEndpoint outEndpoint;

        public InterfaceSelection(String productName, UsbInterface usbInterface, UsbEndpoint inEndpoint, UsbEndpoint outEndpoint) {
            this.productName = productName;
            this.usbInterface = usbInterface;
            this.inEndpoint = inEndpoint;
            this.outEndpoint = outEndpoint;
        }
    }
}
