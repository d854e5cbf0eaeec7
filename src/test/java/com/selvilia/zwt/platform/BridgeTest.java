/*
 * Drives the app's bridge end to end under Robolectric. Most tests log in through the real
 * screens, wait for the mini-program packages to download, open one from the home grid, then send
 * events through the mini-program SDK and parse the JSON each handler returns. Other tests start
 * MapActivity from the communication service, deliver a push broadcast, and ask the token service
 * over a Messenger. ask, waitForWgt and clickTile carry the shared steps, and each test begins
 * with a fresh server from AppCase.
 */
package com.selvilia.zwt.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.activity.GenerateQRCodeActivity;
import com.selvilia.zwt.platform.activity.HomeActivity;
import com.selvilia.zwt.platform.activity.MapActivity;
import com.selvilia.zwt.platform.fragment.HomeFragment;
import com.selvilia.zwt.platform.service.AidlService;
import com.selvilia.zwt.platform.service.JSCommunicationService;

import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.feature.sdk.DCUniMPJSCallback;
import io.dcloud.feature.sdk.DCUniMPSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The mini-program bridge, MapActivity, the push broadcast and the Messenger token service. */
public class BridgeTest extends AppCase {

    /**
     * The push test sends these keys: the punch key must open its page path, and the apply key
     * must open with no page path.
     */
    private static final String PUNCH_ENTRANCE = "d9a9f13e-3c1f-52c7-a599-13720c90d50c";      // 上班打卡, pages/punch/index
    private static final String APPLY_ENTRANCE = "51aee760-33b1-59b2-8d95-b732371cdfad";      // 发起申请, no page path

    /**
     * The tests read state back from the SDK singleton: the running app id, the page path, and
     * each callback's last value.
     */
    private final DCUniMPSDK sdk = DCUniMPSDK.getInstance();

    @Test
    public void serviceAnswersEachMiniProgramEvent() throws Exception {
        // Logging in fills the preferences that the user.* replies below are compared against, so
        // it must come first.
        loginAs("10001", "123456");
        waitForWgt("__UNI__A1B2C3D");
        clickTile("上班打卡");
        // Confirms that the tile opened the punch mini program before any event is delivered.
        assertEquals("__UNI__A1B2C3D", sdk.getRunningAppid());

        // Each user.* reply wraps its value in a data object. The expected values come from stored
        // preferences and the server URL, not from fixed strings.
        assertEquals(pref(SPUtil.DEVICES_ID), ask("user.getDeviceId", null).getJSONObject("data").getString("deviceID"));
        assertEquals(pref(SPUtil.TOKEN), ask("user.getToken", null).getJSONObject("data").getString("token"));
        assertEquals("张伟", ask("user.getInfo", null).getJSONObject("data").getString("empName"));
        assertEquals(server.url(), ask("user.getBaseURL", null).getJSONObject("data").getString("baseUrl"));

        // The centre and radius are given as strings, while the tested points are numbers.
        Map<String, Object> centre = map("lat", "38.923100", "lon", "121.676200", "radrusLimit", "500");
        // The first point is 0.0004° south and 0.0005° west of the centre, about 60 m away, so it
        // falls inside the 500 m circle. The next point is 0.0169° north, about 1.9 km away, and
        // gets the out-of-range message.
        assertTrue(ask("location.judgePointInCircle", map("lat", 38.9227, "lon", 121.6757, "pointOrArea", centre)).getBoolean("success"));
        JSONObject outside = ask("location.judgePointInCircle", map("lat", 38.9400, "lon", 121.6757, "pointOrArea", centre));
        assertEquals("目标点不在规定范围内", outside.getString("message"));
        // The polygon is the square lat 38.91–38.93 by lon 121.60–121.63, with string coordinates.
        // At lat 38.92, lon 121.61 is inside it and lon 121.65 lies east of it.
        String square = "[{\"lat\":\"38.91\",\"lon\":\"121.60\"},{\"lat\":\"38.91\",\"lon\":\"121.63\"},"
                + "{\"lat\":\"38.93\",\"lon\":\"121.63\"},{\"lat\":\"38.93\",\"lon\":\"121.60\"}]";
        assertTrue(ask("location.judgePointInPolygon", map("lat", 38.92, "lon", 121.61, "latLon", square)).getBoolean("success"));
        assertFalse(ask("location.judgePointInPolygon", map("lat", 38.92, "lon", 121.65, "latLon", square)).getBoolean("success"));

        JSONObject address = ask("location.getFormattedAddress", map("lat", 38.914, "lon", 121.6147));
        assertEquals("辽宁省大连市沙河口区西安路街道附近", address.getJSONObject("data").getString("address"));
        // requestLocation answers with strings to six decimal places, although the inputs above
        // were doubles.
        JSONObject location = ask("location.requestLocation", null).getJSONObject("data");
        assertEquals("38.914003", location.getString("lat"));
        assertEquals("121.614682", location.getString("lon"));

        // Both log calls end up in HomeFragment.logAllList and in the file at APP_LOG_PATH. The
        // file must still hold the earlier error line and end with the warning line plus a
        // newline.
        ask("log.error", map("error", "网络异常"));
        ask("log.warning", map("warning", "缓存过期"));
        String last = HomeFragment.logAllList.get(HomeFragment.logAllList.size() - 1);
        assertTrue(last, last.startsWith("w ") && last.endsWith(":缓存过期"));
        String file = new String(Files.readAllBytes(new File(pref(SPUtil.APP_LOG_PATH)).toPath()), StandardCharsets.UTF_8);
        assertTrue(file, file.contains(":网络异常\n") && file.endsWith(last + "\n"));

        // The mini-program screen is kept before exiting, so the test can still check afterwards
        // that it is finishing.
        Activity mp = host.current();
        ask("navigation.exitCurrentMp", null);
        assertNull(sdk.getRunningAppid());
        assertTrue(mp instanceof DCUniMPActivity && mp.isFinishing());

        // With no mini program running, this event still opens GenerateQRCodeActivity, and it is
        // started as a new task.
        sdk.deliverUniMPEvent("user.pushQRCodeVC", null);
        assertTrue(inNewTask());
        assertEquals(GenerateQRCodeActivity.class, settle().getClass());
    }

    @Test
    public void wholeNumbersPlainLogValuesAndLinesAfterAMessagesSecondAreKept() throws Exception {
        loginAs("10001", "123456");
        waitForWgt("__UNI__A1B2C3D");
        clickTile("上班打卡");
        JSONObject address = ask("location.getFormattedAddress", map("lat", 39, "lon", 122));
        assertEquals("辽宁省大连市沙河口区西安路街道附近", address.getJSONObject("data").getString("address"));
        Map<String, Object> centre = map("lat", "39", "lon", "122", "radrusLimit", "500");
        assertTrue(ask("location.judgePointInCircle", map("lat", 39, "lon", 122, "pointOrArea", centre)).getBoolean("success"));
        String square = "[{\"lat\":\"38\",\"lon\":\"121\"},{\"lat\":\"38\",\"lon\":\"123\"},"
                + "{\"lat\":\"40\",\"lon\":\"123\"},{\"lat\":\"40\",\"lon\":\"121\"}]";
        assertTrue(ask("location.judgePointInPolygon", map("lat", 39, "lon", 122, "latLon", square)).getBoolean("success"));

        // The error text holds a newline. The normal log value is the integer 404, so the last
        // list entry must be the "n " line ending in ":404".
        ask("log.error", map("error", "TypeError: a is undefined\n    at main.js:12"));
        ask("log.normal", map("normal", 404));
        String last = HomeFragment.logAllList.get(HomeFragment.logAllList.size() - 1);
        assertTrue(last, last.startsWith("n ") && last.endsWith(":404"));
        // Reopening the mini program must not add log lines, so the last entry stays the same.
        ask("navigation.exitCurrentMp", null);
        settle();
        clickTile("上班打卡");
        assertEquals(last, HomeFragment.logAllList.get(HomeFragment.logAllList.size() - 1));
    }

    @Test
    public void mapActivityAnswersThePointAndCloses() throws Exception {
        // The service is started directly, with no login and no mini program running, so the map
        // event is handled on its own.
        host.app.startService(new Intent(host.app, JSCommunicationService.class));
        settle();
        // The returned callback records what the handler later passes it; the reply only arrives
        // after the confirm button is pressed.
        DCUniMPJSCallback callback = sdk.deliverUniMPEvent("location.getMapPOI", null);
        assertTrue(inNewTask());
        Activity map = settle();
        assertEquals(MapActivity.class, map.getClass());
        // The button is found by its text, because the test holds no id for it.
        Button confirm = (Button) find(map.getWindow().getDecorView(), "确定");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        JSONObject reply = new JSONObject((String) callback.getLastInvokeValue()).getJSONObject("data");
        assertEquals("38.914003", reply.getString("lat"));
        assertEquals("121.614682", reply.getString("lon"));
        // Unlike getFormattedAddress in the first test, this address has no trailing "附近".
        assertEquals("辽宁省大连市沙河口区西安路街道", reply.getString("address"));
        assertTrue(map.isFinishing());
    }

    @Test
    public void pushOpensTheEntranceWithAndWithoutPagePath() throws Exception {
        loginAs("10001", "123456");
        waitForWgt("__UNI__A1B2C3D");
        // Both packages are awaited because the two entrances open different mini programs.
        waitForWgt("__UNI__B2C3D4E");
        host.app.sendBroadcast(new Intent("jpush").putExtra("miniEntranceKey", PUNCH_ENTRANCE));
        assertEquals(DCUniMPActivity.class, settle().getClass());
        assertEquals("__UNI__A1B2C3D", sdk.getRunningAppid());
        assertEquals("pages/punch/index", sdk.getRunningPagePath());
        // The home screen must stay directly beneath the mini program, second from the top of the
        // host's activity list.
        assertTrue(host.activities.get(host.activities.size() - 2).get() instanceof HomeActivity);

        // The first app is closed, so the app id and page path read after the second push belong
        // to the second entrance.
        sdk.closeCurrentApp();
        host.app.sendBroadcast(new Intent("jpush").putExtra("miniEntranceKey", APPLY_ENTRANCE));
        assertEquals(DCUniMPActivity.class, settle().getClass());
        assertEquals("__UNI__B2C3D4E", sdk.getRunningAppid());
        assertNull(sdk.getRunningPagePath());
    }

    @Test
    public void aidlServiceAnswersTheTokenUnderMsg() throws Exception {
        loginAs("10001", "123456");
        AidlService service = Robolectric.buildService(AidlService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent(host.app, AidlService.class)));
        final Message[] reply = new Message[1];
        // The message with what 0 carries the replyTo Messenger, and what 1 asks for the token.
        // The reply comes back with arg1 1 and the token in a Bundle under "msg".
        Message hello = Message.obtain(null, 0);
        hello.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the reply, because the looper recycles the original
                // after handleMessage returns.
                reply[0] = Message.obtain(msg);
            }
        });
        messenger.send(hello);
        messenger.send(Message.obtain(null, 1));
        // Idling the main looper delivers the queued messages and the reply before the asserts
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reply[0].arg1);
        assertEquals(pref(SPUtil.TOKEN), ((Bundle) reply[0].obj).getString("msg"));
        // Without this, an empty token on both sides would pass the comparison above.
        assertFalse(pref(SPUtil.TOKEN).isEmpty());
    }

    // ---- helpers ----

    private JSONObject ask(String event, Object data) throws Exception {
        // After the main looper is idled, the callback's last value is parsed as JSON; the result
        // is null if the handler never invoked the callback.
        DCUniMPJSCallback callback = sdk.deliverUniMPEvent(event, data);
        shadowOf(Looper.getMainLooper()).idle();
        Object value = callback.getLastInvokeValue();
        return value == null ? null : new JSONObject((String) value);
    }

    /** A screen started from the service opens in a task of its own, as a service has none. */
    private boolean inNewTask() {
        // peekNextStartedActivity reads the latest started intent without removing it.
        return (shadowOf(host.app).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
    }

    private String pref(String key) {
        return SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, host.app, key);
    }

    /**
     * Settles up to 40 rounds until the .wgt file exists and is non-empty. One longer settle
     * follows so the app can finish with the file, and the assert fails if the file is still
     * missing.
     */
    private void waitForWgt(String uniId) throws InterruptedException {
        File wgt = new File(FileUtil.selectBasePath(host.app), uniId + ".wgt");
        for (int i = 0; i < 40 && !(wgt.isFile() && wgt.length() > 0); i++) {
            host.settle(500, 1000);
        }
        host.settle(1000, 3000);
        assertTrue(wgt.getPath(), wgt.isFile());
    }

    /** Taps the home grid tile whose name is {@code name} (tile root > parent_layout > box > name). */
    private void clickTile(String name) throws InterruptedException {
        // The tile's clickable root sits three parents above its name text, so changing the tile
        // layout breaks this walk.
        View text = find(host.current().getWindow().getDecorView(), name);
        ((View) text.getParent().getParent().getParent()).performClick();
        settle();
    }

    private static View find(View v, String text) {
        // The search is depth-first and returns the first match, or null if none. contentEquals
        // also matches a text held as a non-String CharSequence.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a map from alternating keys and values, so the argument count must be even.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
