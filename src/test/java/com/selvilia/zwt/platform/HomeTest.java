/*
 * Robolectric tests of the home screen, reached through AppCase's loginAs. They cover tab
 * switching, the home list (banner, tile grid, weather and paged news), mini program tiles and
 * their packages, code scanning, the log overlay and message details. Each test drives the UI with
 * clicks and swipes and then calls settle to run the queued work. The server field shapes the
 * replies: holdFiles and releaseFiles delay file downloads, publishMiniProgramVersion and
 * setEmployeeEnabled change its data, and Host.pointAt sends the app to another address. Files are
 * checked under the base path from FileUtil.selectBasePath, where each package is stored as
 * <appId>.wgt.
 */
package com.selvilia.zwt.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.activity.GenerateQRCodeActivity;
import com.selvilia.zwt.platform.activity.HomeActivity;
import com.selvilia.zwt.platform.activity.WebViewActivity;
import com.selvilia.zwt.platform.launch.Host;
import com.selvilia.zwt.platform.view.RoundBGRelativeLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipFile;

import cn.jpush.android.api.JPushInterface;
import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.feature.sdk.DCUniMPSDK;

public class HomeTest extends AppCase {

    /**
     * Data key passed to publishMiniProgramVersion. Publishing under it makes tiles 0 and 1 show
     * progress and changes the manifest under apps/__UNI__A1B2C3D, so both tiles use that one
     * package.
     */
    private static final String ATTENDANCE = "c484b424-38f9-58b6-9ab5-2200ed359dd8";

    @Test
    public void tabsSwitchAndHomeCachesUserBindsAliasAndClosesOnDoubleBack() throws Exception {
        // The cast holds because loginAs returns the screen on top after login, which is the home
        // activity.
        HomeActivity home = (HomeActivity) loginAs("10001", "123456");
        int[] texts = {R.id.home_tab_text, R.id.msg_tab_text, R.id.mine_tab_text};
        String[] tags = {"mHomeFragment", "mMsgFragment", "mMineFragment"};
        // tabs[t] is clicked after round t is checked, so the chosen tab moves 0 → 1 → 2 → 0
        // (message, mine, home).
        int[] tabs = {R.id.msg_layout, R.id.mine_layout, R.id.home_layout};
        // Four rounds rather than three: with t = 3, chosen is 0 again, which checks the return to
        // the home tab; no click follows because t < 3 fails.
        for (int t = 0; t < 4; t++) {
            int chosen = t % 3;
            for (int i = 0; i < 3; i++) {
                int colour = ((TextView) home.findViewById(texts[i])).getCurrentTextColor();
                assertEquals(home.getResources().getColor(i == chosen ? R.color.orange : R.color.gray), colour);
                Fragment f = home.getSupportFragmentManager().findFragmentByTag(tags[i]);
                // A tab never opened has no fragment, so null counts as not visible; only the
                // chosen tab's fragment may be shown.
                assertEquals(i == chosen, f != null && f.isVisible());
            }
            if (t < 3) {
                click(tabs[t]);
            }
        }
        assertTrue(SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, home, SPUtil.USER_INFO).contains("张伟"));
        // The push alias is the account's data key with its hyphens removed.
        assertEquals(server.dataKeyOf("10001").replace("-", ""), JPushInterface.getCurrentAlias());
        assertTrue(ShadowToast.showedToast(home.getString(R.string.jpush_bind_success)));
        // The first back press only shows the warning toast and leaves the activity running; the
        // second one finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp-xhdpi")
    public void homeListShowsBannerGridWeatherAndPagedNewsAndStaysUsableAfterAFailedRefresh() throws Exception {
        // File replies are held during login, so the icon requests are still pending when
        // releaseFiles lets them all through together.
        server.holdFiles();
        Activity home = loginAs("10001", "123456");
        // the first news page binds the grid again: each icon is asked for twice, both arrive at once, each is whole
        server.releaseFiles();
        // The held files are sent on server threads, so real time must pass before settle can
        // deliver the results on the main looper.
        Thread.sleep(300);
        settle();
        // No image-failure toast: concurrent writes of the same icon must not make either download
        // fail.
        assertFalse(ShadowToast.showedToast("获取图片" + home.getString(R.string.network_request_fail)));
        // Four icon files, one per tile, end up in picture/old.
        assertEquals(4, new File(base(), "picture/old").list().length);
        // The banner's first child is its ViewPager, which holds three pages.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("上班打卡", "考勤记录", "我的审批", "通讯录"), names(grid(home)));
        String[] colours = {"#2E86DE", "#54A0FF", "#10AC84", "#F368E0"};
        for (int i = 0; i < 4; i++) {
            View tile = grid(home).getChildAt(i);
            // The tile background colour is read from the layout's private drawable by the colour
            // helper.
            assertEquals(Color.parseColor(colours[i]), colour(tile.findViewById(R.id.parent_layout)));
            assertNotNull(((ImageView) tile.findViewById(R.id.module_img)).getDrawable());
        }
        for (String uniId : new String[] {"__UNI__A1B2C3D", "__UNI__B2C3D4E", "__UNI__C3D4E5F", "__UNI__D4E5F6A"}) {
            // Every tile's package is downloaded at login and must open as a non-empty zip.
            assertTrue(uniId, isZip(wgt(uniId)));
        }
        RecyclerView list = home.findViewById(R.id.home_recyclerview);
        View refresh = home.findViewById(R.id.refresh_layout);
        // Position 2 is the weather row. The screen qualifier keeps the list short (400dp high),
        // so the row must be scrolled into view before its views are bound and findable.
        list.scrollToPosition(2);
        settle();
        assertEquals("大连", ((TextView) home.findViewById(R.id.city_text)).getText().toString());
        assertEquals("22°C", ((TextView) home.findViewById(R.id.temperature_textview)).getText().toString());
        assertEquals("晴", ((TextView) home.findViewById(R.id.weather_textview)).getText().toString());

        // Thirteen rows after the first news page. Pulling up from 0.9 to 0.1 of the height loads
        // the next page and adds 10 rows: 13 → 23. Pulling down from 0.1 to 0.9 refreshes back to
        // 13.
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(12);
        settle();
        // The back-to-top button shows only once the list has scrolled far down.
        assertEquals(View.VISIBLE, home.findViewById(R.id.back_top_img).getVisibility());
        swipe(refresh, 0.9f, 0.1f);
        settle();
        assertEquals(23, list.getAdapter().getItemCount());
        click(R.id.back_top_img);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // icons fetched afresh are kept as files in picture/old
        FileUtil.deleteFile(new File(base(), "picture"));
        // Because the picture folder is gone, this pull-down refresh must fetch the icons again
        // and write them back.
        swipe(refresh, 0.1f, 0.9f);
        settle();
        assertEquals(13, list.getAdapter().getItemCount());
        for (String icon : new String[] {"d9a9f13e-3c1f-52c7-a599-13720c90d50c", "eaba5420-67df-5a4d-b414-708b4cdd2213"}) {
            assertTrue(new File(base(), "picture/old/" + icon + ".jpg").isFile());
        }

        list.scrollToPosition(3);
        settle();
        // A news row fills the whole width of the list.
        assertEquals(list.getWidth(), list.findViewHolderForAdapterPosition(3).itemView.getWidth());
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.parent_layout).performClick();
        Activity web = settle();
        assertEquals(WebViewActivity.class, web.getClass());
        // A news row opens its detail in the web view at an address under the server's news/ path.
        assertTrue(web.getIntent().getStringExtra("url").startsWith(server.url() + "news/"));
        home = back();

        // the refresh fails: the list keeps its touches
        list.scrollToPosition(0);
        settle();
        // Port 1 on loopback refuses connections, so this refresh fails. The real address is
        // restored before the next request.
        Host.pointAt("http://127.0.0.1:1/");
        swipe(refresh, 0.1f, 0.9f);
        settle();
        Host.pointAt(server.url());
        assertTrue(ShadowToast.showedToast("获取新闻数据失败: " + home.getString(R.string.network_request_fail)));
        swipe(refresh, 0.9f, 0.1f);
        settle();
        // The pull-up after the failure still scrolls the list, so the refresh layout has not kept
        // the gesture to itself.
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }

    @Test
    public void fileUtilWritesShortContentAndKeepsTheHashsLeadingZero() throws Exception {
        String path = new File(host.app.getCacheDir(), "icon.txt").getPath();
        assertTrue(FileUtil.writeFile(path, "icon19"));
        assertEquals("icon19", FileUtil.readerFile(path));
        // The expected digest starts with a zero, so it matches only if the hex string keeps all
        // 32 digits.
        assertEquals("0168ccc7a5340640971a78bc1aa6f996", FileUtil.getFileMD5(path));
    }

    @Test
    public void weatherShowsWhereTheAddressNamesNoCity() throws Exception {
        // This address has no city part. The property is cleared in finally so that it does not
        // affect later tests.
        System.setProperty("amap.address", "湖北省神农架林区松柏镇");
        try {
            Activity home = loginAs("10001", "123456");
            ((RecyclerView) home.findViewById(R.id.home_recyclerview)).scrollToPosition(2);
            settle();
            assertEquals("晴", ((TextView) home.findViewById(R.id.weather_textview)).getText().toString());
        } finally {
            System.clearProperty("amap.address");
        }
    }

    @Test
    public void tileOpensItsMiniProgramAndRecoversItsPackage() throws Exception {
        Activity home = loginAs("10001", "123456");
        // The first tile opens __UNI__A1B2C3D at its punch page; the mini program screen shows the
        // tile's name.
        grid(home).getChildAt(0).performClick();
        Activity mp = settle();
        assertEquals(DCUniMPActivity.class, mp.getClass());
        assertEquals("上班打卡", ((TextView) mp.findViewById(R.id.textview)).getText().toString());
        assertEquals("__UNI__A1B2C3D", DCUniMPSDK.getInstance().getRunningAppid());
        assertEquals("pages/punch/index", DCUniMPSDK.getInstance().getRunningPagePath());
        home = back();

        // a broken package: the toast, and a fresh download
        File wgt = wgt("__UNI__A1B2C3D");
        // Tile 1 opens the same package, so after the package is spoiled its click hits the
        // extraction failure, shows the toast and downloads the package again.
        spoil(wgt);
        grid(home).getChildAt(1).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("释放小程序资源失败, 打开小程序失败，正在重新下载"));
        assertTrue(isZip(wgt));

        // a new version is downloading: its tiles show the progress, a tap says so
        String version = new BigInteger(2000000, new Random(5)).toString(36);
        server.publishMiniProgramVersion(ATTENDANCE, version);
        swipe(home.findViewById(R.id.refresh_layout), 0.1f, 0.9f);
        View progress = grid(home).getChildAt(1).findViewById(R.id.circle_progress_view);
        // settle would run the whole download and miss the in-progress state. Instead, this loop
        // runs one main-looper task at a time and advances the fake clock 1 ms only when the
        // looper is idle, giving up after 20 real seconds.
        for (long end = System.currentTimeMillis() + 20000; !progress.isShown() && System.currentTimeMillis() < end; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(1);
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Tile 0 shows progress too, because it uses the same package.
        assertTrue(grid(home).getChildAt(0).findViewById(R.id.circle_progress_view).isShown());
        grid(home).getChildAt(1).performClick();
        // A tap during the download gives the toast and opens nothing.
        assertEquals("小程序正在下载中, 请稍后再打开", toast());
        settle();
        // Once settled, the download is finished, its progress view is hidden, and the next tap
        // opens the mini program with the new manifest.
        assertFalse(progress.isShown());
        grid(home).getChildAt(1).performClick();
        assertEquals(DCUniMPActivity.class, settle().getClass());
        File manifest = new File(home.getFilesDir(), "apps/__UNI__A1B2C3D/www/manifest.json");
        assertTrue(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8).contains(version));
    }

    @Test
    public void anUpdateThatFailedToDownloadComesWithTheNextList() throws Exception {
        Activity home = loginAs("10001", "123456");
        server.publishMiniProgramVersion(ATTENDANCE, "2.0.0");
        // the package's download times out, then the next pull gets the list again
        server.holdFiles();
        swipe(home.findViewById(R.id.refresh_layout), 0.1f, 0.9f);
        settle();
        Thread.sleep(3500);
        settle();
        server.releaseFiles();
        // The second refresh offers the update again, so the package is downloaded and the tile
        // opens the new manifest.
        swipe(home.findViewById(R.id.refresh_layout), 0.1f, 0.9f);
        settle();
        grid(home).getChildAt(0).performClick();
        settle();
        File manifest = new File(home.getFilesDir(), "apps/__UNI__A1B2C3D/www/manifest.json");
        assertTrue(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8).contains("2.0.0"));
    }

    @Test
    public void scanRoutesEachKindOfCodeAndAlwaysClosesTheLoadingDialog() throws Exception {
        Activity home = loginAs("10001", "123456");
        // A developer code's package goes to scan/<appId>.wgt, and its log goes to
        // log/scan_<appId>/log.txt.
        scanDev("__UNI__DEV0001");
        assertEquals(DCUniMPActivity.class, host.current().getClass());
        assertEquals("__UNI__DEV0001", DCUniMPSDK.getInstance().getRunningAppid());
        assertEquals("pages/index/index", DCUniMPSDK.getInstance().getRunningPagePath());
        assertTrue(isZip(new File(base(), "scan/__UNI__DEV0001.wgt")));
        assertTrue(new File(base(), "log/scan___UNI__DEV0001/log.txt").isFile());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        home = back();

        // A plain http address opens the web view with that same address.
        scan(server.url() + "news/x");
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals(server.url() + "news/x", host.current().getIntent().getStringExtra("url"));
        home = back();

        String card = "zwtuser://user-" + server.dataKeyOf("10002");
        scan(card);
        assertEquals(GenerateQRCodeActivity.class, host.current().getClass());
        assertEquals(card, host.current().getIntent().getStringExtra("data"));
        home = back();

        // no such developer mini program, an address that is no mini program's, then no server at all:
        // the loading dialog closes and says why
        String failed = "扫描下载小程序失败：";
        // An unknown developer app id leaves the app on the home screen with a data-error toast.
        scan(server.devQrText("__UNI__NONE"));
        assertEquals(HomeActivity.class, host.current().getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast(failed + home.getString(R.string.network_data_err)));
        // Reset so the next showedToast check cannot be met by the toast just asserted.
        ShadowToast.reset();
        scan("zwtmp://url=" + URLEncoder.encode(server.url() + "news/x", "UTF-8"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast(failed + home.getString(R.string.network_data_err)));
        // The encoded url points at loopback port 1, so the connection is refused and a
        // request-failure toast is shown instead.
        scan("zwtmp://url=http%3A%2F%2F127.0.0.1%3A1%2Fdev%2Fmini-program%2Fx");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast(failed + home.getString(R.string.network_request_fail)));
    }

    @Test
    public void logOverlayShowsFiltersAndFollowsTheScannedMiniProgramsLog() throws Exception {
        Activity home = loginAs("10001", "123456");
        scanDev("__UNI__DEV0001");
        // Three lines are logged before the overlay opens; the overlay must still list them.
        log("log.error", "error", "e1");
        log("log.warning", "warning", "w1");
        log("log.normal", "normal", "n1");
        // Overlay permission is granted in the shadow settings so that the window can be added.
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(DCUniMPSDK.getInstance().clickMenuButton("log"));
        settle();
        View overlay = overlay(home);
        RecyclerView lines = overlay.findViewById(R.id.log_recyclerview);
        assertEquals(3, lines.getAdapter().getItemCount());
        log("log.error", "error", "e2");
        settle();
        // A line logged while the overlay is open appears at once: 3 → 4.
        assertEquals(4, lines.getAdapter().getItemCount());
        int[] filters = {R.id.errorlog_view, R.id.wanrnlog_view, R.id.normallog_view, R.id.alllog_view};
        // Expected counts per filter: error e1 and e2 give 2, warning w1 gives 1, normal n1 gives
        // 1, all gives 4.
        int[] counts = {2, 1, 1, 4};
        for (int i = 0; i < 4; i++) {
            overlay.findViewById(filters[i]).performClick();
            assertEquals(counts[i], lines.getAdapter().getItemCount());
        }
        overlay.findViewById(R.id.change_position_log_view).performClick();
        assertEquals("移动到底部", ((TextView) overlay.findViewById(R.id.change_position_log_view)).getText().toString());
        overlay.findViewById(R.id.close_log_view).performClick();
        // Closing removes the window, so overlay finds no view with the log list.
        assertEquals(null, overlay(home));

        // opened again: each line once
        DCUniMPSDK.getInstance().clickMenuButton("log");
        settle();
        overlay = overlay(home);
        lines = overlay.findViewById(R.id.log_recyclerview);
        // Reopened, the overlay shows 4 lines, not 8: the stored lines are not added twice.
        assertEquals(4, lines.getAdapter().getItemCount());
        overlay.findViewById(R.id.clean_list_button).performClick();
        assertEquals(0, lines.getAdapter().getItemCount());
    }

    @Test
    public void messageDetailsDownloadABrokenPackageAfreshAndSayWhyAPictureFails() throws Exception {
        Activity home = loginAs("10001", "123456");
        File wgt = wgt("__UNI__A1B2C3D");
        spoil(wgt);
        click(R.id.msg_layout);
        click(R.id.all_msg_textview);
        String first = "您今天还未打卡，请及时打卡（1）";
        item(home, first, R.id.msg_layout).performClick();
        settle();
        click(R.id.open_app_button);
        // Opening from a message detail with a broken package gives the restart toast, then the
        // completion toast, and leaves a valid zip.
        assertTrue(ShadowToast.showedToast("小程序打开失败，正在重新下载"));
        assertTrue(ShadowToast.showedToast("小程序下载完成"));
        assertTrue(isZip(wgt));
        click(R.id.close_img);

        // With the account disabled, loading the detail's picture fails with that reason. The
        // account is enabled again afterwards so the later steps work.
        server.setEmployeeEnabled("10001", false);
        item(home, first, R.id.msg_layout).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("获取图片失败，账号已停用，请联系管理员"));
        click(R.id.close_img);
        server.setEmployeeEnabled("10001", true);

        // the same from the mini program's own message list
        spoil(wgt);
        // Spoiled again and toasts reset, so the assertions below can only pass through the
        // per-mini-program message list.
        ShadowToast.reset();
        click(R.id.app_sort_msg_textview);
        item(home, "考勤打卡", R.id.app_msg_list_layout).performClick();
        Activity list = settle();
        item(list, first, R.id.msg_layout).performClick();
        settle();
        click(R.id.open_app_button);
        assertTrue(ShadowToast.showedToast("小程序打开失败，正在重新下载"));
        assertTrue(ShadowToast.showedToast("小程序下载完成"));
        assertTrue(isZip(wgt));
    }

    // ---- helpers ----

    /** Scans a developer mini program's code and waits until it runs: its download may outlast a settle. */
    private void scanDev(String appId) throws Exception {
        scan(server.devQrText(appId));
        // At most 20 settles; stops as soon as the running app id equals appId.
        for (int i = 0; i < 20 && !appId.equals(DCUniMPSDK.getInstance().getRunningAppid()); i++) {
            settle();
        }
    }

    /** The view with id around the shown text (a list row). */
    private static View item(Activity activity, String text, int id) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the views showing the text, then walks up each one's parents to the first that has
        // the id and is shown. isShown skips rows in hidden tabs. Throws AssertionError when no
        // row matches.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.getId() == id && p.isShown()) {
                    return p;
                }
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    private File base() {
        return new File(FileUtil.selectBasePath(host.app));
    }

    private File wgt(String uniId) {
        return new File(base(), uniId + ".wgt");
    }

    private static void spoil(File wgt) throws IOException {
        // Overwrites the package with short text that is not a zip, so ZipFile cannot open it.
        Files.write(wgt.toPath(), "no zip".getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isZip(File file) {
        // False for a missing, unreadable or empty archive, since any exception counts as not a
        // zip.
        try (ZipFile zip = new ZipFile(file)) {
            return zip.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static GridLayout grid(Activity home) {
        return home.findViewById(R.id.app_list_layout);
    }

    static List<String> names(ViewGroup grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Reads the module_text label of each grid child in layout order.
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.module_text)).getText().toString());
        }
        return names;
    }

    private static int colour(View tileBackground) throws Exception {
        // Reads the private bgDrawable field; the cast requires a plain colour drawable.
        Field f = RoundBGRelativeLayout.class.getDeclaredField("bgDrawable");
        f.setAccessible(true);
        return ((ColorDrawable) f.get(tileBackground)).getColor();
    }

    /** A finger drag over the view from fromY to toY (fractions of its height). */
    static void swipe(View v, float from, float to) {
        // All events share down time t: ten moves 10 ms apart and the up event at t+120. For a
        // height of 800 and a drag from 0.9 to 0.1, down is at y=720, each move is 64 px higher,
        // and up is at y=80.
        long t = SystemClock.uptimeMillis();
        float fromY = from * v.getHeight();
        float toY = to * v.getHeight();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The user presses back on the top screen and lands on the one below it. */
    private Activity back() throws InterruptedException {
        // host.current is the activity on top; settle returns the one showing afterwards.
        host.current().onBackPressed();
        return settle();
    }

    private static void log(String event, String key, String text) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, text);
        // Sends a uni-MP event whose data has one entry; for example, log.error with error → e1
        // adds an error line.
        DCUniMPSDK.getInstance().deliverUniMPEvent(event, data);
    }

    private static View overlay(Activity home) {
        // Of the views in the window manager, the overlay is the one holding the log list; null
        // when none is attached.
        ShadowWindowManagerImpl wm = Shadow.extract(home.getSystemService(Activity.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v.findViewById(R.id.log_recyclerview) != null) {
                return v;
            }
        }
        return null;
    }
}
