package com.selvilia.zwt.platform.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app outside surefire: {@code mvn -q test-compile exec:java [-Dserver.url=http://127.0.0.1:8090/]}.
 * Ends with System.exit: Robolectric's non-daemon main thread would otherwise keep exec:java waiting.
 */
public final class Launch {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
