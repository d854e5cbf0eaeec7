package com.selvilia.zwt.platform.launch;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Not a test (surefire's default includes skip it): boots the app like a launcher would. Run by {@link Launch}. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Host.pointAt(System.getProperty("server.url", "http://127.0.0.1:8090/"));
        Host host = new Host().grantPermissions();
        host.launch();
        // SplashActivity waits 2 s before it moves on; then let the screen settle
        Activity screen = host.settle(Long.getLong("launch.quietMs", 3000L), Long.getLong("launch.timeoutMs", 30000L));
        System.out.print(Host.dump(screen));
    }
}
