package io.dcloud.application;

import android.app.Application;

/**
 * Stand-in for the uni mini-program SDK's DCloudApplication (stubs/sdk, not the vendor's code):
 * the Application the host app extends; it adds nothing of its own.
 */
public class DCloudApplication extends Application {
}
