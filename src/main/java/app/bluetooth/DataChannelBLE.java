/*
 * Runs a printer's Bluetooth Low Energy link as an event-driven state machine. connect() opens a
 * GATT client, and each GattCallback method checks that the callback belongs to the current gatt,
 * then posts the result to the handler, where treatEvent routes it through stateEvent to the
 * handler of the current state. Setup walks Connected, ServicesDiscovered, ModelRead, VersionRead,
 * EnableNotification and MtuNegotiation before reaching Ready; timeouts while connecting,
 * discovering services or enabling notifications fall back to Idle. In the data phase,
 * notifications are fed to a PackageReader, while writeBytes splits outgoing bytes into packetSize
 * chunks paced by writeDelay, keeping one active and one pending buffer. The link fields are
 * swapped under the object's lock, which isCurrentGatt and isConnected also take.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzLog;
import com.syrovia.common.StringUtils;
import com.syrovia.common.StateMachine;
import com.syrovia.common.IntValue;
import com.syrovia.data.DataChannel;
import com.syrovia.data.DataPackage;
import com.syrovia.data.PackageReader;
import com.syrovia.printer.ExtendedPrinter;
import com.syrovia.printer.IDzPrinter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Abstract, with isWriteReady and onDisconnected as overridable hooks. Handler methods return 1
 * when they consume an event and 0 otherwise.
 */
@SuppressLint("MissingPermission")
public abstract class DataChannelBLE extends StateMachine implements DataChannel, DataChannel.ASYNC, DataChannel.ChannelCallback {

    public static final DzLog log = DzLog.getLogger("Printer.DataChannelBLE");

    /**
     * State codes nest by their leading hex digits: the 0x10 group covers link setup and the 0x20
     * group the data phase, and for example ReadyState 0x20100100 begins with the digits of
     * WriteState 0x20100000, which begins with those of DataState 0x20000000.
     */
    protected static final int PrinterBLE_Idle = 0x01000000;

    protected static final int PrinterBLE_ConnectingState = 0x10000000;
    protected static final int PrinterBLE_ConnectedState = 0x10100000;
    protected static final int PrinterBLE_ServicesDiscoveredState = 0x10200000;
    protected static final int PrinterBLE_ModelReadState = 0x10210000;
    protected static final int PrinterBLE_VersionReadState = 0x10220000;
    protected static final int PrinterBLE_EnableNotificationState = 0x10300000;
    protected static final int PrinterBLE_MtuNegotiationState = 0x10400000;
    protected static final int PrinterBLE_DataState = 0x20000000;
    protected static final int PrinterBLE_WriteState = 0x20100000;
    protected static final int PrinterBLE_ReadyState = 0x20100100;
    protected static final int PrinterBLE_ReadRssiState = 0x20100400;
    protected static final int PrinterBLE_WriteCharacteristicState = 0x20200000;
    protected static final int PrinterBLE_WriteChunkState = 0x20200100;
    protected static final int PrinterBLE_WriteDelayState = 0x20200200;

    /**
     * Events up to the 0x1xx group reach the state machine from GattCallback through postRunnable;
     * the 0x2xx events come from writeBytes and onResult, which raise them directly.
     */
    protected static final int PrinterBLE_Event_ConnectionStateChanged = 1;
    protected static final int PrinterBLE_Event_ServicesDiscovered = 2;
    protected static final int PrinterBLE_Event_DescriptorWrite = 3;
    protected static final int PrinterBLE_Event_MtuChanged = 4;
    protected static final int PrinterBLE_Event_RssiUpdated = 5;
    protected static final int PrinterBLE_Event_CharacteristicRead = 6;

    protected static final int PrinterBLE_Event_CharacteristicWrite = 0x101;
    protected static final int PrinterBLE_Event_DataReceived = 0x102;

    protected static final int PrinterBLE_Event_StartWrite = 0x201;
    protected static final int PrinterBLE_Event_RssiMonitor = 0x202;

    // Events raised by the state machine itself (state enter/leave and tick timers)
    protected static final int Event_Enter = 0x7F0000F1;
    protected static final int Event_Leave = 0x7F0000F2;
    protected static final int Event_Tick0 = 0x7F0000F3;
    protected static final int Event_Tick1 = 0x7F0000F4;
    protected static final int Event_Tick3 = 0x7F0000F6;

    /**
     * CONNECT_TIMEOUT bounds each setup step from Connected through ServicesDiscovered;
     * WRITE_TIMEOUT bounds one MTU request, one descriptor write or one RSSI retry, and is the
     * base of the whole-write limit.
     */
    protected static final int PrinterBLE_CONNECT_TIMEOUT = 10000;
    protected static final int PrinterBLE_WRITE_TIMEOUT = 3000;

    /**
     * Paired by index: defaultSizes[i] is the MTU requested on attempt i and defaultDelays[i]
     * becomes writeDelay when negotiation stops at that index. 23 is the smallest ATT MTU, which
     * is where the initial 20-byte packetSize comes from.
     */
    protected static final int[] defaultSizes = new int[]{183, 153, 123, 63, 23};
    protected static final int[] defaultDelays = new int[]{15, 15, 15, 15, 5};

    /**
     * Descriptor that handleEnableNotification writes first, ahead of the other descriptors of
     * notifyCharacteristic.
     */
    public static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    protected final Context context;
    /**
     * Link objects: connect sets device and gatt on the handler, findCharacteristics fills the two
     * characteristics, and close clears all five under the lock.
     */
    protected BluetoothDevice device;
    protected BluetoothGatt gatt;
    protected BluetoothGattService service;
    protected BluetoothGattCharacteristic writeCharacteristic;
    protected BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Created when the data state is entered and cleared when it is left; isConnected and
     * writeBytes use its presence as the connection test.
     */
    protected PackageReader parser = null;

    /**
     * Parsed from a serial string by selectModel. When it has a positive paperHeight it replaces
     * the packet tables in detectPacketSettings, and its serialNumber picks a preferred service in
     * findCharacteristics.
     */
    protected PrinterInfoCodec.FactoryInfo model = null;
    /**
     * Candidate MTUs and matching write delays for the current negotiation; set on entering
     * MtuNegotiation and nulled on leaving it.
     */
    protected int[] sizes;
    protected int[] delays;
    /**
     * mtu is the last size requested, and packetSize is the chunk length: the granted MTU less the
     * 3-byte ATT header, so 23 gives 20. connect resets all three values before a new link.
     */
    protected int mtu = 23;
    protected int packetSize = 20;
    protected int writeDelay = 5;

    /**
     * Active write: the caller's array, the offset of the next byte to send and the count still
     * left. A non-null writeBuffer marks a write in progress.
     */
    protected byte[] writeBuffer;
    protected int writeOffset;
    protected int writeRemaining;
    protected boolean writeWithResponse;

    /**
     * A single queued write taken by writeBytes while another is active; handleWriteChunk promotes
     * it when the active one ends, and a third call in the meantime is refused.
     */
    protected byte[] pendingBuffer;
    protected int pendingOffset;
    protected int pendingLength;
    protected boolean pendingWithResponse;

    /**
     * Descriptors still to be written during EnableNotification, consumed from the front, one per
     * write.
     */
    protected List<BluetoothGattDescriptor> pendingDescriptors;

    /**
     * Android delivers these callbacks on a binder thread, so each method only checks the gatt and
     * posts. The check is repeated inside the runnable because close() may drop this gatt between
     * posting and running, and a stale result would otherwise drive the states of the new link.
     */
    protected class GattCallback extends BluetoothGattCallback {
        /**
         * A successful status becomes a ConnectionStateChanged event with newState as param, plus
         * onDisconnected(false) when that state is disconnected. A failed status skips the event
         * and calls onDisconnected(true).
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (isCurrentGatt(gatt)) {
                if (log.isDebugEnabled()) {
                    log.debug("MyBluetoothGattCallback.onConnectionStateChange(" + gatt.getDevice() + ", " + status + ", " + newState + ")");
                }
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrentGatt(gatt)) {
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                treatEvent(PrinterBLE_Event_ConnectionStateChanged, newState);
                                if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                                    onDisconnected(false);
                                }
                            } else {
                                onDisconnected(true);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Passes the discovery status on as the event param; handleServicesDiscovered decides what
         * follows.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (isCurrentGatt(gatt)) {
                if (log.isDebugEnabled()) {
                    log.debug("MyBluetoothGattCallback.onServicesDiscovered(" + gatt.getDevice() + ", " + status + ")");
                    log.debug("MyBluetoothGattCallback.onServicesDiscovered(" + gatt.getServices() + ", " + status + ")");
                }
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrentGatt(gatt)) {
                            treatEvent(PrinterBLE_Event_ServicesDiscovered, status);
                        }
                    }
                });
            }
        }

        /**
         * Null or empty notifications are dropped. The value is taken here, on the callback
         * thread, so the runnable posts the bytes of this notification even if the characteristic
         * holds another value by the time it runs.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if (isCurrentGatt(gatt)) {
                final byte[] value = characteristic.getValue();
                if (value != null && value.length > 0) {
                    if (log.isVerboseEnabled()) {
                        log.verbose("MyBluetoothGattCallback.onCharacteristicChanged(" + gatt.getDevice() + ", " + value.length + ")");
                    }
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (isCurrentGatt(gatt)) {
                                treatEvent(PrinterBLE_Event_DataReceived, 0, value);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Only the status is forwarded. The value read stays in the characteristic, where
         * readStringValue picks it up later.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (isCurrentGatt(gatt)) {
                if (log.isDebugEnabled()) {
                    log.debug("MyBluetoothGattCallback.onCharacteristicRead(" + gatt.getDevice() + ", " + status + ")");
                }
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrentGatt(gatt)) {
                            treatEvent(PrinterBLE_Event_CharacteristicRead, status);
                        }
                    }
                });
            }
        }

        /**
         * Carries the write status as param; handleWriteDelay paces the next chunk on success.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (isCurrentGatt(gatt)) {
                if (log.isVerboseEnabled()) {
                    log.verbose("MyBluetoothGattCallback.onCharacteristicWrite(" + gatt.getDevice() + ", " + status + ")");
                }
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrentGatt(gatt)) {
                            treatEvent(PrinterBLE_Event_CharacteristicWrite, status);
                        }
                    }
                });
            }
        }

        /**
         * Each completed descriptor write, whatever its status, lets handleEnableNotification move
         * on to the next descriptor.
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (isCurrentGatt(gatt)) {
                if (log.isDebugEnabled()) {
                    log.debug("MyBluetoothGattCallback.onDescriptorWrite(" + gatt.getDevice() + ", " + status + ")");
                }
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrentGatt(gatt)) {
                            treatEvent(PrinterBLE_Event_DescriptorWrite, status);
                        }
                    }
                });
            }
        }

        /**
         * On success, packetSize becomes the smaller of the granted and the requested MTU, minus
         * 3; for example, requesting 183 and being granted 247 gives 180. The event then carries 0
         * or GATT_FAILURE as param and the granted MTU as object. packetSize is left unchanged on
         * failure.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, final int mtu, final int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (isCurrentGatt(gatt)) {
                if (log.isDebugEnabled()) {
                    log.debug("MyBluetoothGattCallback.onMtuChanged(" + gatt.getDevice() + ", " + mtu + ", " + status + ")");
                }
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrentGatt(gatt)) {
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                packetSize = Math.min(mtu, DataChannelBLE.this.mtu) - 3;
                                if (log.isDebugEnabled()) {
                                    log.debug("MyBluetoothGattCallback mPackageMTU is changed to " + packetSize);
                                }
                                treatEvent(PrinterBLE_Event_MtuChanged, 0, mtu);
                            } else {
                                treatEvent(PrinterBLE_Event_MtuChanged, BluetoothGatt.GATT_FAILURE, mtu);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Forwards the status as param and the RSSI as object; handleRssi reports the value only
         * when the read succeeded and the value is negative.
         */
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, final int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (isCurrentGatt(gatt)) {
                if (log.isDebugEnabled()) {
                    log.debug("MyBluetoothGattCallback.onReadRemoteRssi(" + gatt.getDevice() + ", " + rssi + ", " + status + ")");
                }
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrentGatt(gatt)) {
                            treatEvent(PrinterBLE_Event_RssiUpdated, status, rssi);
                        }
                    }
                });
            }
        }
    }

    /**
     * Falls back to the application context when none is given, and starts in Idle.
     */
    public DataChannelBLE(Context context) {
        super("DzPrinter.DataChannelBLE");

        this.context = (context == null) ? DzApplication.getContext() : context;
        changeState(PrinterBLE_Idle);
    }

    /**
     * Expands a 4-character short UUID into the Bluetooth base UUID, so "180A" becomes
     * "0000180A-0000-1000-8000-00805F9B34FB". Null, empty and any other length are returned
     * unchanged.
     */
    public static String toFullUuid(String uuid) {
        if (!StringUtils.isEmpty(uuid)) {
            if (uuid.length() == 4) {
                return "0000" + uuid + "-0000-1000-8000-00805F9B34FB";
            }
        }

        return uuid;
    }

    /**
     * Inverse of toFullUuid. It uppercases the input and, when the input has the base-UUID prefix
     * and suffix, keeps the four digits after the leading zeros, so
     * "0000ffe1-0000-1000-8000-00805f9b34fb" gives "FFE1". Other UUIDs come back uppercased but
     * otherwise as given.
     */
    public static String toShortUuid(String uuid) {
        if (!StringUtils.isEmpty(uuid)) {
            uuid = StringUtils.toUpperLocale(uuid);
            if (uuid.startsWith("0000") && uuid.endsWith("-0000-1000-8000-00805F9B34FB")) {
                return StringUtils.substringRange(uuid, 4, 8);
            }
        }

        return uuid;
    }

    /**
     * Issues no read: it returns the value the stack already holds for the characteristic, decoded
     * as a string from offset 0. This is why the ModelRead and VersionRead states read 2A24 and
     * 2A28 before later states call this method. Returns null when gatt, either id, the service or
     * the characteristic is missing.
     */
    public static String readStringValue(BluetoothGatt gatt, String serviceId, String characteristicId) {
        if ((gatt != null) && !StringUtils.isEmpty(serviceId)
                && !StringUtils.isEmpty(characteristicId)) {
            BluetoothGattService gattService = gatt.getService(UUID.fromString(toFullUuid(serviceId)));
            if (gattService == null) {
                return null;
            }

            BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString(toFullUuid(characteristicId)));
            if (gattCharacteristic == null) {
                return null;
            }

            return gattCharacteristic.getStringValue(0);
        }

        return null;
    }

    /**
     * Handles the WriteState code. StartWrite from writeBytes moves to WriteChunkState, and a
     * nonzero RssiMonitor from onResult starts RSSI polling; a zero RssiMonitor is consumed
     * without a change.
     */
    protected int handleWriteEvent(int state, int event, int param, Object object) {
        switch (event) {
            case PrinterBLE_Event_StartWrite:
                changeState(PrinterBLE_WriteChunkState);
                return 1;

            case PrinterBLE_Event_RssiMonitor:
                if (param != 0) {
                    changeState(PrinterBLE_ReadRssiState);
                }
                return 1;
        }

        return 0;
    }

    /**
     * Reads characteristic 2A24 of service 180A so that its value is cached for
     * detectPacketSettings. A missing service or characteristic skips straight to VersionRead.
     * Otherwise the read result, of any status, or Tick0 after 1000 moves on, so a silent device
     * cannot stall setup here.
     */
    protected int handleModelRead(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter: {
                BluetoothGattService gattService = gatt.getService(UUID.fromString(toFullUuid("180A")));
                if (gattService == null) {
                    changeState(PrinterBLE_VersionReadState);
                    return 1;
                }

                BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString(toFullUuid("2A24")));
                if (gattCharacteristic == null) {
                    changeState(PrinterBLE_VersionReadState);
                    return 1;
                }

                // The return value is not checked; a refused read simply waits for Tick0.
                gatt.readCharacteristic(gattCharacteristic);
                startTick0(1000);
                return 0;
            }

            case Event_Leave:
                stopTick0();
                return 0;

            case Event_Tick0:
                changeState(PrinterBLE_VersionReadState);
                return 1;

            case PrinterBLE_Event_CharacteristicRead:
                changeState(PrinterBLE_VersionReadState);
                return 1;
        }

        return 0;
    }

    /**
     * Same pattern as handleModelRead, for characteristic 2A28, whose cached value
     * handleEnableNotification passes to selectModel; every path ends in EnableNotification.
     */
    protected int handleVersionRead(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter: {
                BluetoothGattService gattService = gatt.getService(UUID.fromString(toFullUuid("180A")));
                if (gattService == null) {
                    changeState(PrinterBLE_EnableNotificationState);
                    return 1;
                }

                BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString(toFullUuid("2A28")));
                if (gattCharacteristic == null) {
                    changeState(PrinterBLE_EnableNotificationState);
                    return 1;
                }

                gatt.readCharacteristic(gattCharacteristic);
                startTick0(1000);
                return 0;
            }

            case Event_Leave:
                stopTick0();
                return 0;

            case Event_Tick0:
                changeState(PrinterBLE_EnableNotificationState);
                return 1;

            case PrinterBLE_Event_CharacteristicRead:
                changeState(PrinterBLE_EnableNotificationState);
                return 1;
        }

        return 0;
    }

    /**
     * Tries the MTUs in sizes from index mFlag onward until one is granted. Enter picks the tables
     * and the start index, then defers the first request through Tick1. Each request arms Tick0. A
     * failed MtuChanged or a Tick0 moves to the next size, while success, a refused request or
     * running out of sizes goes to Ready. With the defaults, if 183 times out and 153 is granted,
     * mtu ends at 153 and leaving sets writeDelay to delays[1] = 15.
     */
    protected int handleMtuNegotiation(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter:
                mFlag = detectPacketSettings();
                startTick1(1);
                return 0;

            case Event_Leave:
                // mFlag reaches delays.length only after every size has failed, and writeDelay
                // then falls back to 5. The tables are dropped so the next negotiation rebuilds
                // them.
                writeDelay = (mFlag < delays.length) ? delays[mFlag] : 5;
                sizes = null;
                delays = null;
                stopTick0();
                stopTick1();
                return 0;

            case Event_Tick1:
                try {
                    // mtu is set to the requested size before the call so that onMtuChanged can
                    // clamp packetSize to it. A false return or an exception ends negotiation at
                    // Ready with packetSize unchanged.
                    if (gatt.requestMtu(mtu = sizes[mFlag])) {
                        startTick0(PrinterBLE_WRITE_TIMEOUT);
                        return 1;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                changeState(PrinterBLE_ReadyState);
                return 1;

            case Event_Tick0:
            case PrinterBLE_Event_MtuChanged:
                // Tick0 means the request got no answer in time, and it counts as a failure just
                // like an unsuccessful MtuChanged.
                if ((event == PrinterBLE_Event_MtuChanged) && (param == BluetoothGatt.GATT_SUCCESS)) {
                    changeState(PrinterBLE_ReadyState);
                } else if (++mFlag < sizes.length) {
                    startTick1(1);
                } else {
                    changeState(PrinterBLE_ReadyState);
                }
                return 1;
        }

        return 0;
    }

    /**
     * Guards one whole write with Tick3, whose limit grows with the data: 1000 remaining bytes
     * give 3000 + 3000 = 6000. A timeout or a failed write status ends the write as failed, and
     * leaving drops both the active and the pending buffer.
     */
    protected int handleWriteCharacteristic(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter:
                // The logged command is the byte at writeOffset + 1, shown only when at least two
                // bytes remain so that the index stays inside the data.
                if (log.isDebugEnabled()) {
                    log.debug("mBluetoothGatt.writeCharacteristic() start " + writeRemaining
                            + ((writeRemaining >= 2) ? ", command " + IntValue.toHex(writeBuffer[writeOffset + 1]) : ""));
                }
                startTick3(PrinterBLE_WRITE_TIMEOUT + (writeRemaining * 3));
                return 0;

            case Event_Leave:
                if (log.isDebugEnabled()) {
                    log.debug("mBluetoothGatt.writeCharacteristic() finished.");
                }
                pendingBuffer = null;
                writeBuffer = null;
                stopTick3();
                return 0;

            case Event_Tick3:
                finishWrite(false);
                return 1;

            case PrinterBLE_Event_CharacteristicWrite:
                if ((writeBuffer != null) && (param != BluetoothGatt.GATT_SUCCESS)) {
                    finishWrite(false);
                }
                return 1;
        }

        return 0;
    }

    /**
     * Finds the write and notify characteristics, enables notifications locally, then writes
     * ENABLE_NOTIFICATION_VALUE to every descriptor of notifyCharacteristic, one at a time, with
     * clientConfigUuid first. Tick0 bounds each descriptor write, and a timeout returns to Idle.
     * When the list is empty the link moves to MtuNegotiation, or straight to Ready when
     * isWriteReady is false.
     */
    protected int handleEnableNotification(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter:
                // The model is parsed from the cached 2A28 string only if selectModel has not
                // already set one, so that findCharacteristics can prefer the model's service.
                if (model == null) {
                    selectModel(readStringValue(gatt, "180A", "2A28"));
                }

                // Without both a writable and a notifying characteristic, setup returns to Idle.
                if (!findCharacteristics(gatt.getServices())) {
                    changeState(PrinterBLE_Idle);
                    return 1;
                }

                gatt.setCharacteristicNotification(notifyCharacteristic, true);

                // The clientConfigUuid descriptor is moved to the front so it is written first,
                // and the others follow in the order getDescriptors returns them. When that
                // descriptor is absent, the list holds all descriptors in their original order.
                List<BluetoothGattDescriptor> restDescriptors = new ArrayList<>();
                pendingDescriptors = new ArrayList<>();

                List<BluetoothGattDescriptor> allDescriptors = notifyCharacteristic.getDescriptors();
                BluetoothGattDescriptor clientDescriptor = notifyCharacteristic.getDescriptor(clientConfigUuid);
                if (clientDescriptor != null) {
                    pendingDescriptors.add(clientDescriptor);

                    restDescriptors.addAll(allDescriptors);
                    restDescriptors.remove(clientDescriptor);
                } else {
                    restDescriptors.addAll(allDescriptors);
                }
                pendingDescriptors.addAll(restDescriptors);

                // Tick1 after 10 starts the first write outside Enter; Tick0 bounds the step until
                // the first accepted write re-arms it.
                startTick0(PrinterBLE_WRITE_TIMEOUT);
                startTick1(10);
                return 0;

            case Event_Leave:
                pendingDescriptors = null;
                stopTick0();
                stopTick1();
                return 0;

            case Event_Tick0:
                changeState(PrinterBLE_Idle);
                return 1;

            case Event_Tick1:
            case PrinterBLE_Event_DescriptorWrite:
                // Each pass pops one descriptor. An accepted write waits for DescriptorWrite or
                // Tick0, while one that is refused or throws is skipped by re-arming Tick1, so one
                // bad descriptor does not block the rest.
                if ((pendingDescriptors != null) && !pendingDescriptors.isEmpty()) {
                    BluetoothGattDescriptor descriptor = pendingDescriptors.get(0);
                    pendingDescriptors.remove(0);
                    try {
                        if (descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                            if (gatt.writeDescriptor(descriptor)) {
                                startTick0(PrinterBLE_WRITE_TIMEOUT);
                                return 1;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    startTick1(10);
                } else {
                    changeState(isWriteReady() ? PrinterBLE_MtuNegotiationState : PrinterBLE_ReadyState);
                }
                return 1;
        }

        return 0;
    }

    /**
     * Enter creates the parser and reports the printer as Connected, Leave clears it, and each
     * DataReceived event feeds it the notified bytes. Decoded packages go to send, and text
     * commands go to sendText.
     */
    protected int handleDataState(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter:
                // The parser is created and cleared under the lock that isConnected takes, so
                // other threads see either no parser or a complete one.
                synchronized (this) {
                    parser = new PackageReader() {
                        @Override
                        protected void onPackage(DataPackage dataPackage) {
                            send(dataPackage);
                        }

                        @Override
                        protected void onCommand(String command) {
                            sendText(command);
                        }
                    };
                }
                setPrinterState(IDzPrinter.PrinterState.Connected);
                return 0;

            case Event_Leave:
                synchronized (this) {
                    parser = null;
                }
                return 0;

            case PrinterBLE_Event_DataReceived:
                // DataReceived is posted in any state, but among these handlers only this one
                // passes it on, to the parser that exists only while this state is active.
                parser.receiveBytes((byte[]) object);
                return 1;
        }

        return 0;
    }

    /**
     * Reports Connecting on entry and gives up to Idle if Tick3 expires after CONNECT_TIMEOUT.
     */
    protected int handleConnecting(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter:
                setPrinterState(IDzPrinter.PrinterState.Connecting);
                startTick3(PrinterBLE_CONNECT_TIMEOUT);
                return 0;

            case Event_Leave:
                stopTick3();
                return 0;

            case Event_Tick3:
                changeState(PrinterBLE_Idle);
                return 1;
        }

        return 0;
    }

    /**
     * Idle consumes nothing; every event returns 0 here.
     */
    protected int handleIdle(int state, int event, int param, Object object) {
        return 0;
    }

    /**
     * Fills sizes and delays and returns the index to start from. A model with a positive
     * paperHeight gives sizes {paperHeight + 3, 183, 63, 23} with delays {dpi, 0, 0, 0}. Otherwise
     * the defaults apply, with start index 3 (MTU 63) for one manufacturer string, and the cached
     * 2A24 string may swap in a smaller table. Every other path starts at 0.
     */
    protected int detectPacketSettings() {
        if ((model != null) && (model.paperHeight > 0)) {
            sizes = new int[]{model.paperHeight + 3, 183, 63, 23};
            delays = new int[]{model.dpi, 0, 0, 0};
            return 0;
        }

        sizes = defaultSizes;
        delays = defaultDelays;

        // This check comes before the 2A24 name, so for that manufacturer the name-based tables
        // never apply.
        if (StringUtils.equalsLoose(android.os.Build.MANUFACTURER, "LeMobile")) {
            return 3;
        }

        // Only the text after the last '-' counts, so "XY-DF6" is matched as "DF6".
        String deviceName = readStringValue(gatt, "180A", "2A24");
        if (!StringUtils.isEmpty(deviceName)) {
            int index = deviceName.lastIndexOf('-');
            if (index >= 0) {
                deviceName = deviceName.substring(index + 1);
            }

            if ("MT_DF1".equalsIgnoreCase(deviceName)) {
                sizes = new int[]{123, 63, 23};
                delays = new int[]{10, 7, 4};
            } else if (StringUtils.startsWithIgnoreCase(deviceName, "DF")) {
                // The digits after "DF" are read as bit flags, or 0 when they are not a number.
                // DF6 gives 6, and 6 & 5 = 4, so the table for the 4 bit, {243, 63, 23}, is used.
                // DF5 or DF7 give the 503 table, and a value with none of the low three bits set,
                // such as DF8, keeps the defaults.
                int flag = IntValue.parseInt(deviceName.substring(2), 0);

                if ((flag & 5) == 5) {
                    sizes = new int[]{503, 243, 183, 63, 23};
                    delays = new int[]{0, 0, 0, 0, 0};
                } else if ((flag & 4) != 0) {
                    sizes = new int[]{243, 63, 23};
                    delays = new int[]{1, 0, 0};
                } else if ((flag & 2) != 0) {
                    sizes = new int[]{123, 63, 23};
                    delays = new int[]{6, 4, 0};
                } else if ((flag & 1) != 0) {
                    sizes = new int[]{183, 63, 23};
                    delays = new int[]{10, 7, 4};
                }
            }
        }

        return 0;
    }

    /**
     * Returns a service's characteristics, or null when the service is excluded or has none. Short
     * UUIDs from 1800 to 2AFF are excluded, as are FFC0 and one full 128-bit UUID. The range test
     * compares strings, which matches numeric order here because toShortUuid yields four uppercase
     * hex digits and ASCII puts 0-9 before A-F; "180A" falls inside the range and "FFE0" outside.
     */
    protected List<BluetoothGattCharacteristic> getUsableCharacteristics(BluetoothGattService service) {
        String shortUuid = service.getUuid().toString();
        shortUuid = toShortUuid(shortUuid);

        if (shortUuid.length() <= 4) {
            if ((shortUuid.compareTo("1800") >= 0) && (shortUuid.compareTo("2AFF") <= 0)) {
                return null;
            }

            if ("FFC0".equals(shortUuid)) {
                return null;
            }
        }
        else if ("E7810A71-73AE-499D-8C15-FAA9AEF0C3F2".equalsIgnoreCase(shortUuid)) {
            return null;
        }

        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();

        if ((characteristics == null) || (characteristics.size() <= 0)) {
            return null;
        }

        return characteristics;
    }

    /**
     * Fills only the fields that are still null, so the first match in scan order wins. A writable
     * characteristic has WRITE or WRITE_NO_RESPONSE, and inside service FFE0 only FFE1 qualifies.
     * The notify characteristic must support NOTIFY and not INDICATE.
     */
    protected void collectCharacteristics(BluetoothGattService service, List<BluetoothGattCharacteristic> characteristics) {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (writeCharacteristic == null) {
                if (((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0)
                        || ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0)) {
                    if ("FFE0".equalsIgnoreCase(toShortUuid(service.getUuid().toString()))) {
                        if ("FFE1".equalsIgnoreCase(toShortUuid(characteristic.getUuid().toString()))) {
                            writeCharacteristic = characteristic;
                        }
                    } else {
                        writeCharacteristic = characteristic;
                    }
                }
            }

            if (notifyCharacteristic == null) {
                if (((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0)
                        && ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)) {
                    notifyCharacteristic = characteristic;
                }
            }
        }
    }

    /**
     * When the model names a serialNumber prefix, the first service whose UUID starts with it is
     * scanned first, taking all its characteristics without the usability filter. The remaining
     * services are then scanned in list order through getUsableCharacteristics. Returns false on
     * an empty list, a null gatt, or when either role stays empty. Earlier picks are kept, so if
     * the preferred service supplies only the write side, the general scan still fills the notify
     * side.
     */
    protected boolean findCharacteristics(List<BluetoothGattService> serviceList) {
        if ((serviceList == null) || (serviceList.size() <= 0)) {
            return false;
        }

        if (gatt == null) {
            return false;
        }

        if ((model != null) && !StringUtils.isEmpty(model.serialNumber)) {
            for (BluetoothGattService service : serviceList) {
                if (StringUtils.startsWithIgnoreCase(service.getUuid().toString(), model.serialNumber)) {
                    collectCharacteristics(service, service.getCharacteristics());
                    break;
                }
            }
        }

        for (BluetoothGattService service : serviceList) {
            // The check sits at the top of the loop so the scan stops as soon as both roles are
            // filled, including by the preferred service.
            if ((writeCharacteristic != null) && (notifyCharacteristic != null)) {
                return true;
            }

            List<BluetoothGattCharacteristic> characteristicList = getUsableCharacteristics(service);
            if (characteristicList == null) {
                continue;
            }

            collectCharacteristics(service, characteristicList);
        }

        return (writeCharacteristic != null) && (notifyCharacteristic != null);
    }

    /**
     * Returns true once a connection attempt is under way, not when the link is connected;
     * progress arrives later as state changes. Any previous link is closed first. The new gatt
     * uses LE transport without auto-connect and adds the 1M PHY mask on Android O and later. A
     * null device, no BLE support, a null gatt or an exception gives false.
     */
    public boolean connect(final BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        if (!DzApplication.hasBluetoothLe()) {
            return false;
        }

        try {
            createHandler();

            close();

            final BluetoothGatt gatt;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                gatt = device.connectGatt(context, false, new GattCallback(), BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
            } else {
                gatt = device.connectGatt(context, false, new GattCallback(), BluetoothDevice.TRANSPORT_LE);
            }

            if (gatt == null) {
                changeState(PrinterBLE_Idle);
                return false;
            }

            // The new gatt and the reset link values are stored on the handler, under the same
            // lock that isCurrentGatt uses. The connected state follows there too, after the Idle
            // change that close() posted for a previous gatt.
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    synchronized (DataChannelBLE.this) {
                        DataChannelBLE.this.device = device;
                        DataChannelBLE.this.gatt = gatt;
                        DataChannelBLE.this.mtu = 23;
                        DataChannelBLE.this.packetSize = 20;
                        DataChannelBLE.this.writeDelay = 5;
                    }
                    changeState(PrinterBLE_ConnectedState);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * Resolves the address through the default adapter and delegates to connect; an empty address
     * gives false.
     */
    public boolean connectAddress(String address) {
        if (StringUtils.isEmpty(address)) {
            return false;
        }

        return connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    /**
     * Does nothing when no gatt is set. Otherwise the link fields are cleared under the lock
     * first, so isCurrentGatt rejects every callback from the old gatt from then on; then the old
     * gatt is closed and the change to Idle is posted.
     */
    @Override
    public void close() {
        BluetoothGatt oldGatt = gatt;
        if (oldGatt != null) {
            synchronized (this) {
                device = null;
                gatt = null;
                service = null;
                writeCharacteristic = null;
                notifyCharacteristic = null;
            }

            try {
                oldGatt.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            postRunnable(new Runnable() {
                @Override
                public void run() {
                    changeState(PrinterBLE_Idle);
                }
            });
        }
    }

    /**
     * Connected here means the data state has created the parser, not merely that the GATT link is
     * up; writeBytes and onResult refuse work before then.
     */
    public boolean isConnected() {
        synchronized (this) {
            return (parser != null);
        }
    }

    /**
     * Goes straight to the parser, so it only takes effect while isConnected is true, and the
     * listener goes away with the parser when the data state is left.
     */
    @Override
    public void setCallback(PackageReader.PackageListener listener) {
        parser.setListener(listener);
    }

    /**
     * Compares by identity, under the lock that close and the connect runnable hold while swapping
     * gatt.
     */
    protected boolean isCurrentGatt(BluetoothGatt gatt) {
        synchronized (this) {
            return (gatt == this.gatt);
        }
    }

    /**
     * Checks the range first: offset 10 with length 5 needs at least 15 bytes. It also requires
     * isConnected. While a write is active, the request is parked in the single pending slot, or
     * refused when that slot is taken. True means the data was accepted, and completion is
     * reported later through writeAsync.
     */
    @Override
    public boolean writeBytes(byte[] bytes, int offset, int length, boolean withResponse) {
        if ((bytes == null) || (offset < 0) || (length <= 0)
                || ((offset + length) > bytes.length)
                || !isConnected()) {
            return false;
        }

        if (writeBuffer != null) {
            if (pendingBuffer != null) {
                return false;
            }

            pendingBuffer = bytes;
            pendingOffset = offset;
            pendingLength = length;
            pendingWithResponse = withResponse;

            if (log.isInfoEnabled()) {
                log.info("DataChannelBLE.write(" + length + ") is pending successfully");
            }

            return true;
        }

        writeBuffer = bytes;
        writeOffset = offset;
        writeRemaining = length;
        writeWithResponse = withResponse;

        // handleWriteEvent accepts StartWrite by switching to WriteChunkState; in a state that
        // returns 0 the buffer is released again and the call fails.
        if (treatEvent(PrinterBLE_Event_StartWrite) == 0) {
            writeBuffer = null;
            return false;
        }

        if (log.isInfoEnabled()) {
            log.info("DataChannelBLE.write(" + length + ") is submitted successfully");
        }

        return true;
    }

    /**
     * Maps the flag to RssiMonitor param 1 or 0: in WriteState a 1 starts RSSI polling, and in
     * ReadRssiState a 0 returns to Ready. Returns true only when connected and the handler
     * returned nonzero; handleRssi returns 0 for this event even when it changes state.
     */
    @Override
    public boolean onResult(boolean success) {
        return isConnected() && (treatEvent(PrinterBLE_Event_RssiMonitor, success ? 1 : 0) != 0);
    }

    /**
     * Reports slot use: Empty with no active write, Pending when one write is active and the
     * pending slot is free, and Full when writeBytes would refuse another call.
     */
    @Override
    public DataChannel.ASYNC.WriteChannelStatus getWriteStatus() {
        if (writeBuffer == null) {
            return DataChannel.ASYNC.WriteChannelStatus.Empty;
        }

        if (pendingBuffer == null) {
            return DataChannel.ASYNC.WriteChannelStatus.Pending;
        }

        return DataChannel.ASYNC.WriteChannelStatus.Full;
    }

    @Override
    public String getDeviceName() {
        synchronized (this) {
            return BluetoothUtils.getDeviceAddress(device);
        }
    }

    /**
     * True when the printer's softwareVersion compares lower than a fixed version string under
     * compareVersions.
     */
    @Override
    public boolean trySendCommand(ExtendedPrinter.PrinterParam param) {
        return StringUtils.compareVersions(param.softwareVersion, "20230704") < 0;
    }

    /**
     * True when bit 0 of attributeFlags is set.
     */
    @Override
    public boolean sendCommand(ExtendedPrinter.PrinterParam param) {
        return (param.attributeFlags & 1) != 0;
    }

    /**
     * Stores the parse result even when it is null, so a string that does not parse clears any
     * earlier model; returns whether parsing succeeded.
     */
    public boolean selectModel(String serialNumber) {
        return (model = PrinterInfoCodec.FactoryInfo.parse(serialNumber)) != null;
    }

    /**
     * Read at the end of EnableNotification: returning false skips MTU negotiation and goes
     * straight to Ready with the packetSize set by connect.
     */
    protected boolean isWriteReady() {
        return true;
    }

    /**
     * Clears the active buffer first, so writeBuffer is already null when the caller refills it.
     * writeAsync with the finished bytes is posted rather than called directly. A failure also
     * returns to Ready; after a success the next state is left to the caller, and handleWriteChunk
     * uses that to start the pending write.
     */
    protected void finishWrite(final boolean success) {
        final byte[] bytes = this.writeBuffer;
        this.writeBuffer = null;

        if (success) {
            log.info("DataChannelBLE.writeFinished() success.");
        } else {
            log.warn("DataChannelBLE.writeFinished() failed.");
        }

        postRunnable(new Runnable() {
            @Override
            public void run() {
                writeAsync(bytes, success);
            }
        });

        if (!success) {
            changeState(PrinterBLE_ReadyState);
        }
    }

    /**
     * Called from onConnectionStateChange with true when the status was a failure and false on a
     * disconnect with a successful status. This default only reports Disconnected and leaves the
     * state machine where it is.
     */
    protected void onDisconnected(boolean timeout) {
        setPrinterState(IDzPrinter.PrinterState.Disconnected);
    }

    /**
     * Dispatches by exact state code; a code without a case here, such as ReadyState, returns 0.
     */
    @Override
    public int stateEvent(int state, int event, int param, Object object) {
        switch (state) {
            case PrinterBLE_Idle:
                return handleIdle(state, event, param, object);

            case PrinterBLE_ConnectingState:
                return handleConnecting(state, event, param, object);

            case PrinterBLE_ConnectedState:
                return handleConnected(state, event, param, object);

            case PrinterBLE_ServicesDiscoveredState:
                return handleServicesDiscovered(state, event, param, object);
            case PrinterBLE_ModelReadState:
                return handleModelRead(state, event, param, object);
            case PrinterBLE_VersionReadState:
                return handleVersionRead(state, event, param, object);
            case PrinterBLE_EnableNotificationState:
                return handleEnableNotification(state, event, param, object);
            case PrinterBLE_MtuNegotiationState:
                return handleMtuNegotiation(state, event, param, object);

            case PrinterBLE_DataState:
                return handleDataState(state, event, param, object);

            case PrinterBLE_WriteState:
                return handleWriteEvent(state, event, param, object);
            case PrinterBLE_ReadRssiState:
                return handleRssi(state, event, param, object);
            case PrinterBLE_WriteCharacteristicState:
                return handleWriteCharacteristic(state, event, param, object);
            case PrinterBLE_WriteChunkState:
                return handleWriteChunk(state, event, param, object);
            case PrinterBLE_WriteDelayState:
                return handleWriteDelay(state, event, param, object);
        }

        return 0;
    }

    /**
     * Polls the remote RSSI. The first read starts after 10, each result schedules the next poll
     * after 300, and a refused or throwing read is retried after WRITE_TIMEOUT. Only a successful,
     * negative reading reaches onProgress, and an RssiMonitor with param 0 ends polling at Ready.
     */
    protected int handleRssi(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter:
                startTick0(10);
                return 0;

            case Event_Leave:
                stopTick0();
                return 0;

            case Event_Tick0:
                try {
                    // An accepted read leaves Tick0 unarmed; the RssiUpdated event schedules the
                    // next poll.
                    if (gatt.readRemoteRssi()) {
                        return 1;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                startTick0(PrinterBLE_WRITE_TIMEOUT);
                return 1;

            case PrinterBLE_Event_RssiUpdated:
                if ((param == BluetoothGatt.GATT_SUCCESS) && (object instanceof Integer)
                        && ((Integer) object < 0)) {
                    onProgress((Integer) object);
                }
                startTick0(300);
                return 1;

            case PrinterBLE_Event_RssiMonitor:
                if (param == 0) {
                    changeState(PrinterBLE_ReadyState);
                }
                return 0;
        }

        return 0;
    }

    /**
     * Sends one chunk per Tick0 and hands each to WriteDelayState, which returns here for the next
     * one. Chunks hold at most packetSize bytes, or 20 when writeWithResponse is set: 500 bytes
     * with packetSize 180 go out as 180, 180 and 140, or as 25 chunks of 20 with
     * writeWithResponse. At zero remaining the write succeeds and any pending buffer continues at
     * once; a refused or throwing chunk write fails the whole buffer.
     */
    protected int handleWriteChunk(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter:
                // The first chunk is sent from Tick0, armed with 0, instead of from Enter.
                startTick0(0);
                return 0;

            case Event_Leave:
                stopTick0();
                return 0;

            case Event_Tick0:
                if (writeRemaining <= 0) {
                    finishWrite(true);

                    // finishWrite has already taken and cleared writeBuffer, so moving the pending
                    // fields in here does not change the bytes it reports.
                    if (pendingBuffer != null) {
                        writeBuffer = pendingBuffer;
                        writeOffset = pendingOffset;
                        writeRemaining = pendingLength;
                        writeWithResponse = pendingWithResponse;
                        pendingBuffer = null;

                        if (log.isInfoEnabled()) {
                            log.info("DataChannelBLE.write(" + writeRemaining + ") for pending data");
                        }

                        startTick0(0);
                    } else {
                        changeState(PrinterBLE_ReadyState);
                    }
                } else {
                    try {
                        int count = Math.min(writeRemaining, packetSize);
                        if (writeWithResponse && (count > 20)) {
                            count = 20;
                        }

                        byte[] bytes = DzArrays.subBytes(writeBuffer, writeOffset, writeOffset + count);

                        if (log.isDebugEnabled()) {
                            log.debug("mBluetoothGatt.writeCharacteristic() count = " + count);
                        }

                        // Every chunk goes out as a no-response write; writeWithResponse only
                        // affects the 20-byte cap above and the minimum delay in handleWriteDelay.
                        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        if (writeCharacteristic.setValue(bytes)
                                && gatt.writeCharacteristic(writeCharacteristic)) {
                            // The offset advances only after the stack has accepted the chunk, so
                            // a refused chunk is not counted as sent.
                            writeOffset += count;
                            writeRemaining -= count;

                            changeState(PrinterBLE_WriteDelayState);
                            return 1;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    finishWrite(false);
                }
                return 1;
        }

        return 0;
    }

    /**
     * Waits between chunks. Enter arms a fallback of 2000 + packetSize * 3, for example 2540 for
     * packetSize 180, so the write continues even without a write callback. A successful
     * CharacteristicWrite for an active buffer re-arms Tick0 with writeDelay, or at least 5 when
     * writeWithResponse is set. A failed status changes nothing, and the fallback timer still
     * moves on to the next chunk.
     */
    protected int handleWriteDelay(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter:
                startTick0(2000 + packetSize * 3);
                return 0;

            case Event_Leave:
                stopTick0();
                return 0;

            case Event_Tick0:
                changeState(PrinterBLE_WriteChunkState);
                return 1;

            case PrinterBLE_Event_CharacteristicWrite:
                if ((writeBuffer != null) && (param == 0)) {
                    if (writeWithResponse) {
                        startTick0(Math.max(5, writeDelay));
                    } else {
                        startTick0(writeDelay);
                    }
                }
                return 0;
        }

        return 0;
    }

    /**
     * Waits up to CONNECT_TIMEOUT for the link to come up. On STATE_CONNECTED it asks for high
     * connection priority, ignoring errors, and starts service discovery; it moves to
     * ServicesDiscoveredState if the call is accepted and to Idle otherwise. Other connection
     * states are consumed without a change, because the callback has already reported any
     * disconnect.
     */
    protected int handleConnected(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter:
                startTick0(PrinterBLE_CONNECT_TIMEOUT);
                return 0;

            case Event_Leave:
                stopTick0();
                return 0;

            case Event_Tick0:
                changeState(PrinterBLE_Idle);
                return 1;

            case PrinterBLE_Event_ConnectionStateChanged:
                if (param == BluetoothGatt.STATE_CONNECTED) {
                    try {
                        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {
                        if (gatt.discoverServices()) {
                            changeState(PrinterBLE_ServicesDiscoveredState);
                            return 1;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    changeState(PrinterBLE_Idle);
                }
                return 1;
        }

        return 0;
    }

    /**
     * Reports Connected2, then waits up to CONNECT_TIMEOUT for discovery. Success leads into
     * ModelRead and the characteristic reads; any other status, or a timeout, leads to Idle.
     */
    protected int handleServicesDiscovered(int state, int event, int param, Object object) {
        switch (event) {
            case Event_Enter:
                setPrinterState(IDzPrinter.PrinterState.Connected2);
                startTick0(PrinterBLE_CONNECT_TIMEOUT);
                return 0;

            case Event_Leave:
                stopTick0();
                return 0;

            case Event_Tick0:
                changeState(PrinterBLE_Idle);
                return 1;

            case PrinterBLE_Event_ServicesDiscovered:
                if (param == BluetoothGatt.GATT_SUCCESS) {
                    changeState(PrinterBLE_ModelReadState);
                } else {
                    changeState(PrinterBLE_Idle);
                }
                return 1;
        }

        return 0;
    }
}
