/*
 * Runs scans through a com.idata.scanner.decoder scanner object whose results come back as
 * Messages on a main-looper ScanHandler. open creates the handler and scanner, and enables the
 * decoder only when the scanner's b() returns true. startScan clears an idle flag, starts the
 * scanner and schedules a delayed 4081 message. The handler ends a scan on a 4080 result, which
 * restores idle, cancels the 4081 message and reports to the callback, or on 4081, which calls
 * stopScan. The idle flag keeps a second startScan from starting while one is in flight.
 */
package scan.decoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import device.config.DeviceConfig;
import controller.ScanController;
import controller.ScanControllerFactory;
import logging.Log2;
import result.ScanResult;
import scanner.BaseDecoder;

public class IdataDecoder extends BaseDecoder {
    private static String TAG = "Idata2DSoftDecoder";

    /**
     * Eager singleton, handed out by the package-private getInstance.
     */
    private static IdataDecoder instance = new IdataDecoder();

    private Context context;

    // 扫描结果回调接口(可为null)
    private ScanCallback scanCallback = null;

    /**
     * Null before open and after close; startScan and stopScan return early while it is null.
     */
    private com.idata.scanner.decoder.b_2 scanner;

    /**
     * Created on the first open and kept across close, so a reopened scanner is given the same
     * handler through its constructor.
     */
    private ScanHandler handler = null;
    /**
     * Delay in milliseconds before the 4081 timeout message fires after startScan.
     */
    private int timeoutMillis = 10000;
    private long decodeStartTime;

    /**
     * True when no scan is in flight. startScan sets it false; a 4080 message, stopScan, close or
     * a failed start set it back to true.
     */
    private AtomicBoolean idle = new AtomicBoolean(true);

    private ScanController scanController = null;

    static {
        if (DeviceConfig.enabled) {
            Log2.info(TAG, "iSEdeocedApi begin!");
            System.loadLibrary("iSEdeocedApi");
            Log2.info(TAG, "iSEdeocedApi end!");
        } else {
            Log2.info(TAG, "不加载so");
        }

    }

    private IdataDecoder() {
        super();
        decodeStartTime = System.currentTimeMillis();
    }

    static IdataDecoder getInstance() {
        return instance;
    }

    /**
     * Cancels any pending 4081 message so a finished scan is not stopped afterwards.
     */
    private void removeTimeoutMessages() {
        Log2.debug(TAG, "removeTimeOutMessages( )");
        if (handler != null) {
            handler.removeMessages(4081);
        }
    }

    private void sendTimeoutMessage() {
        Log2.debug(TAG, "sendTimeOutMessages()");
        if (handler != null) {
            handler.sendEmptyMessageDelayed(4081, timeoutMillis);
        }
    }

    /*
     * 关闭扫描模块。
     */
    @Override
    public synchronized void close() {
        Log2.info(TAG, "close()");
        removeTimeoutMessages();

        // Nulling the scanner after closing it makes the next open build a new one.
        if (scanner != null) {
            Log2.info(TAG, "scanner.doClose()");
            scanner.a();
            scanner = null;
        }
        idle.set(true);


        setEnabled(false);
        if (scanController != null) {
            scanController.close();
        }

    }

    /*
     * 打开扫描模块。
     */
    @Override
    public synchronized boolean open(Context context) {
        if (isEnabled()) {
            Log2.info(TAG, "open() 扫描头已经打开!");
            return true;
        }
        this.context = context;
        Log2.info(TAG, "open()");
        if (null == context)
            return false;

        if (handler == null) {
            Log2.info(TAG, " mHandler = new ScanHandler())");
            handler = new ScanHandler(context.getMainLooper());
        }

        if (scanner == null) {
            Log2.info(TAG, "scanner = new iSEScannerManager()");
            scanner = new com.idata.scanner.decoder.b_2(context, handler);
        }

        // The decoder is enabled only when scanner.b() returns true; on false the scanner object
        // is kept, and open returns false with the decoder still disabled.
        if (scanner.b()) {
            if (scanController == null) {
                scanController = ScanControllerFactory.getInstance().createController();
            }
            if (scanController != null) {
                scanController.open(context);
            }
            setEnabled(true);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void setScanCallback(ScanCallback callback) {
        this.scanCallback = callback;
    }


    @Override
    public synchronized boolean startScan() {
        Log2.debug(TAG, "idata startScan()");

        if (scanner == null) return false;

        // The timeout is scheduled and the start time recorded before the scanner starts, so the
        // decode time includes start latency; on a failed start idle is restored so a later call
        // can retry.
        if (idle.get()) {
            idle.set(false);
            sendTimeoutMessage();
            decodeStartTime = System.currentTimeMillis();
            Log2.debug(TAG, "scanner.doStart()  decodeStartTime=" + decodeStartTime);
            if (!scanner.c()) {
                Log2.debug(TAG, "idata startScan() fail");
                idle.set(true);
                return false;
            } else {

                return true;
            }
        } else {
            Log2.debug(TAG, "idata startScan()  <!!!!!!!!!!!!!!!>  isIdle.get()=" + idle.get());
            return false;
        }
    }

    /**
     * Serves as both the public cancel path and the 4081 handler. It removes the timeout, stops
     * the scanner and marks idle, and reports nothing to the callback.
     */
    public synchronized void stopScan() {
        Log2.debug(TAG, "stopScan()");

        if (scanner == null) return;

        removeTimeoutMessages();
        Log2.debug(TAG, "scanner.doStop()");
        scanner.d();
        idle.set(true);
    }


    class ScanHandler extends Handler {

        public ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Decode time runs from startScan's decodeStartTime to when the handler runs, so it
            // includes message-queue delay.
            long endTime = System.currentTimeMillis();

            int decodeTime = (int) (endTime - decodeStartTime);
            if (Log2.isDebug())
                Log2.debug(TAG, "handleMessage StartTime" + decodeStartTime + "  endTime=" + endTime + "  decodeTime =" + decodeTime + "   msg.what=" + msg.what);
            switch (msg.what) {
                case 4080:
                    idle.set(true);
                    removeTimeoutMessages();
                    // For 4080, arg1 is the data length, obj the byte buffer and arg2 the
                    // symbology. Only the first arg1 bytes are kept: a 256-byte buffer with arg1
                    // 12 yields a 12-byte copy.
                    int size = msg.arg1;
                    if (size > 0) {
                        byte[] data = (byte[]) msg.obj;
                        data = Arrays.copyOf(data, size);
                        int symbology = msg.arg2;
                        if (Log2.isDebug()) {
                            Log2.debug(TAG, "handleMessage decode success" + "  dataLen=" + size + "  symbology=" + symbology + "  data=" + new String(data));
                        }
                        if (null != scanCallback) {
                            if (scanController != null) {
                                scanController.onScanSuccess();
                            }
                            ScanResult res = new ScanResult();
                            res.setBarcodeBytesData(data);
                            res.setBarcodeData(new String(data, 0, data.length));
                            res.setDecodeTime(decodeTime);
                            res.setResultCode(1);
                            res.setBarcodeCode(symbology);
                            scanCallback.onScanResult(res);

                        } else {

                            Log2.debug(TAG, "scanCallbackListener == null");
                        }
                    } else {
                        Log2.debug(TAG, "handleMessage decode fail ");

                        if (null != scanCallback) {
                            ScanResult res = new ScanResult(-2, decodeTime);
                            scanCallback.onScanResult(res);
                        } else {

                            Log2.debug(TAG, "scanCallbackListener == null");
                        }
                    }
                    break;
                // A timeout only stops the scanner; the callback receives nothing for it.
                case 4081:
                    Log2.debug(TAG, "handleMessage timeout ConstantUtil.BCRDR_MSG_DECODE_TIMEOUT");
                    stopScan();
                    break;
            }

        }
    }

}
