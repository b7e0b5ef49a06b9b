/*
 * Wraps a scanner object from a native library behind a single shared decoder and turns the
 * Handler messages it receives into ScanResult callbacks. open() creates a main-looper ScanHandler
 * and the scanner object, passing the handler to it, and marks the decoder open only if the
 * scanner's startup call returns true. startScan() claims the idle flag, records the start time
 * and posts a delayed timeout message before starting the scanner. The handler clears the timeout
 * when a result arrives, or calls stopScan() when the timeout fires. Together, the idle flag and
 * the pending timeout message keep only one scan in flight.
 */
package barcode.decoders;

import android.content.Context;
import android.os.Looper;

import app.apilog.ApiLog;
import app.config.AppConfig;
import app.control.ScanController;
import app.control.ScanControllerFactory;
import app.decoder.BaseDecoder;
import app.result.ScanResult;

import com.idata.scanner.decoder.b_2;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class IdataDecoder extends BaseDecoder {
    static String TAG = "Idata2DSoftDecoder";
    private static IdataDecoder instance = new IdataDecoder();

    Context context;
    //iData SDK
    private  b_2 scanner;

    private ScanCallback scanCallback = null;
    private ScanHandler handler = null;

    /**
     * Delay in milliseconds before the timeout message fires; 10000 ends an unanswered scan after
     * ten seconds.
     */
    private int timeoutMs = 10000;
    /**
     * Set when a scan starts and read by the handler for every message, so decode times are
     * measured from the latest startScan().
     */
    private long decodeStartTime = System.currentTimeMillis();

    /**
     * true means no scan is in flight. startScan() claims it, and a result, stopScan() or close()
     * releases it.
     */
    private AtomicBoolean idle = new AtomicBoolean(true);

    private ScanController scanSession = null;

    static {
        // The native library loads once during class initialization, and only when the config flag
        // allows it.
        if (AppConfig.loadNativeLibraries) {
            ApiLog.info(TAG, "iSEdeocedApi begin!");
            System.loadLibrary("iSEdeocedApi");
            ApiLog.info(TAG, "iSEdeocedApi end!");
        } else {
            ApiLog.info(TAG, "不加载so");
        }
    }

    private IdataDecoder() {
    }

    static IdataDecoder getInstance() {
        return instance;
    }

    /**
     * Removes every pending 4081 message, so a timeout left over from one scan cannot stop a later
     * scan once a result has arrived.
     */
    private void removeTimeoutMessages() {
        ApiLog.debug(TAG, "removeTimeOutMessages( )");
        if (handler != null) {
            // decode timeout message
            handler.removeMessages(4081);
        }
    }

    private void sendTimeoutMessage() {
        ApiLog.debug(TAG, "sendTimeOutMessages()");
        if (handler != null) {
            // decode timeout message
            handler.sendEmptyMessageDelayed(4081, timeoutMs);
        }
    }

    @Override
    public synchronized boolean open(Context context) {
        if (isOpen()) {
            ApiLog.info(TAG, "open() 扫描头已经打开!");
            return true;
        }

        this.context = context;
        ApiLog.info(TAG, "open()");
        if (context == null) {
            return false;
        }

        // handler and scanner are created once and reused. close() discards only the scanner, so
        // reopening builds a new scanner around the same handler.
        if (handler == null) {
            ApiLog.info(TAG, " mHandler = new ScanHandler())");
            handler =  new ScanHandler(context.getMainLooper());
        }

        if (scanner == null) {
            ApiLog.info(TAG, "scanner = new iSEScannerManager()");
            scanner = new b_2(context, handler);
        }

        // Only a true result marks the decoder open and opens the session controller. A false
        // result returns false and leaves scanner set, so the next open() retries with the same
        // object.
        if (scanner.b()) {
            if (scanSession == null)
                scanSession = ScanControllerFactory.getInstance().getController();
            if (scanSession != null)
                scanSession.open(context);
            setOpen(true);
            return true;
        }

        return false;
    }

    @Override
    public synchronized void close() {
        ApiLog.info(TAG, "close()");
        // Cancels any pending timeout first, so it cannot call stopScan() after the scanner is
        // released.
        removeTimeoutMessages();
        if (scanner != null) {
            ApiLog.info(TAG, "scanner.doClose()");
            scanner.a();
            // Nulling the reference makes startScan() and stopScan() return early until open()
            // runs again.
            scanner = null;
        }

        idle.set(true);
        setOpen(false);
        if (scanSession != null)
            scanSession.close();
    }

    @Override
    public void setCallback(ScanCallback callback) {
        scanCallback = callback;
    }

    @Override
    public synchronized boolean startScan() {
        ApiLog.debug(TAG, "idata startScan()");
        if (scanner == null) {
            return false;
        }

        // Claims the idle flag before starting, so a second call while a scan is running returns
        // false.
        if (idle.get()) {
            idle.set(false);
            // The timeout is queued and the clock started before the scanner starts, so the
            // reported decode time includes the start call itself.
            sendTimeoutMessage();
            decodeStartTime = System.currentTimeMillis();
            ApiLog.debug(TAG, "scanner.doStart()  decodeStartTime="+ decodeStartTime);
            if (scanner.c()) {
                return true;
            }
            ApiLog.debug(TAG, "idata startScan() fail");
            // A failed start gives the flag back, so the next startScan() can try again.
            idle.set(true);
        }else{
            ApiLog.debug(TAG, "idata startScan()  <!!!!!!!!!!!!!!!>  isIdle.get()="+idle.get());
        }
        return false;
    }

    /**
     * Also called by the timeout. It reports nothing to the callback, so a timed-out scan produces
     * no ScanResult.
     */
    public synchronized void stopScan() {
        ApiLog.debug(TAG, "stopScan()");
        if (scanner == null) {
            return;
        }
        removeTimeoutMessages();
        {
            ApiLog.debug(TAG, "scanner.doStop()");
            scanner.d();
            idle.set(true);
        }
    }

    /**
     * Bound to the main looper and passed to the scanner in open(), so results and timeouts are
     * handled on the main thread one at a time.
     */
    class ScanHandler extends android.os.Handler {

        public ScanHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            byte[] readData;
            long endTime = System.currentTimeMillis();
            // Elapsed milliseconds since the last startScan(); for example, a start of 2000 and a
            // current time of 2480 give 480, which is reported as the decode time.
            int v = (int) (endTime - decodeStartTime);
            if (ApiLog.isDebugEnabled()) {
                ApiLog.debug(TAG,"handleMessage StartTime"+decodeStartTime+"  endTime="+endTime+"  decodeTime =" + v + "   msg.what=" + msg.what);
            }
            switch (msg.what) {
                case 4080:// Success
                    // idle and the timeout are released before the callback runs, so the next
                    // startScan() is accepted even if the callback throws.
                    idle.set(true);
                    removeTimeoutMessages();
                    int dataLen = msg.arg1;

                    // arg1 is the data length. Zero or less is reported as a failure with code -2.
                    if(dataLen>0) {
                        readData = (byte[]) msg.obj;
                        // Trims the buffer to the reported length; for example, a 256-byte buffer
                        // with arg1 = 13 yields a 13-byte result.
                        readData = Arrays.copyOf(readData, dataLen);
                        int symbology = msg.arg2;

                        if (ApiLog.isDebugEnabled())
                            ApiLog.debug(TAG, "handleMessage decode success dataLen=" + dataLen + "  symbology=" + symbology + "  data=" + new String(readData));
                        if (scanCallback != null) {
                            if (scanSession != null)
                                scanSession.onDecodeSuccess();
                            ScanResult code = new ScanResult();
                            code.setBytes(readData);
                            code.setText(new String(readData, 0, readData.length));
                            code.setDecodeTime(v);
                            code.setResultCode(1);
                            code.setBarcodeCode(symbology);
                            scanCallback.onScanResult(code);
                        } else {
                            ApiLog.debug(TAG, "scanCallbackListener == null");
                        }
                    }else
                    {
                        ApiLog.debug(TAG,"handleMessage decode fail ");
                        if (scanCallback != null) {
                            ScanResult error = new ScanResult(-2 ,v);
                            scanCallback.onScanResult(error);
                        }else{
                            ApiLog.debug(TAG, "scanCallbackListener == null");
                        }
                    }
                    break;

                case 4081://超时
                    ApiLog.debug(TAG, "handleMessage timeout ConstantUtil.BCRDR_MSG_DECODE_TIMEOUT");
                    // A timeout stops the scanner and frees the idle flag without calling the
                    // callback.
                    stopScan();
                    break;
            }
        }

    }

}
