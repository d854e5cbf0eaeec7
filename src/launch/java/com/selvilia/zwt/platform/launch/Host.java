package com.selvilia.zwt.platform.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvilia.zwt.common.net.NetInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Plays the part of the device around the app under Robolectric: points the app at a server, grants the runtime
 * permissions as the user would, starts the launcher activity, opens each activity and service the app starts and
 * closes each activity it finishes.
 */
public final class Host {

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** What the app asked of other apps. */
    public final List<Intent> systemIntents = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    /** For each screen started for a result: the screen that asked, and its request code. */
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> openers = new HashMap<>();
    private final Map<ActivityController<? extends Activity>, Integer> requestCodes = new HashMap<>();

    /** Points NetInterface's three absolute addresses at {@code url} ("http://127.0.0.1:PORT/"). */
    public static void pointAt(String url) {
        NetInterface.BASE_URL = url;
        NetInterface.GET_VERSION_KEY = url + "v1/publish/postVersion";
        NetInterface.GET_NEW_APK_DOWNLOAD_URL = url + "v1/version/plist?versionKey=";
    }

    /** Grants the runtime permissions as the user would, and gives the device its id (setting device.id). */
    public Host grantPermissions() throws PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("device.id", "a1b2c3d4e5f60718"));
        return this;
    }

    /** Starts the manifest's launcher activity, as a tap on the app's icon does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> below = activities.isEmpty() ? null : top();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // as on a device: the screen below pauses, the new one comes up, then the one below stops
            if (below != null && !stopped.contains(below)) {
                below.pause();
            }
            activities.add(controller);
            controller.create();
            if (controller.get().isFinishing()) {
                // finished while coming up: it never shows, and the screen below is not stopped
                stopped.add(controller);
                return controller.get();
            }
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            if (below != null && stopped.add(below)) {
                below.stop();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on screen: the last started one that is not finishing. */
    public Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i).get();
            }
        }
        return null;
    }

    private ActivityController<? extends Activity> top() {
        return activities.get(activities.size() - 1);
    }

    /** The user leaves the app with the home key and comes back to the same screen. */
    public Activity leaveAndReturn() throws InterruptedException {
        ActivityController<? extends Activity> top = top();
        top.pause().stop();
        top.restart().resume();
        return settle(600, 20000);
    }

    /** The app is closed: every screen goes away. */
    public void closeAll() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.remove(i);
            if (stopped.add(c)) {
                c.pause().stop();
            }
            c.destroy();
        }
        stopped.clear();
    }

    /**
     * Runs the main looper and opens what the app starts, closes what it finishes, until nothing new happens for
     * {@code quietMs} or {@code timeoutMs} has passed. Intents for other apps (the installer, the camera...) are kept
     * in {@link #systemIntents}.
     */
    public Activity settle(long quietMs, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        long quietSince = System.currentTimeMillis();
        long last = quietSince;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMs) {
            // the device's clock runs as real time does, so delayed work comes due
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(now - last, TimeUnit.MILLISECONDS);
            last = now;
            boolean changed = closeFinished();
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                changed = true;
            }
            ShadowActivity.IntentForResult forResult;
            while (current() != null && (forResult = shadowOf(current()).getNextStartedActivityForResult()) != null) {
                requests.add(forResult);
            }
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    ActivityController<? extends Activity> opener = activities.isEmpty() ? null : top();
                    open(next);
                    for (ShadowActivity.IntentForResult request : requests) {
                        if (request.intent.filterEquals(next) && opener != null) {
                            openers.put(top(), opener);
                            requestCodes.put(top(), request.requestCode);
                            requests.remove(request);
                            break;
                        }
                    }
                    // one that finished while coming up goes at once, and the screen below resumes, as on a device
                    closeFinished();
                } else {
                    systemIntents.add(next);
                }
                changed = true;
            }
            if (changed) {
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current();
    }

    /** Destroys the finished screens; the screen that comes back on top gets its result and resumes. */
    private boolean closeFinished() {
        boolean changed = false;
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> gone = activities.get(i);
            if (!gone.get().isFinishing() || gone.get().isDestroyed()) {
                continue;
            }
            boolean wasTop = i == activities.size() - 1;
            activities.remove(i);
            // as on a device: it pauses, the screen below comes back, then it stops and goes
            boolean running = !stopped.remove(gone);
            if (running) {
                gone.pause();
            }
            ActivityController<? extends Activity> opener = openers.remove(gone);
            Integer requestCode = requestCodes.remove(gone);
            if (opener != null && !opener.get().isDestroyed()) {
                shadowOf(opener.get()).callOnActivityResult(requestCode, shadowOf(gone.get()).getResultCode(),
                        shadowOf(gone.get()).getResultIntent());
            }
            if (wasTop && !activities.isEmpty() && !top().get().isFinishing()) {
                if (stopped.remove(top())) {
                    top().restart();
                }
                top().resume();
            }
            if (running) {
                gone.stop();
            }
            gone.destroy();
            changed = true;
        }
        return changed;
    }

    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen as text: the activity and its visible views with ids and texts. */
    public static String dump(Activity activity) {
        StringBuilder out = new StringBuilder("Activity: ").append(activity.getClass().getName()).append('\n');
        dump(activity.getWindow().getDecorView(), "", out);
        return out.toString();
    }

    private static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
