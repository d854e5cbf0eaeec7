/*
 * Holds app-wide values in public static, non-final fields, so any class can read or reassign
 * them: a displayed version label, a build version string, two keys, and an app id, secret and key
 * pair.
 */
package com.selvilia.zwt.platform.util;

public class Config {
    public static String SHOW_VERSION = "版本号v2.0.1";
    public static String VERSION_TIME = "2.0.1.202101151105";
    public static String VERSION_KEY = "YOUR_VERSION_KEY";
    public static String TAG_KEY = "YOUR_TAG_KEY";

    public static String TY_APPID="YOUR_APP_ID"; public static String TY_APPSECRET="YOUR_APP_SECRET";
    public static String TY_PRIVATE_KEY="YOUR_PRIVATE_KEY";
    public static String TY_PUBLIC_KEY="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCCByc+BdGF2wib7Xu0HTumRDrBUYpnGimebu7cPRirM/ykchvaw31jcbR2HXc+EeFCRpQkpLzlLfgLiujnleHlfvfNXr/4R8nh4+9l0U3c92lZIKnDQabVV0zJJ7fLjw05mKFUHfcEWqatkICG2KNmumFYnDK6LqbTW9RLZVA4VQIDAQAB";

}
