/**
 * Stand-in for the linchaolong ImagePicker (stubs/sdk, not the vendor's code). The camera and the album are the
 * system's, reached through MediaStore.ACTION_IMAGE_CAPTURE (its result is the photo as the Bitmap extra "data") and
 * Intent.ACTION_PICK; the host activity forwards onActivityResult and onRequestPermissionsResult. A picked image goes
 * to Callback.onPickImage and, with setCropImage(true), is cropped as Callback.cropConfig sets it (see
 * CropImage.ActivityBuilder) and handed to Callback.onCropImage as a file Uri.
 */
package com.linchaolong.android.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.linchaolong.android.imagepicker.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImagePicker {

    private static final String TAG = "ImagePicker";

    private static final int REQUEST_CAMERA = 0x7a01;
    private static final int REQUEST_GALLERY = 0x7a02;
    private static final int REQUEST_CAMERA_PERMISSION = 0x7a03;

    public abstract static class Callback {

        /** The picked image, before any crop. */
        public abstract void onPickImage(Uri imageUri);

        /** The cropped image file. */
        public void onCropImage(Uri imageUri) {
        }

        /** Sets the crop up. */
        public void cropConfig(CropImage.ActivityBuilder builder) {
        }
    }

    private boolean cropImage;
    private Callback callback;

    /** Title of the library's camera-or-album chooser; the stand-in has no chooser (startCamera and startGallery go straight there). */
    public void setTitle(CharSequence title) {
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    /** Takes a photo with the system camera, asking for the camera permission first when it is not granted. */
    public void startCamera(Activity activity, Callback callback) {
        this.callback = callback;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        openCamera(activity);
    }

    private void openCamera(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /** Picks an image from the system album. */
    public void startGallery(Activity activity, Callback callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(activity);
        } else {
            Log.d(TAG, "camera permission denied");
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) || callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            Log.d(TAG, "nothing picked, resultCode = " + resultCode);
            return;
        }
        Uri picked;
        if (requestCode == REQUEST_CAMERA) {
            picked = savePhoto(activity, data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data"));
        } else {
            picked = data.getData();
        }
        if (picked == null) {
            return;
        }
        callback.onPickImage(picked);
        if (cropImage) {
            CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder(picked);
            callback.cropConfig(builder);
            Uri cropped = builder.crop(activity);
            if (cropped != null) {
                callback.onCropImage(cropped);
            }
        }
    }

    /** Writes the camera's photo to a PNG in the cache directory; null when there is none. */
    private Uri savePhoto(Activity activity, Bitmap photo) {
        if (photo == null) {
            Log.d(TAG, "the camera returned no photo");
            return null;
        }
        File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.d(TAG, "cannot write " + file + " : " + e.toString());
            return null;
        }
        return Uri.fromFile(file);
    }
}
