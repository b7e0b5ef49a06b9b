package scan.pda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.scan.ScannerSelector;

import com.syrovia.view.ContextUtils;
import com.example.iscandemo.ScannerInerface;
import com.example.iscandemo.iScanInterface;

/**
 * 基于 Android (PDA) 内置扫码源的扫码（条码）的实现类
 */
public class PdaScanner extends ScannerSelector {
    private ScannerInerface scanner;

    private Handler resultHandler2;
    private Context mContext;
    private final static String SCAN_ACTION = "android.intent.action.SCANRESULT";//scan action
    private IntentFilter scanFilter;
    private boolean receiverRegistered;


    /**
     * Returns null when there is no application context or opening the scanner throws. The
     * receiver is registered only after a successful open.
     */
    public ScannerSelector startScanner(Handler pdaScannerResultHandler) {
        try {
            mContext = ContextUtils.getApplicationContext();
            if (mContext == null) {
                // Context must not be null.
                return null;
            }

            new iScanInterface(mContext);
            scanner = new ScannerInerface(mContext);
            scanner.open();
            scanner.setOutputMode(1);//设置输出模式
            scanner.timeOutSet(30*1000);//30 secs

        } catch (Throwable x) {
            return null;
        }

        // Set before registering so the receiver never sees a null handler.
        resultHandler2 = pdaScannerResultHandler;
        scanFilter = new IntentFilter(SCAN_ACTION);

        //Register broadcast receiver
        if (mContext != null) {
            mContext.registerReceiver(scanReceiver, scanFilter);
            receiverRegistered = true;
        }
        return this;
    }

    /**
     * Receives scan results by broadcast and forwards them to the result handler
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            //这里获取到扫描结果
            String result = intent.getStringExtra("value");
            // Null or empty results are dropped. Results are sent under the "pdaScannedResult"
            // key.
            if (!TextUtils.isEmpty(result)) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("pdaScannedResult", result);
                msg.setData(bundle);
                resultHandler2.sendMessage(msg);
            }

        }
    };

    /**
     * Closes the scanner and unregisters the receiver. Clearing the registered flag makes a repeated
     * call skip unregisterReceiver, which throws for a receiver that is not registered.
     */
    @Override
    public void onStart() {
        if (scanner != null) {
            scanner.close();
        }
        if ((mContext != null) && receiverRegistered) {
            mContext.unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        }
        if (scanFilter != null) {
            scanFilter = null;
        }
    }

    /**
     * Needs a successful startScanner first, as scanner is used without a null check.
     */
    @Override
    public void onStop() {
        // Trigger a scan
        scanner.scan_start();
    }
}
