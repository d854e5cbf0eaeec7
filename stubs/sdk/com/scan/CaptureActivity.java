/**
 * Stand-in for the com.scan QR library's CaptureActivity, the scan screen (stubs/sdk, not the vendor's code). The
 * device's camera frame is an image file: the path in the intent extra "scan.image", else the system property
 * scan.image. The screen decodes it with zxing, hands the text to the callback set by setScanResultCallback and
 * finishes; when there is no image or no code in it, it says so and finishes.
 */
package com.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

    private static final String TAG = "CaptureActivity";

    /** Intent extra and system property naming the image file that stands in for the camera frame. */
    public static final String EXTRA_IMAGE = "scan.image";

    private static ScanResultCallback scanResultCallback;

    public static void setScanResultCallback(ScanResultCallback callback) {
        scanResultCallback = callback;
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_IMAGE);
        if (TextUtils.isEmpty(path)) {
            path = System.getProperty(EXTRA_IMAGE, "");
        }
        String result = TextUtils.isEmpty(path) ? null : decode(path);
        if (result == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        } else if (scanResultCallback != null) {
            scanResultCallback.scanFinishResult(result);
        }
        finish();
    }

    /** The text of the code in the image file, or null when the file is no image or holds no code. */
    private String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.d(TAG, "no image at " + path);
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        BinaryBitmap frame = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result result;
            try {
                result = new MultiFormatReader().decode(frame, hints);
            } catch (NotFoundException e) {
                // zxing's finder misses a few clean codes that a camera would read in a later frame: this frame is
                // the only one, so it is read once more as a bare code
                hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
                result = new MultiFormatReader().decode(frame, hints);
            }
            Log.d(TAG, "decoded : " + result.getText());
            return result.getText();
        } catch (NotFoundException e) {
            Log.d(TAG, "no code in " + path);
            return null;
        }
    }
}
