/**
 * Stand-in for the linchaolong image cropper's CropImage (stubs/sdk, not the vendor's code). ActivityBuilder collects
 * the crop settings; where the library shows a crop screen, the stand-in crops at once: the largest centred region
 * of the aspect ratio, scaled to the requested size, written as a PNG file.
 */
package com.linchaolong.android.imagepicker.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImage {

    public static class ActivityBuilder {

        private final Uri source;
        private int aspectRatioX;
        private int aspectRatioY;
        private int requestedWidth;
        private int requestedHeight;

        public ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Touch gestures on the crop window; the stand-in has no window. */
        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /** RECTANGLE, the only shape, keeps every pixel of the region. */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            requestedWidth = width;
            requestedHeight = height;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            aspectRatioX = x;
            aspectRatioY = y;
            return this;
        }

        /**
         * Crops the source image into a new PNG in the cache directory and returns its file Uri, or null when the
         * source cannot be read. Without an aspect ratio the requested size's ratio is used; without either, the whole
         * image is kept.
         */
        public Uri crop(Context context) {
            Bitmap image;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                Log.d("CropImage", "cannot read " + source + " : " + e.toString());
                return null;
            }
            if (image == null) {
                Log.d("CropImage", "not an image : " + source);
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            float ratio = (float) width / height;
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                ratio = (float) aspectRatioX / aspectRatioY;
            } else if (requestedWidth > 0 && requestedHeight > 0) {
                ratio = (float) requestedWidth / requestedHeight;
            }
            int cropWidth = width;
            int cropHeight = Math.round(width / ratio);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = Math.round(height * ratio);
            }
            Bitmap cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            if (requestedWidth > 0 && requestedHeight > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, requestedWidth, requestedHeight, true);
            }
            File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.d("CropImage", "cannot write " + file + " : " + e.toString());
                return null;
            }
            return Uri.fromFile(file);
        }
    }
}
