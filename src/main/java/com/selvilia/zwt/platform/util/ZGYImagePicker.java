/*
 * Adds an album entry point to the library's ImagePicker that just delegates to its gallery
 * picker.
 */
package com.selvilia.zwt.platform.util;

import android.app.Activity;

import com.linchaolong.android.imagepicker.ImagePicker;

/**
 *  头像选择: 拍照或从相册选择图片, 可裁剪
 */
public class ZGYImagePicker extends ImagePicker {

    /**
     * 打开相册选择图片
     */
    public void startPhotoAlbum(Activity activity, Callback callback) {
        startGallery(activity, callback);
    }
}
