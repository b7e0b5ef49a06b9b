/*
 * Full-screen barcode scanner. On each resume it reads formats, hints, character set and result
 * display time from the launching intent, sets up the shared CameraManager, and opens the camera
 * right away if the surface still exists, otherwise from surfaceCreated. Once the driver is open,
 * a DecodeTask decodes preview frames and reports back through onDecodeResult and
 * foundPossibleResultPoint. Images picked from the album are decoded by ImageScanner, and the
 * decodingImage flag makes preview results be thrown away meanwhile. A success beeps, can show the
 * barcode for a while, then finishes and hands a ScanResult to notifyOk. An accelerometer listener
 * keeps the camera orientation current, and the torch state is kept in default shared preferences.
 */
package com.syrovia.scanner.android;

import com.syrovia.wddl.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.common.DzFileUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.view.DialogUtils;
import com.syrovia.view.DzActivity;
import com.syrovia.zxing.BarcodeFormat;
import com.syrovia.zxing.DecodeHintType;
import com.syrovia.zxing.ResultPoint;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import app.scan.ColorRes;
import app.scan.ResourceIds;
import app.scan.StringIds;
import app.scan.ScanController;
import app.scan.ImageScanner;

import support.BeepManager;
import support.HintParser;
import support.InactivityTimer;

import camera.CameraManager;

import decode.FormatSets;
import decode.DecodeTask;

import barcode.DecodeResult;
import barcode.ResultPointCallback;

/**
 * This activity opens the camera and scans barcodes from the preview or from an
 * image picked from the album. It draws a viewfinder, shows possible result
 * points while decoding, and overlays the result points when a scan is successful.
 * <p>
 * The decoding happens in a {@link DecodeTask}.
 * </p>
 */
public final class CaptureActivity extends DzActivity implements SurfaceHolder.Callback,
        ResultPointCallback, DecodeTask.DecodeCallback {
    private static final String TAG =  CaptureActivity.class.getSimpleName();;

    /**
     * Decode task for preview frames. It is null while paused and until the camera driver opens,
     * and initCamera2 creates it only when it is null.
     */
    private DecodeTask handler;

    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    /**
     * True from surfaceCreated until surfaceDestroyed. onResume uses it to choose between opening
     * the camera directly and waiting for the surface callback.
     */
    private boolean hasSurface;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, Object> decodeHints;
    private String characterSet;

    // UI related
    private ViewfinderView viewfinder;
    private TextView flashText;
    private ImageView flashImageView;
    private ImageView backIcon;

    /**
     * Taken from the intent extra with 0 as default. When positive, the decoded bitmap is drawn in
     * the viewfinder and finishing waits this many milliseconds.
     */
    private long resultDisplayDurationMs = 0L;
    /**
     * True from the start of an album decode until its result arrives or its failure dialog is
     * closed. While set, preview results only restart decoding.
     */
    private boolean decodingImage;
    private SensorManager sensorManager;
    private boolean autoRotate;

    /**
     * The early return avoids opening the camera a second time when a surface callback comes after
     * the camera is already open. Both IOException and runtime failures show a dialog that closes
     * the activity.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (CameraManager.getInstance().isOpen()) {
            log2.warnFormat(TAG, "initCamera() while already openScan -- late SurfaceView callback?");
            return;
        }
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
            // The task is created after openDriver, so it always runs against an open camera.
            // onResume and onPause reset handler to null, so each resume gets one new task.
            if (handler == null) {
                handler = new DecodeTask(this, decodeFormats, decodeHints, characterSet, this);
                resetViewfinder();
            }
        } catch (IOException ioe) {
            log2.warnFormat(TAG, ioe.toString());
            showCameraError();
        } catch (RuntimeException e) {
            log2.warnFormat(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    public void onAlbumClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The same request code is matched in onActivityResult.
        startActivityForResult(intent, 49153);
    }

    private void applyFlashPreference(SharedPreferences prefs) {
        // Torch state defaults to off when it was never stored.
        boolean isTorchOn = prefs.getBoolean("preferences_front_light_mode", false);
        int resId = ResourceIds.btn_flash;

        updateFlashButton(isTorchOn, resId);
    }

    private void showDecodeFailure() {
        DialogUtils.showCloseDialog(this, StringIds.DzScanner_title_decode_fail, StringIds.DzScanner_msg_decode_image_fail, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is cleared only when the dialog button is pressed, so preview results
                // are discarded until the user closes it.
                decodingImage = false;
            }
        });
    }

    private void handleDecodeResult(DecodeResult result, Bitmap barcode) {
        beepManager.playBeep();
        // Album results pass a null bitmap, so only camera results are shown in the viewfinder.
        if (barcode != null && resultDisplayDurationMs > 0) {
            viewfinder.drawBitmap(barcode);
        }
        final ScanController.ScanResult scanResult = new ScanController.ScanResult(result, barcode);

        // With no decode task, no finish is scheduled and the result is not delivered.
        if (handler != null) {
            handler.finishAfter(new DecodeTask.FinishCallback() {
                @Override
                public void onFinished() {
                    finish();
                    notifyOk(scanResult);
                }
            }, resultDisplayDurationMs);
        }
    }

    private void showViewfinder() {
        viewfinder.setVisibility(View.VISIBLE);
    }

    /**
     * Maps 360 to 0 and swaps 90 and 270. Any other value is returned unchanged, for example 90
     * becomes 270 and 180 stays 180.
     */
    private static int normalizeRotation(int rotation) {
        switch (rotation) {
            case 360:
                rotation = 0;
                break;
            case 270:
                rotation = 90;
                break;
            case 90:
                rotation = 270;
                break;
        }
        return rotation;
    }

    private void updateFlashButton(boolean isTorchOn, int resId) {
        int imageRes = 0;
        int txtRes = 0;
        // Only the image and text flash ids pick resources. For any other id imageRes stays 0 and
        // no view is touched.
        if (resId == ResourceIds.btn_flash_img || resId == ResourceIds.btn_flash_txt) {
            // When the torch is on, the button shows the turn-off image and text.
            imageRes = isTorchOn ? R.drawable.scan_close_light : R.drawable.scan_open_light;
            txtRes = isTorchOn ? StringIds.DzScanner_press_to_light_off: StringIds.DzScanner_press_to_light_on;
        }
        if (imageRes != 0) {
            ((ImageView)findViewById(resId)).setImageResource(imageRes);
            ((TextView)findViewById(ResourceIds.btn_flash_txt)).setText(getResources().getText(txtRes));
        }
    }

    /**
     * Decode a barcode image selected from device's album.
     *
     * @param originImgUri the image picked from the device's photo album
     */
    private void decodeAlbumImage(Uri originImgUri) {
        // A cancelled or empty pick gives a null Uri and is ignored.
        if (originImgUri == null) {
            return;
        }

        String originImgPath = DzFileUtils.getPathFromUri(this, originImgUri);
        if (DzFileUtils.isFilePath(originImgPath)) {
            // Set before decoding starts, so preview results that arrive during the album decode
            // are discarded.
            decodingImage = true;
            new ImageScanner(decodeHints)
                    .setFormats(decodeFormats)
                    .setCharacterSet(characterSet)
                    .decodeFile(originImgPath, new ScanController.ResultCallback() {
                        @Override
                        public void onError(Exception e) {
                            // decodingImage stays true until the failure dialog is closed.
                            showDecodeFailure();
                        }

                        @Override
                        public void onResult(ScanController.ScanResult result) {
                            decodingImage = false;
                            handleDecodeResult(result.result, null);
                        }
                    });
        } else {
            ToastUtils.showToast(this.getString(StringIds.DzScanner_msg_file_not_exist, originImgPath));
        }
    }

    private void showCameraError() {
        DialogUtils.showCloseDialog(this, this.getString(StringIds.app_name), this.getString(StringIds.DzScanner_msg_camera_framework_bug), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Superimpose a line for 1D or dots for 2D to highlight the key features of the barcode.
     *
     * @param barcode An image of the decoded barcode.
     * @param scaleFactor The factor applied to the result point coordinates.
     * @param rawResult The DecodeResult containing the result points.
     */
    private Bitmap drawResultPoints(Bitmap barcode, float scaleFactor, DecodeResult rawResult) {
        // Draws straight onto the given bitmap and returns that same bitmap. An Android Canvas can
        // only be built on a mutable bitmap.
        if (null == barcode) {
            return null;
        }
        ResultPoint[] points = rawResult.getPoints();
        if (points != null && points.length > 0) {
            Canvas canvas = new Canvas(barcode);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(ColorRes.result_points));
            // Two points are joined by one 4-pixel line.
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawResultLine(canvas, paint, points[0], points[1], scaleFactor);
            } else if (points.length == 4 &&
                    (rawResult.getFormat() == BarcodeFormat.UPC_A ||
                            rawResult.getFormat() == BarcodeFormat.EAN_13)) {
                // Special case -- draw two lines
                drawResultLine(canvas, paint, points[0], points[1], scaleFactor);
                // These two lines use the paint's default stroke width, since none is set on this
                // path.
                drawResultLine(canvas, paint, points[2], points[3], scaleFactor);
            } else {
                // Any other count is drawn as 10-pixel dots and null points are skipped.
                paint.setStrokeWidth(10.0f);
                for (ResultPoint point : points) {
                    if (point != null) {
                        // Points are scaled to bitmap coordinates, so with a scale factor of 2 the
                        // point (30, 40) is drawn at (60, 80).
                        canvas.drawPoint(scaleFactor * point.getX(), scaleFactor * point.getY(), paint);
                    }
                }
            }
        }
        return barcode;
    }

    private static void drawResultLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b, float scaleFactor) {
        if (a != null && b != null) {
            canvas.drawLine(scaleFactor * a.getX(),
                    scaleFactor * a.getY(),
                    scaleFactor * b.getX(),
                    scaleFactor * b.getY(),
                    paint);
        }
    }

    /**
     * Normalizes both angles and then moves one of them by 360 so the turn takes the shorter way.
     * For example, new 90 and old 0 give start 270 and end 0; since 270 - 0 > 180, the start
     * becomes -90 and the turn goes from -90 to 0. The animation pivots on the centre and keeps
     * its end state.
     */
    public void animateRotation(int oldOrientation, int newOrientation, long duration) {
        float rotationDegreeStart = normalizeRotation(newOrientation);
        float rotationDegreeEnd = normalizeRotation(oldOrientation);

        if ((rotationDegreeStart - rotationDegreeEnd) > 180) {
            rotationDegreeStart -= 360;
        } else if ((rotationDegreeEnd - rotationDegreeStart) > 180) {
            rotationDegreeEnd -= 360;
        }

        Animation rotationAnim = new RotateAnimation(rotationDegreeStart, rotationDegreeEnd,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotationAnim.setFillAfter(true);
        rotationAnim.setDuration(duration);
    }

    SensorEventListener orientationListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            if (CameraManager.getInstance() == null) {
                return;
            }
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CaptureActivity.this.getApplicationContext());

            // With auto-rotate off, sensor values are not used. An orientation of 360 is replaced
            // once by the saved "key_orientation" (default 0), and after that later events change
            // nothing unless the saved value was itself 360.
            if (!autoRotate) {
                if (sharedPreferences != null) {
                    if (CameraManager.getInstance().getOrientation() == 360) {
                        final int sensorOrientation = sharedPreferences.getInt("key_orientation", 0);
                        animateRotation(sensorOrientation, CameraManager.getInstance().getOrientation(), 0);
                        CameraManager.getInstance().setOrientation(sensorOrientation);
                    }
                }
                return;
            }
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            // Readings with |x| + |y| under 2, such as a device lying flat, are ignored.
            if (Math.abs(x) + Math.abs(y) < 2) {
                return;
            }

            int sensorOrientation = CameraManager.getInstance().getOrientation();

            // An axis wins only when the other axis is under 70% of it. For example, x=1, y=9
            // gives 10 < 63, so 0. x=-9, y=1 fails the first three tests and gives 10 < 63 on the
            // last, so 90. Diagonal readings such as x=5, y=5 match none and keep the current
            // orientation.
            if (Math.abs(x) * 10 < y * 7) {
                sensorOrientation = 0;
            } else if (Math.abs(x) * 10 < -y * 7) {
                sensorOrientation = 180;
            } else if (Math.abs(y) * 10 < x * 7) {
                sensorOrientation = 270;
            } else if (Math.abs(y) * 10 < -x * 7) {
                sensorOrientation = 90;
            }

            // Only a change is animated, over 500 ms, and stored in CameraManager.
            if (sensorOrientation != CameraManager.getInstance().getOrientation()) {
                animateRotation(sensorOrientation, CameraManager.getInstance().getOrientation(), 500);
                CameraManager.getInstance().setOrientation(sensorOrientation);
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    // OVERRIDE DECODETASK CALLBACK METHODS

    @Override
    public void onDecodeResult(DecodeResult rawResult) {
        // A null preview result, or any preview result during an album decode, restarts preview
        // decoding and redraws the viewfinder instead of finishing.
        if (decodingImage || rawResult == null) {
            if (handler != null) {
                handler.restartDecode();
                resetViewfinder();
            }
            return;
        }
        inactivityTimer.onActivity();
        // Result points are drawn onto the task's frame bitmap before it is handed on for display.
        Bitmap barcode = handler.getBitmap();
        float scaleFactor = handler.getScaleFactor();
        drawResultPoints(barcode, scaleFactor, rawResult);
        handleDecodeResult(rawResult, barcode);
    }

    // INTERFACE METHODS AND CALLBACKS

    public void resetViewfinder() {
        viewfinder.drawViewfinder();
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // Called during decoding to add candidate points to the viewfinder.
        viewfinder.addPossibleResultPoint(point);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 49153:
                if (resultCode == RESULT_OK) {
                    // Only a successful pick starts an album decode.
                    decodeAlbumImage(data.getData());
                }
                break;
        }
    }

    public void onBack(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void onBackClick(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    // LIFECYCLE METHODS

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Keeps the screen on while scanning.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.capture);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        try {
            // The flag is looked up by name. If it does not exist it is skipped quietly, and other
            // reflection failures are only printed.
            Field field = WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY");
            window.addFlags(field.getInt(null));
        } catch (NoSuchFieldException e) {
            // ignore
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @SuppressLint("ApplySharedPref")
    public void onFlashClick(View v) {
        // Flips the stored torch flag with a synchronous commit, toggles the torch, and updates
        // the button, so the stored flag and the torch change together.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean currentSetting = prefs.getBoolean("preferences_front_light_mode", false);
        prefs.edit().putBoolean("preferences_front_light_mode", !currentSetting).commit();
        CameraManager.getInstance().toggleTorch();
        updateFlashButton(!currentSetting, ResourceIds.btn_flash_img);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                 setResult(Activity.RESULT_CANCELED);
                 finish();
                 return true;
            case KeyEvent.KEYCODE_FOCUS:
            // Focus and camera keys fall through to the volume-down case. All three request focus
            // and consume the event.
            case KeyEvent.KEYCODE_CAMERA:
                // Handle these events so they don't launch the Camera app
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                CameraManager.getInstance().requestFocus();
                return true;
            // Use volume up to toggle the light
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The volume-up toggle changes the torch without touching the stored flag or the
                // button.
                CameraManager.getInstance().toggleTorch();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationListener);
        }

        // The decode task is stopped and dropped before the camera driver is closed.
        if (handler != null) {
            handler.stop();
            handler = null;
        }
        inactivityTimer.cancel();

        CameraManager.getInstance().closeDriver();

        // The callback is removed only when no surface exists. When the surface is still alive,
        // the next onResume opens the camera directly.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(ResourceIds.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

        ToastUtils.cancelAll();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        // Reset on every resume. decodeHints is not reset here, so it keeps its earlier value when
        // the action is not SCAN.
        decodeFormats = null;
        characterSet = null;
        viewfinder = (ViewfinderView) findViewById(ResourceIds.viewfinder_view);
        flashText = (TextView) findViewById(ResourceIds.btn_flash_txt);
        flashImageView = (ImageView) findViewById(ResourceIds.btn_flash_img);
        backIcon = (ImageView) findViewById(ResourceIds.title_backicon);

        if (intent != null) {
            String action = intent.getAction();
            resultDisplayDurationMs = getIntent().getLongExtra("RESULT_DISPLAY_DURATION_MS", 0L);

            // Formats and hints are parsed only for the SCAN action. The character set is read for
            // every intent.
            if ("com.syrovia.scanner.android.SCAN".equals(action)) {
                decodeFormats = FormatSets.parseFormats(intent);
                decodeHints = HintParser.parse(intent);
            }
            characterSet = intent.getStringExtra("CHARACTER_SET");
        }

        // CameraManager must be set up before the surface and sensor code call getInstance.
        CameraManager.init(getApplication());
        handler = null;

        showViewfinder();

        SurfaceView surfaceView = (SurfaceView) findViewById(ResourceIds.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore surfaceCreated() won't be called, so initialize the camera here.
            initCamera2(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }

        beepManager.updatePrefs();
        inactivityTimer.start();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        applyFlashPreference(prefs);

        autoRotate = prefs.getBoolean("preferences_screen_rotation", true);
        // Registered on every resume at the fastest rate and removed in onPause.
        sensorManager.registerListener(orientationListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CameraManager cameraManager = CameraManager.getInstance();
        if (cameraManager != null) {
            // Sets the current orientation again on each surface size or format change.
            cameraManager.setOrientation(cameraManager.getOrientation());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here, and initCamera2 then throws IllegalStateException for
        // it.
        if (holder == null) {
            log2.errorFormat(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The guard keeps a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated before opening the camera.
        hasSurface = false;
    }

}
