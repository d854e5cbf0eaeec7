package com.selvilia.zwt.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.scan.CreateCodeCallback;
import com.scan.LemageScanning;
import com.selvilia.zwt.platform.launch.Host;
import com.selvilia.zwt.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared setup: a fresh stand-in server on a free port, the app pointed at it, and the host around the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppCase {

    protected StandInServer server;
    protected Host host;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        Host.pointAt(server.url());
        host = new Host().grantPermissions();
    }

    @After
    public void stopServer() {
        host.closeAll();
        server.stop();
    }

    /** Lets the app run until nothing new happens for a while; answers the activity on screen. */
    protected Activity settle() throws InterruptedException {
        return host.settle(600, 20000);
    }

    protected Activity click(int id) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        View view = host.current().findViewById(id);
        view.performClick();
        return settle();
    }

    /** Starts the app from its icon and waits out the splash screen's 2 s; answers the screen after it. */
    protected Activity start() throws InterruptedException {
        host.launch();
        return host.settle(3000, 20000);
    }

    /** Logs in through the app's own screens, as a user does after a fresh install; answers the screen after it. */
    protected Activity loginAs(String account, String password) throws InterruptedException {
        Activity login = start();
        ((EditText) login.findViewById(R.id.username_edit)).setText(account);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        return click(R.id.login_button);
    }

    /** A camera frame that shows a QR code of {@code text}, as a PNG file. */
    protected File qrImage(String text) throws IOException {
        final Bitmap[] code = new Bitmap[1];
        LemageScanning.createQRCode(host.app, text, 400, 400, new CreateCodeCallback() {
            @Override
            public void createQRcodeFinishResult(Bitmap bitmap) {
                code[0] = bitmap;
            }
        });
        File file = new File(host.app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            code[0].compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** On the home screen: "+" -> scan, with the camera seeing a QR code of {@code text}. */
    protected Activity scan(String text) throws Exception {
        System.setProperty("scan.image", qrImage(text).getPath());
        try {
            click(R.id.add_img);
            shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.scan_layout).performClick();
            return settle();
        } finally {
            System.clearProperty("scan.image");
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
