/*
 * Opens the camera for one picture, decodes the returned thumbnail with the HMS scan kit and
 * reports the first code whose type the caller allows through notifyOk, or shows a toast when none
 * fits. The picture handler is registered under a request code, and that code is saved with the
 * instance state so a recreated screen registers the same handler again instead of starting a
 * second camera. Every outcome ends in finish, so a cancelled camera or an undecodable picture
 * reaches the caller as a cancel from the base class.
 */
package com.syrovia.scanner.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.syrovia.common.ToastUtils;
import com.syrovia.view.DzActivity;
import com.syrovia.wddl.R;

import java.util.HashMap;

import app.scan.ScanController;

/**
 * 相机扫码：由系统相机拍一张照片，交给扫码组件识别；识别到的第一个支持的码作为结果返回。
 */
public class HuaWeiCaptureActivity extends DzActivity {
    /** 相机请求的 Code；界面重建（如旋转）后按它接收照片。 */
    int cameraRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResultCallback onPicture = new ActivityResultCallback() {
            @Override
            public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
                // The camera's result carries a small bitmap under the "data" extra; a null
                // intent, as on cancel, skips decoding and goes straight to finish.
                Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                if (bitmap != null) {
                    HmsScan scan = findSupported(ScanUtil.decodeWithBitmap(HuaWeiCaptureActivity.this, bitmap));
                    if (scan != null) {
                        notifyOk(new ScanController.ScanResult(scan, bitmap));
                    } else {
                        ToastUtils.showToast(R.string.DzScanner_msg_decode_image_fail);
                    }
                }
                finish();
            }
        };
        if (savedInstanceState != null) {
            cameraRequest = savedInstanceState.getInt("cameraRequest");
            if (pendingCallbacks == null) pendingCallbacks = new HashMap<>();
            // Put back under the saved code rather than a new one, since the camera's result
            // arrives with the code it was started with.
            pendingCallbacks.put(cameraRequest, onPicture);
            return;
        }
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequest = addPendingCallback(onPicture));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cameraRequest", cameraRequest);
    }

    /** 只接受 supportScanType 中列出的码制；未给出时全部接受。 */
    HmsScan findSupported(HmsScan[] scans) {
        // Example: with types {A} and scans [B, A] the loop returns the A scan; an empty types
        // array accepts nothing and returns null.
        int[] types = getIntent().getIntArrayExtra("supportScanType");
        for (HmsScan scan : scans) {
            if (types == null) return scan;
            for (int type : types) {
                if (type == scan.getScanType()) return scan;
            }
        }
        return null;
    }
}
