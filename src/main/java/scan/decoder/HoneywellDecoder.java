/*
 * Drives a com.hsm.barcode Decoder through a single shared instance. open connects the library on
 * the main thread, applies exposure settings and starts one background ScanThread. startScan then
 * wakes that thread to run a single blocking decode. The thread waits on a lock until scanBarcode
 * sets its scanning flag, calls waitForDecode with the shared timeout, and posts the outcome as a
 * Message to a main-looper Handler, which builds a ScanResult for the registered callback. close
 * stops the thread, waits briefly for a decode in progress to end, disconnects the library and
 * closes the optional ScanController.
 */
package scan.decoder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hsm.barcode.Decoder;

import device.config.DeviceConfig;
import controller.ScanController;
import controller.ScanControllerFactory;
import listener.DecodeListener;
import logging.Log2;
import result.ScanResult;
import scanner.BaseDecoder;
import stats.ScanStats;

public class HoneywellDecoder extends BaseDecoder {
    private static String TAG = "Honeywell2DDecoder";

    /**
     * Eager singleton, handed out by the package-private getInstance.
     */
    private static HoneywellDecoder instance = new HoneywellDecoder();
    /**
     * Passed to setExposureMode on every connect; it is static, so every use of the class shares
     * one value.
     */
    private static int exposureMode = 2;

    private Decoder decoder = new Decoder();
    /**
     * Non-null from the first successful open until close; startScan returns false while it is
     * null.
     */
    private ScanThread threadScan = null;

    private static boolean libsLoaded = false;

    private ScanCallback scanCallback = null;

    private DecodeObserver decodeObserver = new DecodeObserver();
    private ScanStats stats = new ScanStats();

    /**
     * Serves both as the waitForDecode timeout and as the threshold that separates timeout from
     * failure: an elapsed time at or above it is reported as a timeout.
     */
    private int timeoutMillis = 10000;

    /**
     * Reset at the start of each decode; the posted decode time is the current time minus this
     * value.
     */
    private long decodeStartTime;

    /**
     * Created lazily from ScanControllerFactory on the first open and kept across close/open
     * cycles; it is notified on each successful decode.
     */
    private ScanController scanController = null;


    static {
        // Native libraries load only when DeviceConfig.enabled is set. From API 28 (P) onward one
        // library is loaded, below it three. A missing library makes System.loadLibrary throw
        // UnsatisfiedLinkError, which fails class initialization.
        if (DeviceConfig.enabled) {
            Log2.info(TAG, "2D library being");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                Log2.info(TAG, "HSMDecoderBAPI");
                System.loadLibrary("HSMDecoderBAPI");
            } else {
                System.loadLibrary("HsmKil");
                System.loadLibrary("HHPScanInterface");
                System.loadLibrary("HSMDecoderAPI");
            }
        } else {
            Log2.info(TAG, "不加载so");
        }
    }

    private HoneywellDecoder() {
        super();
        decodeStartTime = System.currentTimeMillis();
    }

    static HoneywellDecoder getInstance() {
        return instance;
    }


    private class DecodeObserver implements DecodeListener {
    }

    @Override
    public synchronized void close() {
        Log2.info(TAG, "close begin");
        // Asks the scan thread to exit, then polls isScanning up to 100 times at 10 ms. close
        // therefore blocks for at most about one second waiting on a decode in progress, and
        // disconnects the library whether or not that decode has finished.
        if (null != threadScan) {
            threadScan.stop();
            for (int k = 0; k < 100; k++) {
                Log2.info(TAG, "close   k =" + k);
                try {
                    if (threadScan.isScanning()) {
                        Thread.sleep(10);
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Dropping the reference lets the next open start a fresh ScanThread; the old one
            // leaves its loop because running is now false.
            threadScan = null;

        } else {
            Log2.info(TAG, "close threadScan == null");
        }

        if (null != decoder) {
            decoder.disconnectDecoderLibrary();
            Log2.info(TAG, "close() succ");
        } else {
            Log2.info(TAG, "close decoder == null");
        }
        // Disabled after disconnecting so that scanBarcode and the thread loop reject new work;
        // the controller is closed but kept for the next open.
        setEnabled(false);
        if (scanController != null) {
            scanController.close();
        }

        Log2.info(TAG, "close end");
    }

    @Override
    public synchronized boolean open(Context context) {
        // Opening an already enabled decoder does nothing and reports success.
        if (isEnabled()) {
            Log2.info(TAG, "open() 扫描头已经打开!");
            return true;
        }
        if (null == context) {
            return false;
        }
        try {
            Log2.info(TAG, "HSM open begin");
            // Connecting and applying settings happen on the main thread. Called from there they
            // run synchronously. From any other thread they are posted, open returns before they
            // complete, and a failure there is only logged and does not change the return value.
            if (android.os.Looper.getMainLooper() == android.os.Looper.myLooper()) {
                Log2.info(TAG, "HSM MainLooper");
                decoder.connectDecoderLibrary();
                applyDecoderSettings();
            } else {
                Log2.info(TAG, "HSM MainLooper --- 2");
                Handler mainHandler = new Handler(android.os.Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            decoder.connectDecoderLibrary();
                            applyDecoderSettings();
                        } catch (Exception e) {
                            Log2.info(TAG, "HSM ==> connectDecoderLibrary ex=" + e.toString());
                        }
                    }
                });
            }
            // At most one scan thread is started per open/close cycle.
            if (null == threadScan) {
                threadScan = new ScanThread(context);
                Thread t = new Thread(threadScan);
                t.start();
            }

            Log2.info(TAG, "HSM open ok");
            setEnabled(true);
            if (scanController == null) {
                scanController = ScanControllerFactory.getInstance().createController();
            }
            if (scanController != null) {
                scanController.open(context);
            }
            return true;
        } catch (Exception e) {
            setEnabled(false);
            Log2.error(TAG, e.getMessage());
            return false;
        }
    }

    @Override
    public void setScanCallback(ScanCallback callback) {
        this.scanCallback = callback;
    }

    /**
     * Applies fixed exposure settings and the static exposureMode, then hands decodeObserver to
     * the decoder; open runs this after each connect.
     */
    private void applyDecoderSettings() throws Exception {
        //设置曝光参数
        int[] exposureSettings = {4, 130};
        decoder.setExposureSettings(exposureSettings);
        decoder.setExposureMode(exposureMode);
        decoder.a(decodeObserver);
    }


    /**
     * Background worker that performs one decode per scanBarcode call; it owns the lock used to
     * park and wake its loop and the main-looper handler that delivers results.
     */
    private class ScanThread implements Runnable {
        private Object lock = new Object();
        private Context context;
        private Handler handler;

        private boolean running;
        private boolean scanning;
        /**
         * Volatile flag that is true only around waitForDecode and the result reads, so isScanning
         * stays true while the native call blocks.
         */
        private volatile boolean decoding;
        /**
         * Message codes sent from decodeBarcode to the handler; the handler reports resultFail to
         * callers as -3, not as its own value.
         */
        private final int resultSuccess = 1;
        private final int resultFail = -2;
        private final int resultTimeout = 0;
        private final int resultCancel = -1;

        public ScanThread(Context context) {
            this.context = context;
            running = true;
            scanning = false;
            handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    // arg2 always carries the elapsed decode time in milliseconds, not a size.
                    int size = msg.arg2;
                    switch (msg.what) {
                        case resultSuccess:
                            Log2.debug(TAG, "handler decode success");
                            if (null != scanCallback) {
                                // On success, obj holds the barcode bytes and arg1 the code ID;
                                // the string form is built with the platform default charset.
                                byte[] data = (byte[]) msg.obj;
                                int bcId = msg.arg1;
                                if (Log2.isDebug()) {
                                    Log2.debug(TAG, "handler barcodeId =" + bcId);
                                    Log2.debug(TAG, "handler decodeTime =" + size);
                                    Log2.debug(TAG, "handler barcode =" + new String(data));
                                }
                                if (scanController != null) {
                                    scanController.onScanSuccess();
                                }
                                ScanResult res = new ScanResult();
                                res.setBarcodeBytesData(data);
                                res.setBarcodeData(new String(data, 0, data.length));
                                res.setDecodeTime(size);
                                res.setResultCode(resultSuccess);
                                res.setBarcodeCode(bcId);
                                scanCallback.onScanResult(res);

                            } else {
                                Log2.debug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;
                        //timerOut
                        case resultTimeout:
                            Log2.debug(TAG, "handler decode fail timeOut   decodeTime=" + size);
                            if (null != scanCallback) {
                                ScanResult result = new ScanResult(resultTimeout, size);
                                scanCallback.onScanResult(result);
                            } else {
                                Log2.debug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;
                        case resultCancel:
                            Log2.debug(TAG, "handler decode cancel   decodeTime=" + size);
                            if (null != scanCallback) {
                                ScanResult result = new ScanResult(resultCancel, size);
                                scanCallback.onScanResult(result);
                            } else {
                                Log2.debug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;
                        case resultFail:
                            Log2.debug(TAG, "handler decode fail decodeTime=" + size);
                            if (null != scanCallback) {
                                // Failure is mapped to result code -3 here. For example, a decode
                                // that returns no data after 850 ms with a 10000 ms timeout
                                // arrives as resultFail and reaches the callback as -3 with decode
                                // time 850.
                                ScanResult result = new ScanResult(-3, size);
                                scanCallback.onScanResult(result);
                            } else {
                                Log2.debug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;
                    }
                }
            };
        }

        /**
         * Clears both flags and wakes the loop so run exits; a decode already inside waitForDecode
         * is not interrupted and finishes first.
         */
        private void stop() {
            Log2.debug(TAG, "exitThread");
            scanning = false;
            running = false;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        /**
         * Returns false when the decoder is disabled or a scan is already pending, so overlapping
         * startScan calls are rejected rather than queued; otherwise it sets scanning and wakes
         * run.
         */
        private boolean scanBarcode() {
            Log2.debug(TAG, "scanBarcode");
            if (!isEnabled()) {
                Log2.debug(TAG, "扫描头未打开");
                return false;
            }
            if (scanning) {
                Log2.debug(TAG, "还在扫描中!");
                return false;
            } else {
                scanning = true;
                synchronized (lock) {
                    lock.notifyAll();
                }
                return true;
            }
        }

        /**
         * Runs on the scan thread. It blocks in waitForDecode for up to timeoutMillis, then reads
         * the data, length and code ID back from the decoder.
         */
        private void decodeBarcode() {
            if (scanning) {
                Log2.info(TAG, "decoder timeOut=" + timeoutMillis);
                decodeStartTime = System.currentTimeMillis();
                byte[] data = null;
                int dataLen = -1;
                byte codeID = 0;
                decoding = true;
                decoder.waitForDecode(timeoutMillis);

                data = decoder.getBarcodeByteData();
                dataLen = decoder.getBarcodeLength();
                codeID = decoder.getBarcodeCodeID();
                decoding = false;

                Log2.info(TAG, "scan resultLeng=" + dataLen);

                Message msg = null;
                // Success requires both a positive reported length and a non-empty byte array;
                // anything else falls through to the timeout/failure message below.
                if (dataLen > 0 && null != data && data.length > 0) {
                    //通知handler线程处理扫码结果
                    if (handler != null) {
                        long endTime = System.currentTimeMillis();
                        int decodeTime = (int) (endTime - decodeStartTime);
                        msg = handler.obtainMessage();
                        msg.what = resultSuccess;
                        msg.arg1 = codeID;
                        msg.arg2 = decodeTime;
                        msg.obj = data;
                        handler.sendMessage(msg);

                    } else {
                        Log2.debug(TAG, "handler==null");
                    }
                }
                // msg is still null when no success was posted, and elapsed time picks the code:
                // with timeoutMillis 10000, 10002 ms gives resultTimeout and 1200 ms gives
                // resultFail.
                if (msg == null && handler != null) {
                    long endTime = System.currentTimeMillis();
                    int decodeTime = (int) (endTime - decodeStartTime);
                    msg = handler.obtainMessage();
                    msg.what = decodeTime >= timeoutMillis ? resultTimeout : resultFail;
                    msg.arg2 = decodeTime;
                    handler.sendMessage(msg);
                }
                // Cleared only after the message is sent. This ends isScanning once decoding is
                // also false, and lets the next scanBarcode succeed.
                scanning = false;
            } else {
                Log2.debug(TAG, "扫描中!");
            }
        }

        public boolean isScanning() {
            return scanning || decoding;
        }

        @Override
        public void run() {
            // The loop parks on the lock until scanBarcode or stop notifies it; a bound of
            // Integer.MAX_VALUE ms is about 24.8 days. If it wakes with no pending scan,
            // decodeBarcode sees scanning false and only logs.
            while (running) {

                synchronized (lock) {
                    try {
                        if (running && !scanning) {
                            lock.wait(Integer.MAX_VALUE);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log2.info(TAG, "waitScanBarcode");
                if (isEnabled()) {
                    decodeBarcode();
                } else {
                    Log2.debug(TAG, "扫描头未打开!");
                }
            }
        }
    }

    @Override
    public synchronized boolean startScan() {
        // Returns scanBarcode's answer: true only when a new decode was handed to the thread.
        if (null != threadScan) {
            Log2.debug(TAG, "startScan()");
            return threadScan.scanBarcode();

        } else {
            Log2.debug(TAG, "threadScan==null");
        }
        return false;
    }
}
