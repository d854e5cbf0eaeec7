/*
 * Opens the attendance screen, MainActivity and TestActivity by intent and checks them against the
 * server object and the device's fix. Opening the attendance screen punches once; the other
 * actions go through a confirm prompt answered by confirm(), and server.punches shows what
 * actually arrived. The location fix can be moved through the "amap.lat" system property, and
 * MainActivity's scan reads an image from "scan.image"; both are cleared in finally blocks so
 * later tests see the defaults. Results that show up only in logs or badges are read through
 * ShadowLog and the Launcher provider.
 */
package com.selvilia.zwt.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.selvilia.zwt.platform.activity.AttendanceAddNewActivity;
import com.selvilia.zwt.platform.activity.TestActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** AttendanceAddNewActivity, the developer screen MainActivity and TestActivity, each reached by an explicit intent. */
public class ScreensTest extends AppCase {

    /** The location stand-in's point is 38.914003, 121.614682. */
    private static final String AROUND = "[{\"lat\":\"38.91\",\"lon\":\"121.61\"},{\"lat\":\"38.91\",\"lon\":\"121.62\"},"
            + "{\"lat\":\"38.92\",\"lon\":\"121.62\"},{\"lat\":\"38.92\",\"lon\":\"121.61\"}]";
    /**
     * A square spanning latitudes 38.80 to 38.82 and longitudes 121.50 to 121.52, which does not
     * hold the fix at 38.914003, 121.614682; AROUND spans 38.91 to 38.92 and 121.61 to 121.62 and
     * does hold it.
     */
    private static final String ELSEWHERE = "[{\"lat\":\"38.80\",\"lon\":\"121.50\"},{\"lat\":\"38.80\",\"lon\":\"121.52\"},"
            + "{\"lat\":\"38.82\",\"lon\":\"121.52\"},{\"lat\":\"38.82\",\"lon\":\"121.50\"}]";

    @Test
    public void attendancePunchesOnOpenAndOffDutyAndListsTheRange() throws Exception {
        loginAs("10001", "123456");
        // Punches already on the server for this user; the new ones follow them in the list.
        int seeded = server.punches("10001").size();
        // Opening the screen punches on duty at once, so one row shows before any button is
        // pressed.
        Activity screen = openAttendance();
        assertEquals("考勤打卡成功", toast());
        assertEquals(Arrays.asList("上班"), rowTypes(screen));

        click(R.id.xb_btn);
        confirm("您确定下班考勤打卡吗?");
        List<Map<String, Object>> punches = server.punches("10001");
        assertEquals(seeded + 2, punches.size());
        // The open punch is type "1" and the off-duty one type "2", in that order.
        assertEquals("1", punches.get(seeded).get("punchType"));
        assertEquals("2", punches.get(seeded + 1).get("punchType"));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The end date is set to yesterday while the start keeps its value, so the query is
        // refused with a toast.
        pickDate(R.id.lin_js_date, yesterday);
        click(R.id.lin_cx);
        confirm("您确定查询考勤记录吗?");
        assertEquals("请注意,结束时间不能小于开始时间！", toast());

        // Start yesterday and end today is a valid range; the list then holds only today's two
        // punches.
        pickDate(R.id.lin_ks_date, yesterday);
        pickDate(R.id.lin_js_date, Calendar.getInstance());
        click(R.id.lin_cx);
        confirm("您确定查询考勤记录吗?");
        // newest first, only the range's: the seeded punches are older
        assertEquals(Arrays.asList("下班", "上班"), rowTypes(screen));
    }

    @Test
    public void attendanceChecksPolygonAreasAndSaysWhenOutside() throws Exception {
        loginAs("10001", "123456");
        int seeded = server.punches("10001").size();
        // latLon is a JSON string holding the polygon, so the array is quoted rather than nested;
        // type "2" marks a polygon area.
        server.setAttendanceAreas("[{\"dataKey\":\"p1\",\"name\":\"园区\",\"type\":\"2\",\"latLon\":" + quote(AROUND) + "}]");
        openAttendance();
        assertEquals("考勤打卡成功", toast());
        assertEquals(seeded + 1, server.punches("10001").size());

        // Two areas, neither holding the fix: the ELSEWHERE square and a type "1" circle with
        // radrusLimit 500, centred at 38.80, 121.50, more than ten kilometres from the fix.
        server.setAttendanceAreas("[{\"dataKey\":\"p2\",\"name\":\"别处\",\"type\":\"2\",\"latLon\":" + quote(ELSEWHERE) + "},"
                + "{\"dataKey\":\"c1\",\"name\":\"远处\",\"type\":\"1\",\"lat\":\"38.80\",\"lon\":\"121.50\",\"radrusLimit\":\"500\"}]");
        openAttendance();
        assertEquals("不在区域内，无法进行打卡操作！", toast());
        // An empty area list gives a different refusal from being outside an area, and no punch is
        // sent either time.
        server.setAttendanceAreas("[]");
        openAttendance();
        assertEquals("您没有打卡权限", toast());
        assertEquals(seeded + 1, server.punches("10001").size());
    }

    @Test
    public void attendanceChecksAndPostsWhereTheDeviceIs() throws Exception {
        loginAs("10001", "123456");
        int seeded = server.punches("10001").size();
        openAttendance();
        Map<String, Object> punch = server.punches("10001").get(seeded);
        // The posted latitude is the default fix as a string, and the position is the client's
        // default address.
        assertEquals("38.914003", punch.get("punchLat"));
        assertEquals(AMapLocationClient.DEFAULT_ADDRESS, punch.get("punchPosition"));

        // Moves the fix to latitude 38.80, outside the areas the server answers with; it is
        // cleared in finally so later tests use the default fix.
        System.setProperty("amap.lat", "38.80");
        try {
            click(R.id.add_btn);
            confirm("您确定上班考勤打卡吗?");
        } finally {
            System.clearProperty("amap.lat");
        }
        assertEquals("不在区域内，无法进行打卡操作！", toast());
        assertEquals(seeded + 1, server.punches("10001").size());
    }

    @Test
    public void attendanceLoaderClosesAndListEmptiesWhenACallFails() throws Exception {
        loginAs("10001", "123456");
        Activity screen = openAttendance();
        // With the server stopped, every later call fails.
        server.stop();
        click(R.id.xb_btn);
        confirm("您确定下班考勤打卡吗?");
        // A failed call leaves the list empty instead of keeping the old rows.
        assertEquals(0, ((ListView) screen.findViewById(R.id.list_view)).getCount());

        openAttendance();
        // Each failing path is checked to leave the loading dialog closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.add_btn);
        confirm("您确定上班考勤打卡吗?");
        assertEquals("获取打卡区域失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.lin_cx);
        confirm("您确定查询考勤记录吗?");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With both location permissions denied, the punch path must also close the loader.
        shadowOf(host.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(R.id.add_btn);
        confirm("您确定上班考勤打卡吗?");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mainActivityButtonsWorkThroughTheStandIns() throws Exception {
        // Clears earlier logs so logged only finds entries from this test.
        ShadowLog.clear();
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        // Registers Launcher under the launcher settings authority, so the app's badge call
        // reaches it.
        Robolectric.setupContentProvider(Launcher.class, "com.huawei.android.launcher.settings");
        host.open(new Intent(host.app, MainActivity.class));
        File sdcard = Environment.getExternalStorageDirectory();
        sdcard.mkdirs();
        // Without this file, button2's release fails with code -1.
        new File(sdcard, "__UNI__AA4591D.wgt").delete();

        // the built-in mini programs: started at once, or released and started
        int[] buttons = {R.id.button6, R.id.button1, R.id.button3};
        String[] appIds = {"zwt-mp-attendance", "__UNI__AA4591D", "zwt-mp-attendance"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(appIds[i], sdk.getRunningAppid());
            sdk.closeCurrentApp();
        }

        click(R.id.button2);
        assertEquals("资源释放失败code : -1", toast());
        // Publishes a package on the server and copies its bytes to where button2 looks, so the
        // second press can release and start it.
        String versionKey = server.publishMiniProgramVersion("c484b424-38f9-58b6-9ab5-2200ed359dd8", "9.9.9");
        try (FileOutputStream out = new FileOutputStream(new File(sdcard, "__UNI__AA4591D.wgt"))) {
            out.write(server.file("wgt/" + versionKey + ".wgt"));
        }
        click(R.id.button2);
        assertEquals("__UNI__AA4591D", sdk.getRunningAppid());
        sdk.closeCurrentApp();
        // Closing the running program shows a toast naming its id.
        assertEquals("__UNI__AA4591D被关闭了", toast());

        // Encodes the package's download URL in a QR image, and "scan.image" makes the scan read
        // that image.
        File qr = qrImage(server.url() + "files/wgt/" + versionKey + ".wgt");
        System.setProperty("scan.image", qr.getPath());
        try {
            click(R.id.scan_button);
            settle();
        } finally {
            System.clearProperty("scan.image");
        }
        assertEquals("__UNI__568B068", sdk.getRunningAppid());
        // The downloaded package is kept in the cache directory, not on external storage.
        assertTrue(new File(host.app.getCacheDir(), "__UNI__568B068.wgt").isFile());
        assertFalse(new File(sdcard, "__UNI__568B068.wgt").exists());
        sdk.closeCurrentApp();

        click(R.id.pay_button);
        assertTrue(logged("PaymentTask", "pay : unpaid"));
        click(R.id.desk_top_button);
        // The desktop button sets the badge to 5 through the provider's "change_badge" call.
        assertEquals(5, Launcher.badge.getInt("badgenumber"));
        click(R.id.getAPPPathBut);
        assertTrue(logged("MainActivity", "小程序运行路径 : " + sdk.getAppBasePath(host.app)));

        // Clears the event callback before the service button, so the base URL answer comes from
        // what that button sets up.
        sdk.setOnUniMPEventCallBack(null);
        click(R.id.service_button);
        assertTrue(String.valueOf(sdk.deliverUniMPEvent("user.getBaseURL", null).getLastInvokeValue()).contains(server.url()));

        click(R.id.thread_button);
        // The thread result arrives asynchronously, so the log is polled for up to twenty rounds
        // of settling before the final check.
        for (int i = 0; i < 20 && !logged("MainActivity", "threadKey == 1#   result == 1#线程返回结果"); i++) {
            host.settle(500, 500);
        }
        assertTrue(logged("MainActivity", "threadKey == 1#   result == 1#线程返回结果"));
    }

    @Test
    public void testActivityShowsSeventeenLabelsAndLongPressDrags() throws Exception {
        Activity screen = host.open(new Intent(host.app, TestActivity.class));
        settle();
        ViewGroup grid = (ViewGroup) screen.findViewById(R.id.root_layout);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        // The grid must hold exactly these seventeen labels in this order.
        assertEquals(Arrays.asList("明星", "搞笑", "情感", "新时代", "社会", "电影", "游戏", "音乐", "动漫", "萌宠", "汽车",
                "摄影", "国际", "数码", "财经", "股市", "读书"), labels);
        View label = grid.getChildAt(3);
        // No drag is in progress before the long press.
        assertNull(ReflectionHelpers.getField(label.getViewRootImpl(), "mLocalDragState"));
        assertTrue(label.performLongClick());
        // After the long press the view root holds the label itself as the local drag state, so
        // the drag was started with it.
        assertSame(label, ReflectionHelpers.getField(label.getViewRootImpl(), "mLocalDragState"));
    }

    // ---- helpers ----

    /** Plays the Huawei launcher's badge provider. */
    public static class Launcher extends ContentProvider {
        /**
         * Static, so the test can read the extras without a reference to the provider instance
         * Robolectric created.
         */
        static Bundle badge;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only "change_badge" calls are recorded; each replaces the previous extras, and other
            // methods are ignored.
            if ("change_badge".equals(method)) {
                badge = extras;
            }
            return null;
        }

        /**
         * Every other provider operation does nothing and returns null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Activity openAttendance() throws InterruptedException {
        host.open(new Intent(host.app, AttendanceAddNewActivity.class));
        // Returns the activity current once the screen's first punch and loading are done.
        return settle();
    }

    /** Answers OK in the confirm prompt showing {@code message}. */
    private void confirm(String message) throws InterruptedException {
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Checks the prompt's text before pressing OK, so a different prompt fails here instead of
        // being confirmed.
        assertEquals(message, ((TextView) prompt.findViewById(R.id.messageTextview)).getText().toString());
        prompt.findViewById(R.id.okButton).performClick();
        settle();
    }

    private void pickDate(int field, Calendar day) throws InterruptedException {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the values pass straight
        // through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button is what hands the date to the screen's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static List<String> rowTypes(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh row for each adapter position, so the result does not depend on which
            // rows the list has laid out.
            View row = list.getAdapter().getView(i, null, list);
            types.add(((TextView) row.findViewById(R.id.dk_lx)).getText().toString());
        }
        return types;
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only an exact message match counts.
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private static String quote(String json) {
        // Escapes the inner quotes and wraps the text in quotes, making it a JSON string value:
        // {"lat":"38.91"} becomes "{\"lat\":\"38.91\"}".
        return "\"" + json.replace("\"", "\\\"") + "\"";
    }
}
