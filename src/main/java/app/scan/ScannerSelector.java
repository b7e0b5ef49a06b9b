/*
 * Picks a scanner by trying several implementations in a fixed order and keeping the first one
 * that comes back non-null. Each candidate gets its own Handler whose callback forwards messages
 * to handleScanMessage. handleScanMessage reads the scanned text from the message bundle and
 * delivers it as a ScanResult. onStart and onStop do nothing here.
 */
package app.scan;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.syrovia.view.HandlerUtils;
import defaultscan.DefaultScanner;
import legacyscan.LegacyScanner;
import scan.pda.PdaScanner;
import zxingscan.ZxingScanner;

public class ScannerSelector extends ScanController {
    @Override
    public ScanController createScanner() {
        // Use the first scanner implementation that can be created.
        ScanController scanner = new DefaultScanner().create(HandlerUtils.newHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                handleScanMessage(message);
                return true;
            }
        }));
        // Each fallback runs only when every earlier attempt returned null; PdaScanner is tried
        // twice, once before and once after LegacyScanner.
        if (scanner == null) {
            scanner = new PdaScanner().startScanner(HandlerUtils.newHandler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message message) {
                    handleScanMessage(message);
                    return true;
                }
            }));
        }
        if (scanner == null) {
            scanner = new LegacyScanner().create(HandlerUtils.newHandler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message message) {
                    handleScanMessage(message);
                    return true;
                }
            }));
        }
        if (scanner == null) {
            scanner = new PdaScanner().startScanner(HandlerUtils.newHandler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message message) {
                    handleScanMessage(message);
                    return true;
                }
            }));
        }
        // ZxingScanner is the last attempt; if it also returns null, createScanner returns null.
        if (scanner == null) {
            scanner = new ZxingScanner().create(HandlerUtils.newHandler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message message) {
                    handleScanMessage(message);
                    return true;
                }
            }));
        }
        return scanner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    private void handleScanMessage(Message message) {
        String result = message.getData().getString("pdaScannedResult");
        // A message without the "pdaScannedResult" string still produces a result, with null text
        // and an empty byte array; getBytes uses the platform default charset.
        final byte[] data = result != null ? result.getBytes() : new byte[0];
        deliverResult(new ScanResult(result, data, null));
    }

    void stopActive() {
        // currentDecoder must be a ScannerSelector or null for this cast; onStop is called only
        // when it is non-null.
        ScannerSelector scannerSelector = (ScannerSelector)currentDecoder;
        if (scannerSelector != null) {
            scannerSelector.onStop();
        }
    }
}
