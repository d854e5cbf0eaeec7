/*
 * Validates login, password-change and phone-change form input, showing a toast with the first
 * problem found and returning whether the input may be sent; also gives the MD5 hex of a string.
 */
package com.selvilia.zwt.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
	public static boolean checkInputLogin(Context context, String account, String password, String deviceId) {
		boolean inputRight = false;
		//判空
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			inputRight = false;
			Toast.makeText(context, "账号或者密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(deviceId)) {
			inputRight = false;
			Toast.makeText(context, "获取不到设备号,请去系统设置界面打开电话权限", Toast.LENGTH_LONG).show();
		} else {
			inputRight = true;
		}

		return inputRight;
	}

	public static boolean checkInputUpdataPassword(Context context, String oldPassword, String newPassword, String confirmPassword) {
		boolean inputRight = false;
		//判空
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
			inputRight = false;
			Toast.makeText(context, "原密码, 新密码, 确认密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!newPassword.equals(confirmPassword)) {
			//两次密码是否一致
			inputRight = false;
			Toast.makeText(context, "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();}
		else {
			inputRight = true;}
		return inputRight;}

	/**
	 * oldPhone is only checked for being present; the length and digit rules apply to newPhone
	 * alone.
	 */
	public static boolean checkInputUpdataPhone(Context context, String oldPhone, String newPhone) {
		boolean inputRight = false;
		//判空
		if (TextUtils.isEmpty(oldPhone) || TextUtils.isEmpty(newPhone)) {
			inputRight = false;
			Toast.makeText(context, "密码, 新手机号不能为空", Toast.LENGTH_SHORT).show();
		} else if (newPhone.length() != 11) {
			//新手机号长度校验
			inputRight = false;
			Toast.makeText(context, "新手机号应该为11位", Toast.LENGTH_SHORT).show();
		} else if (!isNumeric(newPhone)) {
			inputRight = false;
			Toast.makeText(context, "手机号和新手机号应该都是数字", Toast.LENGTH_SHORT).show();
		} else {
			inputRight = true;
		}
		return inputRight;
	}

	private static boolean isNumeric(String str) {
		// matches needs the whole string to be digits; "*" also accepts "", which the empty check
		// before it has already ruled out.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 将字符串转换为MD5十六进制串
	 */
	public static String StringToMD5(String s) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// Bytes below 0x10 get a leading zero, e.g. 0x0a as "0a" not "a", so the result is
				// always 32 characters.
				if ((b & 0xFF) < 0x10) hex.append("0");
				hex.append(Integer.toHexString(b & 0xFF));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 or UTF-8 is unavailable.
		return null;
	}
}
