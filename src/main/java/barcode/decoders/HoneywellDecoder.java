/*
 * Drives a native barcode decoder library through a single shared instance that owns one
 * background worker thread and a main-thread Handler. open() connects the library, starts the
 * worker and opens a shared ScanController. startScan() passes a request to the worker, which
 * blocks in the library for up to timeoutMs and then posts a success or fail Message. The Handler
 * turns that Message into a ScanResult for the registered ScanCallback. Callers and the worker
 * coordinate through the volatile scanning flag and the lock monitor, so only one decode runs at a
 * time, and close() stops the worker, waits briefly for any decode in flight and disconnects the
 * library.
 */
package barcode.decoders;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import app.apilog.ApiLog;
import app.config.AppConfig;
import app.control.ScanController;
import app.control.ScanControllerFactory;
import app.decoder.BaseDecoder;
import app.listener.DecodeListener;
import app.result.ScanResult;
import app.stats.ScanStats;

import com.hsm.barcode.Decoder;

import lombok.SneakyThrows;

public class HoneywellDecoder extends BaseDecoder {
    static String TAG = "Honeywell2DDecoder";
    /**
     * Created eagerly when the class initializes; getInstance() is package-private, so only this
     * package hands the instance out.
     */
    private static HoneywellDecoder instance = new HoneywellDecoder();

    // Honeywell SDK
    private Decoder decoder = new Decoder();

    private ScanThread scanThread = null;
    private ScanCallback scanCallback = null;

    private ScanEventSink eventSink = new ScanEventSink();

    private ScanStats timer = new ScanStats();
    /**
     * Upper bound in milliseconds for one blocking decode, passed to waitForDecode(). A value of
     * 10000 gives a ten-second window per trigger.
     */
    private int timeoutMs = 10000;
    /**
     * Set just before each decode on the worker thread and used to compute the elapsed time sent
     * in Message.arg2.
     */
    private long decodeStartTime = System.currentTimeMillis();

    /**
     * Obtained lazily from the factory on the first successful open() and then reused. It is
     * opened and closed together with the decoder and is told about each successful decode.
     */
    private ScanController scanSession = null;

    static {
        // Native libraries load once, during class initialization, and only when the config flag
        // allows it. API level 28 and above loads a single library; older levels load three, in
        // the order shown.
        if (AppConfig.loadNativeLibraries) {
            ApiLog.info(TAG, "2D library being");
            if (Build.VERSION.SDK_INT >= 28) {
                ApiLog.info(TAG, "HSMDecoderBAPI");
                System.loadLibrary("HSMDecoderBAPI");
            } else {
                System.loadLibrary("HsmKil");
                System.loadLibrary("HHPScanInterface");
                System.loadLibrary("HSMDecoderAPI");
            }
        } else {
            ApiLog.info(TAG, "不加载so");
        }
    }

    private HoneywellDecoder() {
    }

    static HoneywellDecoder getInstance() {
        return instance;
    }

    @Override
    public synchronized boolean open(Context context) {
        // A second open() while already open returns true without reconnecting or starting another
        // worker.
        if (isOpen()) {
            ApiLog.info(TAG, "open() 扫描头已经打开!");
            return true;
        }
        if (context == null) return false;
        try {
            ApiLog.info(TAG, "open begin");
            // If connecting throws, the catch below marks the decoder closed and returns false. No
            // worker has been started yet at that point.
            decoder.connectDecoderLibrary();
            // The worker is created once per open/close cycle. close() sets it back to null so
            // that the next open() starts a fresh thread.
            if (scanThread == null) {
                scanThread = new ScanThread(context);
                new Thread(scanThread).start();
            }

            ApiLog.info(TAG,"open ok");

            // register the event listener with the decoder
            decoder.a(eventSink);
            // Marked open only after the worker exists, because triggerScan() and the worker's run
            // loop both refuse to decode while isOpen() is false.
            setOpen(true);

            if (scanSession == null)
                scanSession = ScanControllerFactory.getInstance().getController();
            if (scanSession != null)
                scanSession.open(context);

            return true;
        } catch (Exception er) {
            setOpen(false);
            ApiLog.error(TAG, er.getMessage());
            return false;
        }
    }

    @Override
    @SneakyThrows
    public synchronized void close() {
        ApiLog.info(TAG, "close begin");

        if (scanThread != null) {
            // stop() clears running and wakes the worker if it is idle. A decode already in
            // progress continues until waitForDecode() returns.
            scanThread.stop();// Stop scanThread
            int k = 0;
            // Polls isScanning() up to 100 times at 10 ms intervals, so close() waits at most
            // about one second for a decode in flight. With a 10000 ms decode timeout, the loop
            // can end while the library is still decoding.
            for (k = 0; k < 100; k++) {
                ApiLog.info(TAG, "close   k ="+ k);
                try {
                    if (scanThread.isScanning()) {
                        Thread.sleep(10);
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Dropping the reference lets open() create a new worker. The old thread leaves its
            // loop once it sees running is false.
            scanThread = null;
        } else {
            ApiLog.info(TAG, "close threadScan == null");
        }

        if (decoder != null) {
            decoder.disconnectDecoderLibrary();
            ApiLog.info(TAG, "close() succ");
        } else {
            ApiLog.info(TAG,"close decoder == null");
        }

        setOpen(false);
        if (scanSession != null)
            scanSession.close();

        ApiLog.info(TAG,"close end");
    }

    @Override
    public void setCallback(ScanCallback callback) {
        scanCallback = callback;
    }

    @Override
    public synchronized boolean startScan() {
        if (scanThread != null) {
            ApiLog.debug(TAG, "startScan()");
            // Returns false when the decoder is closed or a decode is already running. A true
            // result only means the worker accepted the request; the barcode arrives later through
            // the callback.
            return scanThread.triggerScan();
        } else {
            ApiLog.debug(TAG, "threadScan==null");
            return false;
        }
    }

    private class ScanEventSink implements DecodeListener {

    }

    /**
     * Runnable driven by a wait/notify handshake: triggerScan() sets scanning and notifies, run()
     * wakes and calls decodeOnce(), and decodeOnce() clears scanning when the library returns.
     */
    private class ScanThread implements Runnable {

        /**
         * These fields must stay compile-time constants because the Handler's switch uses them as
         * case labels. They travel from decodeOnce() as Message.what.
         */
        private final int resultSuccess = 1;
        private final int resultFail = -2;
        private final int resultTimeout = 0;
        private final int resultCancel = -1;

        /**
         * running ends the outer loop in run(). scanning is both the request flag and the busy
         * flag, and triggerScan(), isScanning() and close() read it without holding the lock.
         */
        private volatile boolean running;
        private volatile boolean scanning;
        private Handler handler;
        private Object lock = new Object();
        private Context context;

        public ScanThread(Context context) {
            super();
            this.context = context;
            running = true;// sign: thread still run
            scanning = false;// sign: not scanning
            // Bound to the main looper, so onScanResult() and scanSession.onDecodeSuccess() run on
            // the app's main thread rather than on the worker.
            handler = new Handler(context.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    int barcodeCodeType;
                    byte[] result;
                    int decodeTime = 0;
                    switch (msg.what) {
                        case resultFail:// Fail
                            ApiLog.debug(TAG, "handler decode fail decodeTime=" + msg.arg2);
                            if (scanCallback != null) {
                                // A failed read reaches the callback as result code -3 with the
                                // elapsed milliseconds, while success uses code 1.
                                ScanResult scanResult = new ScanResult(-3 ,msg.arg2);
                                scanCallback.onScanResult(scanResult);
                            }else{
                                ApiLog.debug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;
                        case resultCancel:// Cancel
                            ApiLog.debug(TAG, "handler decode cancel   decodeTime=" + msg.arg2);
                            if (scanCallback != null) {
                                ScanResult code = new ScanResult(-1 ,msg.arg2);
                                scanCallback.onScanResult(code);
                            }else{
                                ApiLog.debug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;
                        case resultTimeout://超时
                            ApiLog.debug(TAG, "handler decode fail timeOut   decodeTime=" + msg.arg2);
                            if (scanCallback != null) {
                                ScanResult scanResult = new ScanResult(0 ,msg.arg2);
                                scanCallback.onScanResult(scanResult);
                            }else{
                                ApiLog.debug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;
                        case resultSuccess:// Success
                            ApiLog.debug(TAG, "handler decode success");

                            if (scanCallback != null) {
                                // arg1 holds the code ID byte from decodeOnce(). Because it is
                                // sign-extended from a byte, IDs above 127 arrive here as negative
                                // ints.
                                barcodeCodeType = msg.arg1;// CodeID
                                result = (byte[]) msg.obj;// Read
                                decodeTime = msg.arg2;
                                if (ApiLog.isDebugEnabled()) {
                                    ApiLog.debug(TAG,"handler barcodeId ="+barcodeCodeType);
                                    ApiLog.debug(TAG,"handler decodeTime ="+decodeTime);
                                    ApiLog.debug(TAG,"handler barcode ="+new String(result));
                                }

                                if (scanSession != null)
                                    scanSession.onDecodeSuccess();

                                ScanResult code = new ScanResult();
                                code.setBytes(result);
                                // The text is built with the platform default charset over the
                                // whole array, while the raw bytes go unchanged into setBytes().
                                code.setText(new String(result, 0 ,result.length));
                                code.setDecodeTime(decodeTime);
                                code.setResultCode(1);
                                code.setBarcodeCode(barcodeCodeType);
                                scanCallback.onScanResult(code);
                            }else{
                                ApiLog.debug(TAG, "handler scanCallbackListener ==  null");

                            }
                            break;
                    }
                }
            };
        }

        private void stop() {
            ApiLog.debug(TAG, "exitThread");
            running = false;// sign: thread exit run
            // notifyAll() must be called while holding lock. It wakes run() from its wait so it
            // can see that running is false and leave the loop.
            synchronized (lock) {// Interrupt Dead wait in thread
                lock.notifyAll();
            }
        }

        private boolean triggerScan() {
            ApiLog.debug(TAG,"scanBarcode");
            if (!HoneywellDecoder.this.isOpen() ){
                ApiLog.debug(TAG,  "扫描头未打开");
                return false;
            }

            // startScan() is synchronized, so its callers reach this check one at a time. A true
            // flag means the worker has not finished the previous decode.
            if (scanning) {
                ApiLog.debug(TAG, "还在扫描中!");
                return false;
            }
            synchronized (lock) {
                // The flag is set inside the same monitor the worker waits on, so the notify
                // cannot slip in between the worker's flag check and its wait.
                scanning = true;
                lock.notifyAll();
            }
            return true;
        }

        @SneakyThrows
        private void decodeOnce() {
            if (scanning) {
                // Start read, and wait for result or timeout
                ApiLog.info(TAG,  "decoder timeOut=" + timeoutMs);
                decodeStartTime = System.currentTimeMillis();
                // Blocks the worker for up to timeoutMs. The lock is not held during this call, so
                // triggerScan() and stop() are not held up by a long decode.
                decoder.waitForDecode(timeoutMs);
                byte[] result = decoder.getBarcodeByteData();
                int readLeng = decoder.getBarcodeLength();
                byte barcodeCodeType = decoder.getBarcodeCodeID();
                ApiLog.info(TAG,"scan resultLeng=" + readLeng );

                Message scanMessage = null;
                // A read counts as success only when both the reported length and the returned
                // array are non-empty. For example, length 12 with a 12-byte array posts
                // resultSuccess, while length 0 posts resultFail.
                if (readLeng > 0 && (result != null && result.length > 0)) {// Decode success
                    if (handler != null) {
                        // Elapsed time since decodeStartTime; for example, a start of 5000 and a
                        // current time of 5350 give arg2 = 350 ms.
                        int decodeTime = (int) (System.currentTimeMillis() - decodeStartTime);
                        scanMessage = handler.obtainMessage();
                        scanMessage.what = resultSuccess;
                        scanMessage.arg1 = barcodeCodeType;
                        scanMessage.arg2 = decodeTime;
                        scanMessage.obj = result;
                        handler.sendMessage(scanMessage);
                    } else {
                        ApiLog.debug(TAG, "handler==null");
                    }
                }
                // Runs only when no success message was posted, so each decode sends exactly one
                // message whenever a handler exists.
                if (scanMessage == null && handler != null) {// No barcode be read
                    int decodeTime = (int) (System.currentTimeMillis() - decodeStartTime);
                    scanMessage = handler.obtainMessage();
                    scanMessage.what = resultFail;
                    scanMessage.arg2 = decodeTime;
                    handler.sendMessage(scanMessage);
                }
                // Cleared after the message is posted, which lets triggerScan() accept again and
                // ends close()'s polling loop.
                scanning = false;// set thread can trigger decode
            } else {
                ApiLog.debug(TAG,"扫描中!");
            }
        }

        public boolean isScanning() {
            return scanning;
        }

        @Override
        public void run() {// Thread run
            while (running) {
                synchronized (lock) {
                    try {
                        // The inner loop guards against spurious wakeups. Integer.MAX_VALUE ms is
                        // about 24.8 days, so in practice the thread sleeps until triggerScan() or
                        // stop() notifies.
                        while (running && !scanning) {
                            lock.wait(Integer.MAX_VALUE);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ApiLog.info(TAG,"waitScanBarcode");
                // Open state is re-checked after waking because close() may have run in the
                // meantime. When closed, the loop goes round again and exits once running is
                // false.
                if (HoneywellDecoder.this.isOpen() ){
                    decodeOnce();
                }else {
                    ApiLog.debug(TAG,"扫描头未打开!");
                }
            }

        }

    }

}
