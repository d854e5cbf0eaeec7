package com.selvilia.zwt.platform.activity;

/**
 * Base of the home screen: the same registration in the app's ActivityManager and empty IBaseView
 * callbacks as every other screen.
 */
public class BaseHomeActivity extends BaseActivity {
}
