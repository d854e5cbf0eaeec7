package com.selvilia.zwt.platform.provider;

import android.support.v4.content.FileProvider;

/**
 * 自定义ContentProvider
 */
public class ZWTProvider extends FileProvider {
}
