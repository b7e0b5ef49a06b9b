/*
 * Subclasses ScanController and keeps a private main-thread Handler whose handleMessage passes
 * each message's obj to DzArrays.castList with UHFResult.class.
 */
package app.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.syrovia.common.DzArrays;
import com.syrovia.scanner.uhf.UHFResult;

public class ScanHandler extends ScanController {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            DzArrays.castList(msg.obj, UHFResult.class);
        }
    };
}
