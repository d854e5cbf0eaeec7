/*
 * Robolectric tests that start the app through AppCase's start or loginAs and check the screen
 * shown, toasts and saved preferences. The server field is stopped and started again on the same
 * port to cut downloads or forget tokens, and setAppVersion on it drives the update prompt. The
 * ctauth.phone system property gives the phone number that login compares with the account.
 * restart closes every activity and starts again from the launcher. assertInstalls waits for the
 * install intent and compares the saved APK byte for byte with the server's file.
 */
package com.selvilia.zwt.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.activity.HomeActivity;
import com.selvilia.zwt.platform.activity.LoginActivity;
import com.selvilia.zwt.platform.view.dialog.DialogPrompt;
import com.selvilia.zwt.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashMap;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** Login and session: manual login, remembered account and automatic login, version check, phone check, foreground return. */
public class LoginTest extends AppCase {

    /** Colours of mipmap/select and mipmap/select_no. */
    private static final int CHECKED = 0xffffa500, UNCHECKED = 0xffdcdcdc;

    /**
     * Clears the phone number after every test so that one set by phoneCheckComparesTheLineNumber
     * does not carry over.
     */
    @After
    public void noLineNumber() {
        System.clearProperty("ctauth.phone");
    }

    @Test
    public void manualLogin() throws Exception {
        Activity login = start();
        type(login, "10001", "654321");
        assertEquals(LoginActivity.class, click(R.id.login_button).getClass());
        // A wrong password keeps the login screen, enables the button again and hides the spinner.
        assertEquals("账号或密码错误", toast());
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());

        type(login, "10001", "123456");
        assertEquals(HomeActivity.class, click(R.id.login_button).getClass());
        assertEquals(server.dataKeyOf("10001"), pref(SPUtil.USER_DATAKEY));
        // After login the data key is saved, along with a 32-character token.
        assertEquals(32, pref(SPUtil.TOKEN).length());
    }

    @Test
    public void rememberAccountAndAutomaticLogin() throws Exception {
        Activity login = start();
        // Both boxes start checked; colour waits for the image to load before reading it.
        assertEquals(CHECKED, colour(R.id.remember_check_img));
        assertEquals(CHECKED, colour(R.id.automatic_login_check_img));
        click(R.id.remember_layout);
        assertEquals(UNCHECKED, colour(R.id.remember_check_img));
        click(R.id.remember_layout);
        assertEquals(CHECKED, colour(R.id.remember_check_img));
        click(R.id.automatic_login_layout);
        assertEquals(UNCHECKED, colour(R.id.automatic_login_check_img));
        type(login, "10001", "123456");
        assertEquals(HomeActivity.class, click(R.id.login_button).getClass());

        // remembered, not automatic: the login screen comes up filled in
        login = restart();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("10001", text(login, R.id.username_edit));
        assertEquals("123456", text(login, R.id.password_edit));
        assertEquals(HomeActivity.class, click(R.id.login_button).getClass());

        // both on: the splash screen logs in by itself
        assertEquals(HomeActivity.class, restart().getClass());
        for (ActivityController<? extends Activity> c : host.activities) {
            assertNotEquals(LoginActivity.class, c.get().getClass());
        }
    }

    @Test
    public void versionCheckDownloadsAndInstallsTheNewApk() throws Exception {
        server.setAppVersion("zwt-android-2.0.0", false, "新增考勤");
        loginAs("10001", "123456");
        DialogPrompt dialog = (DialogPrompt) ShadowDialog.getLatestDialog();
        assertEquals("检测到版本更新", ((TextView) dialog.findViewById(R.id.titleTextview)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.messageTextview)).getText().toString().contains("新版版本号:2.0.0"));
        // An optional update shows the No button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.noButton).getVisibility());
        dialog.findViewById(R.id.okButton).performClick();
        assertInstalls("zwt-android-2.0.0");

        // forced, found by the splash screen's automatic login: no "No", back to login, which downloads
        server.setAppVersion("zwt-android-2.1.0", true, "强制更新");
        restart();
        dialog = (DialogPrompt) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.noButton).getVisibility());
        dialog.findViewById(R.id.okButton).performClick();
        // After a forced update is installed, the app is on the login screen and the saved token
        // has been emptied.
        assertInstalls("zwt-android-2.1.0");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("", pref(SPUtil.TOKEN));
    }

    @Test
    public void failedUpdatesGoOnAndCanBeTriedAgain() throws Exception {
        loginAs("10001", "123456");
        // The port is kept so the server can be started again at the address the app already uses.
        int port = URI.create(server.url()).getPort();
        server.setAppVersion("zwt-android-2.0.0", false, "新增考勤");
        restart();
        // The app keeps going after the failed download: the failure toast is shown and home is
        // reached.
        okWhileTheNetworkDrops();
        assertTrue(ShadowToast.showedToast("下载新版本失败"));
        assertEquals(HomeActivity.class, host.current().getClass());

        serverAgain(port, false);
        restart();
        // The server is stopped after the prompt appears but before OK, so the download fails at
        // once, and home is still shown.
        server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertEquals(HomeActivity.class, settle().getClass());

        // forced: the login screen's download fails, then the next login downloads and installs
        serverAgain(port, true);
        restart();
        // A forced update whose download fails leaves the app on the login screen. Logging in
        // again there brings the prompt back, and that download succeeds.
        okWhileTheNetworkDrops();
        assertEquals(LoginActivity.class, host.current().getClass());
        serverAgain(port, true);
        type(host.current(), "10001", "123456");
        click(R.id.login_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertInstalls("zwt-android-2.0.0");
    }

    @Test
    public void phoneCheckComparesTheLineNumber() throws Exception {
        System.setProperty("ctauth.phone", "18900000009");
        Activity login = start();
        type(login, "10003", "123456");
        assertEquals(LoginActivity.class, click(R.id.login_button).getClass());
        // The number differs from the account's bound phone, so login is refused and the button is
        // enabled again.
        assertEquals("本机号码与登录账号绑定的手机号不一致", toast());
        assertTrue(login.findViewById(R.id.login_button).isEnabled());

        // No retyping is needed: the next click checks the new number.
        System.setProperty("ctauth.phone", "18900000003");
        assertEquals(HomeActivity.class, click(R.id.login_button).getClass());

        // another SIM at the next start: the automatic login fails and forgets the account
        System.setProperty("ctauth.phone", "18900000009");
        // With another number at startup, automatic login fails and the account is cleared from
        // the form.
        assertEquals(LoginActivity.class, restart().getClass());
        assertEquals("自动登录失败，请重新登录", toast());
        assertEquals("", text(host.current(), R.id.username_edit));
    }

    @Test
    public void backToForegroundLogsInAgainSilently() throws Exception {
        loginAs("10001", "123456");
        String token = pref(SPUtil.TOKEN);
        // Coming back to the foreground renews the token, and the mini program receives a
        // changeToken event whose JSON carries the new token.
        assertEquals(HomeActivity.class, host.leaveAndReturn().getClass());
        String renewed = pref(SPUtil.TOKEN);
        assertNotEquals(token, renewed);
        assertEquals("changeToken", DCUniMPSDK.getInstance().getLastSentEvent());
        assertTrue(String.valueOf(DCUniMPSDK.getInstance().getLastSentEventData()).contains("\"token\":\"" + renewed + "\""));

        // the server restarted and knows no token (401): logged in again all the same
        int port = URI.create(server.url()).getPort();
        server.stop();
        // A new server on the same port holds no tokens (401), yet returning still ends with a
        // fresh token.
        server = StandInServer.start(port);
        assertEquals(HomeActivity.class, host.leaveAndReturn().getClass());
        assertNotEquals(renewed, pref(SPUtil.TOKEN));
        assertTrue(String.valueOf(DCUniMPSDK.getInstance().getLastSentEventData()).contains(pref(SPUtil.TOKEN)));
    }

    @Test
    public void disabledEmployeeIsSentToLoginOnReturn() throws Exception {
        loginAs("10001", "123456");
        server.setEmployeeEnabled("10001", false);
        Activity screen = host.leaveAndReturn();
        assertEquals(LoginActivity.class, screen.getClass());
        for (ActivityController<? extends Activity> c : host.activities) {
            // Every other activity is finishing, and the token, password and account field are all
            // cleared.
            assertTrue(c.get() == screen || c.get().isFinishing());
        }
        assertEquals("", pref(SPUtil.TOKEN));
        assertEquals("", pref(SPUtil.PASSWORD));
        assertEquals("", text(screen, R.id.username_edit));
    }

    // ---- helpers ----

    /** The app is closed and started again from its icon. */
    private Activity restart() throws InterruptedException {
        host.closeAll();
        return start();
    }

    /** OK in the update prompt; the connection drops while the APK downloads. */
    private void okWhileTheNetworkDrops() throws InterruptedException {
        // Files are held so the APK download is still in flight when the server stops; a settle
        // runs before and after the stop.
        server.holdFiles();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        settle();
        server.stop();
        settle();
    }

    private void serverAgain(int port, boolean forceUpdate) {
        // A new server on the old port, with no earlier state, offering 2.0.0 as forced or not.
        server = StandInServer.start(port);
        server.setAppVersion("zwt-android-2.0.0", forceUpdate, "新增考勤");
    }

    private static void type(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.username_edit)).setText(account);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String pref(String key) {
        return SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, host.app, key);
    }

    /** The colour of the check image once Glide has put it in place. */
    private int colour(int id) throws InterruptedException {
        // Up to 100 tries with a short settle between them. The top-left pixel is returned once
        // the drawable is a bitmap; 0 when it never is, which matches neither colour.
        for (int i = 0; i < 100; i++) {
            Drawable d = ((ImageView) host.current().findViewById(id)).getDrawable();
            if (d instanceof BitmapDrawable) {
                return ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
            }
            host.settle(50, 50);
        }
        return 0;
    }

    /** Runs the app until it asks the system to install the APK; checks the intent, the progress and the file. */
    private void assertInstalls(String versionKey) throws Exception {
        // each test is a new process: the provider's roots cached by an earlier test's install go
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Cleared so only intents sent during this install count; then polled for up to 20 real
        // seconds.
        host.systemIntents.clear();
        for (long end = System.currentTimeMillis() + 20000; host.systemIntents.isEmpty() && System.currentTimeMillis() < end; ) {
            host.settle(100, 100);
        }
        Intent install = host.systemIntents.isEmpty() ? null : host.systemIntents.get(0);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the FileProvider under apk/zwt.apk in the external cache.
        assertEquals("content://com.selvilia.zwt.platform.provider.fileProvider/apk/zwt.apk", install.getData().toString());
        ProgressDialog progress = null;
        // The last progress dialog shown is the download's, and it must have reached 100.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            progress = d instanceof ProgressDialog ? (ProgressDialog) d : progress;
        }
        assertEquals(100, progress.getProgress());
        assertArrayEquals(server.file("apk/" + versionKey + ".apk"),
                Files.readAllBytes(new File(host.app.getExternalCacheDir(), "apk/zwt.apk").toPath()));
    }
}
