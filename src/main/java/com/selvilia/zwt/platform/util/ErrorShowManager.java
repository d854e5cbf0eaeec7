/*
 * Lazily created singleton that reads string resources through the Context passed on first use;
 * that Context is kept in a static field, and any Context passed to later getInstance calls is
 * ignored.
 */
package com.selvilia.zwt.platform.util;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ErrorShowManager {

    private static ErrorShowManager mInstance;

    private static Context mContext;

    public static ErrorShowManager getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new ErrorShowManager(context);
        }
        return mInstance;
    }

    private ErrorShowManager(Context context) {
        mContext = context;
    }

    /**
     * 获取本地xml文件中定义的字符串
     * @param keyName 字符串名
     * @param type 字符串类型 :string
     * @return
     */
    public String getErrorText(String keyName, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, and getString(0)
        // then throws Resources.NotFoundException.
        int id = mContext.getResources().getIdentifier(keyName, type, mContext.getPackageName());
        return mContext.getResources().getString(id);
    }

    /**
     * 判断是否是数字
     * @param str
     * @return
     */
    public boolean isNumeric(String str) {
        // matches needs the whole string to fit, so "123" passes, "12a" and "-1" fail, and the
        // empty string passes because of the *.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ) {
            return false;
        }
        return true;
    }

    public String getErrorText(int resId) {
        return mContext.getResources().getString(resId);
    }
}
