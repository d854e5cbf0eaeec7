/*
 * Stores and reads int, String and boolean values through SharedPreferences, and names the keys
 * the app stores under. Each method opens the named preference file in private mode on every call;
 * writers commit synchronously before returning, and getters fall back to 0, an empty string or
 * false when the key is missing.
 */
package com.selvilia.zwt.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The constants are public static but not final, so any code can reassign a key name, and later
 * reads and writes then use the new name.
 */
public class SPUtil {
	public static String LOGIN = "login";
	public static String FILE_NAME = "zwt";
	public static String APP_IMG_PATH = "appImgPath";
	public static String APP_ENTRY_IMG_PATH = "appEntryImgPath";
	public static String APP_LOG_PATH = "app_log_path";
	/**用户名*/
	public static String ACCOUNT = "account";
	/**密码*/
	public static String PASSWORD = "password";
	/**自动登录*/
	public static String AUTOMATIC_LOGIN = "automaticLogin";
	/**记住账号*/
	public static String REMEMBER_ACCOUNT = "rememberAccount";
	/**TOKEN*/
	public static String TOKEN = "token";
	/**用户数据key*/
	public static String USER_DATAKEY = "user_datakey";
	/**小程序列表json*/
	public static String APPLETS_LIST_JSON = "appletsListJson";
	/**设备编号*/
	public static String DEVICES_ID = "devicesId";
	/**消息设备别名*/
	public static String JPUSH_ALIAS = "alias";
	/**用户信息*/
	public static String USER_INFO = "userInfo";
	/**用户头像*/
	public static String USER_HEADER_IMG = "userHeaderImg";
	/**用户消息条数*/
	public static String DESK_UN_READED_COUNT = "unReadedCount";

	/**
	 * 通过key存入int数据,模式为Context.MODE_PRIVATE
	 */
	public static void createPrefereceInt(String preferenceName, Context context, String key, int value) {
		//获取SharedPreferences对象
		SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		//存值
		editor.putInt(key, value);
		// commit blocks until the value is written and returns a success flag that is dropped
		// here; a getter called afterward sees the new value.
		editor.commit();
	}

	/**
	 * 通过key取存到xml里面的数据
	 */
	public static int getPrefereceFileKeyValueInt(String preferenceName, Context context, String key) {
		// 0 stays the result for an absent key, so a stored 0 and no entry read the same; a value
		// stored under this key as another type throws ClassCastException.
		int value = 0;
		//获取SharedPreferences对象
		SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		//取值
		value = sharedPreferences.getInt(key, 0);
		return value;
	}

	/**
	 * 通过key存入字符串数据
	 */
	public static void createPrefereceFile(String preferenceName, Context context, String key, String value) {
		//获取SharedPreferences对象
		SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		//存值
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 通过key取存到xml里面的数据
	 */
	public static String getPrefereceFileKeyValue(String preferenceName, Context context, String key) {
		// An absent key and a stored empty string both give "".
		String str = "";
		//获取SharedPreferences对象
		SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		//取值
		str = sharedPreferences.getString(key, "");
		return str;
	}

	/**
	 * 通过key存入boolean数据
	 */
	public static void createPrefereceBoolean(String preferenceName, Context context, String key, boolean value) {
		//获取SharedPreferences对象
		SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		//存值
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 通过key取存到xml里面的数据
	 */
	public static boolean getPrefereceFileKeyBoolean(String preferenceName, Context context, String key) {
		// An absent key reads as false, the same as a stored false.
		boolean value = false;
		//获取SharedPreferences对象
		SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		//取值
		value = sharedPreferences.getBoolean(key, false);
		return value;
	}

}
