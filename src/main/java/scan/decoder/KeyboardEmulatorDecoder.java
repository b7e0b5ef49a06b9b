/*
 * Configures the com.rscja BarcodeUtility for a 2D module and receives scan results as broadcasts.
 * open stores the context, applies a fixed series of BarcodeUtility settings, sleeps one second,
 * then enables the decoder and registers ResultReceiver for the "com.scanner.broadcast" action.
 * startScan only asks BarcodeUtility to trigger a scan. The receiver later parses either of two
 * extra layouts into a ScanResult for the callback. close unregisters the receiver before dropping
 * the context, because unregistering needs it.
 */
package scan.decoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.rscja.barcode.BarcodeUtility;

import logging.Log2;
import result.ScanResult;
import scanner.BaseDecoder;

public class KeyboardEmulatorDecoder extends BaseDecoder {
    private static String TAG = "KeyboardEmulator2DDecoder";

    /**
     * Never reassigned, so isSupported returns true.
     */
    private static boolean supported = true;

    private static KeyboardEmulatorDecoder instance = new KeyboardEmulatorDecoder();

    /**
     * Obtained once from BarcodeUtility.t() when the singleton is built.
     */
    private BarcodeUtility barcodeUtility = BarcodeUtility.t();
    private Context context = null;

    /**
     * Non-null only while registered; this check blocks a second registration and a second
     * unregistration.
     */
    private BroadcastReceiver receiver = null;

    // 扫描结果回调接口(可为null)
    private ScanCallback scanCallback = null;

    private KeyboardEmulatorDecoder() {
        super();
    }

    static KeyboardEmulatorDecoder getInstance() {
        return instance;
    }

    public static boolean isSupported() {
        return supported;
    }

    private void registerReceiver() {
        if (receiver == null && context != null) {
            receiver = new ResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.scanner.broadcast");

            context.registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /*
     * 关闭扫描模块。
     */
    @Override
    public synchronized void close() {
        Log2.info(TAG, "close()");
        // Must come before context is cleared below, because unregisterReceiver does nothing
        // without a context.
        unregisterReceiver();
        barcodeUtility.p(context, BarcodeUtility.ModuleType.BARCODE_2D);
        setEnabled(false);
        if (null != context) {
            context = null;
        }
    }

    /*
     * 打开扫描模块。
     */
    @Override
    public synchronized boolean open(Context context) {
        // open has no already-enabled check, so a repeated call reapplies every setting and sleeps
        // again; the null check in registerReceiver still prevents a second registration.
        Log2.info(TAG, "open()");
        if (null == context)
            return false;


        this.context = context;
        // 结果广播的Action和Extra，由ResultReceiver接收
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

        // Blocks the calling thread for 1000 ms before the decoder is enabled and the receiver
        // registered.
        SystemClock.sleep(1000);

        setEnabled(true);
        registerReceiver();
        return true;
    }

    @Override
    public void setScanCallback(ScanCallback callback) {
        this.scanCallback = callback;
    }


    // 接收扫码结果广播
    class ResultReceiver extends BroadcastReceiver {

        public ResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored entirely while no callback is set.
            if (scanCallback == null) return;

            ScanResult res = new ScanResult();

            String stringData;
            byte[] byteData;
            String decodeResult;
            int decodeTime;
            String name;
            int resultCode;
            int barcodeCode = -1;

            //兼容新版本
            String resultStatus = intent.getStringExtra("resultStatus");
            if (resultStatus != null) {
                Log2.debug(TAG, "ResultDataBroadcastReceiver ==>  new ");
                // Missing extras default to result code -2 and decode time -1.
                resultCode = intent.getIntExtra("barcodeResultCode", -2);
                stringData = intent.getStringExtra("barcodeStringData");
                byteData = intent.getByteArrayExtra("barcodeByteData");
                decodeTime = intent.getIntExtra("barcodeDecodeTime", -1);
                decodeResult = resultStatus;
                barcodeCode = intent.getIntExtra("barcodeCode", -1);
                name = intent.getStringExtra("barcodeNAME");
            } else {
                Log2.debug(TAG, "ResultDataBroadcastReceiver ==>  old ");
                stringData = intent.getStringExtra("data");
                byteData = intent.getByteArrayExtra("dataBytes");
                decodeResult = intent.getStringExtra("SCAN_STATE");
                decodeTime = intent.getIntExtra("DecodeTime", -1);
                name = intent.getStringExtra("CODE_TYPE");
                // The older layout has no result code, so it is inferred: 1 when string data is
                // present, -2 otherwise; barcodeCode stays -1.
                resultCode = stringData != null ? 1 : -2;
            }

            res.setBarcodeBytesData(byteData);                      //返回条码字节数据
            res.setBarcodeCode(barcodeCode);
            res.setBarcodeData(stringData);                     //返回条码字符串数据
            res.setBarcodeName(name);                    //返回条码的名字
            res.setDecodeTime(decodeTime);                //返回解码时间
            res.setResultCode(resultCode);                         //返回码值

            if (Log2.isDebug()) {
                Log2.debug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeCode =" + res.getBarcodeCode());
                Log2.debug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeData =" + res.getBarcodeData());
                Log2.debug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeName =" + res.getBarcodeName());
                Log2.debug(TAG, "ResultDataBroadcastReceiver ==>  getDecodeTime =" + res.getDecodeTime());
                Log2.debug(TAG, "ResultDataBroadcastReceiver ==>  getResultCode =" + res.getResultCode());
                Log2.debug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeBytesData =" + res.getBarcodeBytesData());
            }
            // Results whose status is "cancel" are dropped; a null status, as in an older
            // broadcast without SCAN_STATE, is still delivered.
            if (!"cancel".equals(decodeResult)) {
                scanCallback.onScanResult(res);
            }
        }
    }

    @Override
    public synchronized boolean startScan() {
        // Returns true without checking the enabled state or context; the outcome arrives only
        // through the broadcast.
        Log2.debug(TAG, "startScan()");
        barcodeUtility.s(context,BarcodeUtility.ModuleType.BARCODE_2D);
        return true;
    }
}
