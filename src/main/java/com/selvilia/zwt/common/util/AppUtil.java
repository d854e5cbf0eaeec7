/*
 * Static helpers that read device and package facts through Android system services: a device
 * identifier, the package name, a signing-certificate fingerprint and whether a process is in the
 * foreground. The lookups turn their expected failures into an empty string, null or false instead
 * of throwing.
 */
package com.selvilia.zwt.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * 获取设备号: the phone's device id when READ_PHONE_STATE is granted and the system gives one,
     * otherwise Settings.Secure.ANDROID_ID. "" only when neither is available.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDevicesId(Context context) {
        String devicesId = null;
        // The catch still covers a SecurityException the system may raise despite the permission
        // check, and then falls through to ANDROID_ID.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    devicesId = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                Log.d(TAG, "getDeviceId : " + e.toString());
            }
        }
        // isEmpty covers both null and "", so an empty device id also falls back.
        if (TextUtils.isEmpty(devicesId)) {
            devicesId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return devicesId == null ? "" : devicesId;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取应用签名证书指纹, type 为 "MD5", "SHA1" 或 "SHA256"; upper-case hex pairs joined by ':'
     * (as keytool prints them), or null when the package or algorithm is unknown.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSingInfo(Context context, String packageName, String type) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only signatures[0] is hashed, so a package with several signers yields the first
            // signer's fingerprint.
            if (packageInfo.signatures == null || packageInfo.signatures.length == 0) {
                return null;
            }
            // Any other type value passes to MessageDigest unchanged, so "MD5" works as given. An
            // unknown name throws NoSuchAlgorithmException and the method returns null.
            String algorithm = type;
            if ("SHA1".equals(type)) {
                algorithm = "SHA-1";
            } else if ("SHA256".equals(type)) {
                algorithm = "SHA-256";
            }
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest(packageInfo.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // Masking with 0xff turns a negative byte into 0..255 before formatting: byte -1
                // becomes 255 and prints "FF". A 16-byte MD5 digest gives 16 pairs and 15 colons,
                // 47 characters in all.
                sb.append(String.format("%02X", bytes[i] & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.d(TAG, "getSingInfo : " + e.toString());
            return null;
        }
    }

    /**
     * 应用是否在前台: the process named packageName has foreground importance.
     */
    public static boolean isApplicationFront(Context context, String packageName) {
        // The fully qualified name is needed because this package has its own ActivityManager
        // class.
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo process : processes) {
            // The first process whose name matches exactly decides the result. A process of the
            // same app with a suffix such as ":remote" does not match.
            if (process.processName.equals(packageName)) {
                return process.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
