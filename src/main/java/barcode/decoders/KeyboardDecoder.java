/*
 * Gets barcode results from a separate scanner service through broadcasts rather than by calling a
 * decoder directly. open() configures the service with a sequence of BarcodeUtility calls,
 * including the broadcast action and extra key to use, then registers receivers for that action
 * and for an image action. startScan() only asks the service to trigger. ResultReceiver later
 * builds a ScanResult from either of two intent layouts and passes it to the callback. close()
 * unregisters the receivers and releases the 2D module.
 */
package barcode.decoders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import app.apilog.ApiLog;
import app.decoder.BaseDecoder;
import app.result.ScanResult;

import com.rscja.barcode.BarcodeUtility;

public class KeyboardDecoder extends BaseDecoder {
    static String TAG = "KeyboardEmulator2DDecoder";
    private static KeyboardDecoder instance = new KeyboardDecoder();
    /**
     * Only this class can assign it, and nothing does, so isEnabled() always returns true.
     */
    private static boolean enabled = true;


    /**
     * Obtained once when the instance is created. Every configuration, trigger and release call
     * goes through it with the current context.
     */
    private BarcodeUtility barcodeUtility = BarcodeUtility.t();

    /**
     * Set by open() and cleared by close(). Registering and unregistering the receivers both need
     * it to be non-null.
     */
    private Context context = null;
    private BroadcastReceiver resultReceiver = null;
    private ImageReceiver imageReceiver = null;

    // callback function
    private ScanCallback scanCallback = null;

    private KeyboardDecoder() {}

    static KeyboardDecoder getInstance() {
        return instance;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    @Override
    public synchronized boolean open(Context context) {
        ApiLog.info(TAG, "open()");
        // There is no already-open guard, so a second open() reapplies the whole configuration.
        // The receivers are still registered only once because of their null checks.
        if (context == null) {
            return false;
        }
        this.context = context;

        // The action and extra key set here match what ResultReceiver listens for and reads: the
        // "com.scanner.broadcast" action and the "data" extra of the old intent layout.
        barcodeUtility.l(context, "com.scanner.broadcast", "data");
        barcodeUtility.r(context, BarcodeUtility.ModuleType.BARCODE_2D);
        barcodeUtility.b(context, true);
        barcodeUtility.j(context, false);
        barcodeUtility.o(context, false);
        barcodeUtility.c(context, false);
        barcodeUtility.f(context, false);
        barcodeUtility.e(context, 2);
        barcodeUtility.k(context, false);
        barcodeUtility.m(context, false);
        barcodeUtility.d(context, 0);
        barcodeUtility.n(context, "");
        barcodeUtility.i(context, "");
        barcodeUtility.h(context, 0);
        barcodeUtility.a(context, 0);
        barcodeUtility.g(context, "");
        barcodeUtility.q(context, false);
        // Blocks the calling thread for one second while holding this object's monitor, so close()
        // and startScan() also wait. The pause comes before setOpen(true), so the decoder is not
        // reported open during it.
        SystemClock.sleep(1000);

        setOpen(true);
        registerReceivers();
        return true;
    }

    @Override
    public synchronized void close() {
        ApiLog.info(TAG, "close()");
        // Must come before context is cleared, because unregisterReceivers() skips everything when
        // context is null.
        unregisterReceivers();
        barcodeUtility.p(context, BarcodeUtility.ModuleType.BARCODE_2D);
        setOpen(false);
        if (context != null) {
            context = null;
        }
    }

    @Override
    public void setCallback(ScanCallback callback) {
        scanCallback = callback;
    }

    @Override
    public synchronized boolean startScan() {
        ApiLog.debug(TAG, "startScan()");
        // Trigger scan
        barcodeUtility.s(context, BarcodeUtility.ModuleType.BARCODE_2D);
        return true;
    }

    private void registerReceivers() {
        // Each receiver is registered only when not already present, so repeated open() calls do
        // not register it twice.
        if (resultReceiver == null && context != null) {
            resultReceiver = new ResultReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.scanner.broadcast");
            context.registerReceiver(resultReceiver, filter);
        }
        if (imageReceiver == null && context != null) {
            imageReceiver = new ImageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.rscja.scanner.action.GET_LAST_DEC_IMAGE");
            context.registerReceiver(imageReceiver, filter);
        }
    }

    private void unregisterReceivers() {
        if (resultReceiver != null && context != null) {
            context.unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
        if (imageReceiver != null && context != null) {
            context.unregisterReceiver(imageReceiver);
            imageReceiver = null;
        }
    }

    /**
     * Registered without a Handler, so Android delivers onReceive() on the main thread.
     */
    class ResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a callback the broadcast is ignored entirely, and no result is built or
            // logged.
            if(scanCallback == null){
                return;
            }

            ScanResult code = new ScanResult();

            String str = intent.getStringExtra("resultStatus");
            String scanResult = "";
            byte[] byteData = null;
            int resultStatus = -2;
            int codeType = -1;
            int mTime = -1;
            String codeName ;
            // The presence of the "resultStatus" extra selects the newer layout. Its value stays
            // in str for the cancel check at the end.
            if (str != null) {// New interface
                ApiLog.debug(TAG, "ResultDataBroadcastReceiver ==>  new ");
                // Missing extras fall back to -2 for the result code and -1 for the decode time
                // and code type.
                resultStatus = intent.getIntExtra("barcodeResultCode",-2);
                scanResult = intent.getStringExtra("barcodeStringData");
                byteData = intent.getByteArrayExtra("barcodeByteData");
                mTime = intent.getIntExtra("barcodeDecodeTime", -1);
                codeType = intent.getIntExtra("barcodeCode", -1);
                codeName = intent.getStringExtra("barcodeNAME");
                // new
                code.setBytes(byteData);
                code.setBarcodeCode(codeType);
                code.setText(scanResult);
                code.setBarcodeName(codeName);
                code.setDecodeTime(mTime);
                code.setResultCode(resultStatus);
            } else {// Old interface
                ApiLog.debug(TAG, "ResultDataBroadcastReceiver ==>  old ");
                scanResult = intent.getStringExtra("data");
                byteData = intent.getByteArrayExtra("dataBytes");
                // str is replaced by the scan state here, so in this branch the cancel check below
                // compares SCAN_STATE.
                str = intent.getStringExtra("SCAN_STATE");
                mTime = intent.getIntExtra("DecodeTime", -1);
                codeName = intent.getStringExtra("CODE_TYPE");
                // old
                if (scanResult != null) {// success
                    resultStatus = 1;
                }

                code.setBytes(byteData);
                code.setBarcodeCode(codeType);
                code.setText(scanResult);
                code.setBarcodeName(codeName);
                code.setDecodeTime(mTime);
                code.setResultCode(resultStatus);
            }

            if (ApiLog.isDebugEnabled()) {
                ApiLog.debug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeCode =" + code.getBarcodeCode());
                ApiLog.debug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeData =" + code.getText());
                ApiLog.debug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeName =" + code.getBarcodeName());
                ApiLog.debug(TAG, "ResultDataBroadcastReceiver ==>  getDecodeTime =" + code.getDecodeTime());
                ApiLog.debug(TAG, "ResultDataBroadcastReceiver ==>  getResultCode =" + code.getResultCode());
                ApiLog.debug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeBytesData =" + code.getBytes());
            }

            // A "cancel" status drops the result silently. Every other status, including failures,
            // reaches the callback.
            if (!"cancel".equals(str)) {
                scanCallback.onScanResult(code);
            }
        }

    }

    /**
     * Registered so that the image action is received. Nothing from it is passed on to the
     * callback.
     */
    class ImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // the image data is read but not forwarded
            intent.getByteArrayExtra("imageData");
        }
    }

}
