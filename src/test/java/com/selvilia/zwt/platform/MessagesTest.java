package com.selvilia.zwt.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.activity.AppSortMsgListActivity;
import com.selvilia.zwt.platform.fragment.AllMsgFragment;
import com.selvilia.zwt.platform.fragment.AppSortMsgFragment;
import com.selvilia.zwt.platform.fragment.MsgFragment;
import com.selvilia.zwt.platform.launch.Host;
import com.selvilia.zwt.platform.util.DesktopCornerUtil;
import com.selvilia.zwt.server.StandInServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.feature.sdk.DCUniMPSDK;

public class MessagesTest extends AppCase {

    /**
     * App id that DCUniMPSDK is expected to report as running after the open button of an
     * attendance message is tapped.
     */
    private static final String ATTENDANCE = "__UNI__A1B2C3D";
    /**
     * Formats epoch millis the way row and panel timestamps are expected to read, in the JVM's
     * default time zone.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Test
    public void groupedPageShowsOneRowPerMiniProgramAndReloadsOnPull() throws Exception {
        Activity home = openMessages("10001");
        RecyclerView list = list(AppSortMsgFragment.class);
        // Account 10001 has messages from four mini programs, so the grouped page has four rows.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("考勤打卡", text(first, R.id.app_name_textview));
        assertEquals("您今天还未打卡，请及时打卡（1）", text(first, R.id.msg_content_textview));
        assertEquals(TIME.format(1739174400000L), text(first, R.id.last_msg_time_textview));
        // point_view shows the group's unread count. The counts over all groups total 20, and the
        // server, the badge and the saved preference are each asserted to hold that total.
        assertEquals("8", text(first, R.id.point_view));
        assertTrue(shows(first.findViewById(R.id.app_img)));
        assertEquals(20, server.unreadCount("10001"));
        assertEquals(20, DesktopCornerUtil.getBadgeNumber());
        assertEquals(20, SPUtil.getPrefereceFileKeyValueInt(SPUtil.FILE_NAME, home, SPUtil.DESK_UN_READED_COUNT));

        // read elsewhere (another device), then pull down
        get("msg/msg/read-message/1d878cb1-262d-5583-b8e2-fab0934f0d2d");
        // After a read made directly on the server, a pull-down must recompute both numbers: the
        // first group's count drops from 8 to 7 and the badge drops from 20 to 19.
        pull(list, true);
        assertEquals("7", text(row(list, 0), R.id.point_view));
        assertEquals(19, DesktopCornerUtil.getBadgeNumber());
    }

    @Test
    public void groupedPageWithoutMessagesShowsNoData() throws Exception {
        // Copies the default seed with an empty messages array, so the restarted server has no
        // messages for any account.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        seed.add("messages", new JsonArray());
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The running server is stopped first. StandInServer.start(0) asks for a free port, so the
        // URL changes and Host is repointed afterwards.
        server.stop();
        System.setProperty("server.seed", file.getPath());
        try {
            server = StandInServer.start(0);
        } finally {
            // The property is cleared in finally so that servers started by later tests read the
            // default seed again.
            System.clearProperty("server.seed");
        }
        Host.pointAt(server.url());
        openMessages("10001");
        View page = page(AppSortMsgFragment.class);
        // An empty result shows the no-data picture and text and hides the list entirely.
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_img).getVisibility());
        assertNotNull(((ImageView) page.findViewById(R.id.no_data_img)).getDrawable());
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_text).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(0, DesktopCornerUtil.getBadgeNumber());
    }

    @Test
    public void allPagePagesTwentyAtATimeAndTabsSwitchPages() throws Exception {
        Activity home = openMessages("10001");
        click(R.id.all_msg_textview);
        View cursor = home.findViewById(R.id.move_bg_view);
        assertEquals("全部消息", text(home, R.id.move_bg_view));
        // drawn above the white labels
        assertEquals(((ViewGroup) cursor.getParent()).getChildCount() - 1, ((ViewGroup) cursor.getParent()).indexOfChild(cursor));
        RecyclerView list = list(AllMsgFragment.class);
        // The all-messages page loads 20 rows per page.
        assertEquals(20, list.getAdapter().getItemCount());
        View second = row(list, 1);
        // Each row must span the full list width.
        assertEquals(list.getWidth(), second.getWidth());
        assertEquals("考勤记录", text(second, R.id.app_entry_text));
        assertEquals("您上月的考勤统计已生成（2）", text(second, R.id.msg_content));
        assertEquals(View.VISIBLE, second.findViewById(R.id.point_view).getVisibility());
        // Row 0 is already read, so it has no unread dot. Row 1 is unread.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.point_view).getVisibility());
        ImageView dot = second.findViewById(R.id.img_layout);
        // The row's dot is filled with the mini program's theme colour.
        assertEquals(0xFF54A0FF, ((ColorDrawable) dot.getDrawable()).getColor());

        // Rows are only bound near the visible area, so the list scrolls to the last row and
        // settles before pulling up.
        list.scrollToPosition(19);
        settle();
        pull(list, false);
        // Loading page 2 adds 10 rows, giving 30 in all.
        assertEquals(30, list.getAdapter().getItemCount());
        // reading a message of page 2 reloads page 1; load-more follows on from it
        list.scrollToPosition(25);
        settle();
        row(list, 25).findViewById(R.id.msg_layout).performClick();
        settle();
        click(R.id.close_img);
        // Closing the panel of a row from page 2 leaves only page 1's 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        settle();
        pull(list, false);
        // The next load-more lands on 30 again, so the page counter restarted with the reload
        // instead of skipping ahead.
        assertEquals(30, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        settle();
        pull(list, true);
        // A pull-down from the top also drops back to the first 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());

        click(R.id.app_sort_msg_textview);
        // The sliding cursor label follows the selected tab in both directions.
        assertEquals("分类消息", text(home, R.id.move_bg_view));
    }

    @Test
    public void allPageStaysConsistentThroughFailedLoadsReloadsAndALateRead() throws Exception {
        loginAs("10001", "123456");
        // opened without a server: the empty page's pull-up ends at once, so a pull-down reloads it
        Host.pointAt("http://127.0.0.1:1/");
        // The tab opens while every request fails, so the all page starts empty.
        click(R.id.msg_layout);
        click(R.id.all_msg_textview);
        Host.pointAt(server.url());
        RecyclerView list = list(AllMsgFragment.class);
        pull(list, false);
        pull(list, true);
        // Host is repointed before either pull, and the pull-down alone fills the 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());

        // a failed load-more asks for the same page again
        list.scrollToPosition(19);
        settle();
        Host.pointAt("http://127.0.0.1:1/");
        // This load-more fails. The retry that follows must still fetch page 2: 20 plus 10 gives
        // 30.
        pull(list, false);
        Host.pointAt(server.url());
        pull(list, false);
        assertEquals(30, list.getAdapter().getItemCount());

        // a reload after a read elsewhere empties the rows at once: a scroll meanwhile finds none
        host.app.sendBroadcast(new Intent("refresh"));
        // Main-looper tasks run one at a time until the rows are cleared, so the scroll below
        // happens while the reload is still in flight.
        while (list.getAdapter().getItemCount() > 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        list.scrollBy(0, -500);
        settle();
        assertEquals(20, list.getAdapter().getItemCount());

        // the read's reply comes after the app has closed
        row(list, 1).findViewById(R.id.msg_layout).performClick();
        // Closing every screen before settle makes the read's reply arrive with no screen open.
        // The server must still record the read.
        host.closeAll();
        settle();
        assertTrue(server.isRead("10001", "d45395a1-9897-506a-a5d0-f0dff93b4314"));
    }

    @Test
    public void aSecondHomeScreenHasTheTwoMessagePagesAndCanSwitchToAllMessages() throws Exception {
        openMessages("10001");
        // a notification tap opens another home screen over this one
        host.app.sendBroadcast(new Intent("jpush").putExtra("miniEntranceKey", "d9a9f13e-3c1f-52c7-a599-13720c90d50c"));
        settle();
        // Closing the mini program returns to the second home screen, which settle then returns.
        DCUniMPSDK.getInstance().closeCurrentApp();
        FragmentActivity home = (FragmentActivity) settle();
        click(R.id.msg_layout);
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        ((MsgFragment) home.getSupportFragmentManager().findFragmentByTag("mMsgFragment")).switchAllMsgFragment();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("全部消息", text(home, R.id.move_bg_view));
    }

    @Test
    public void aLogoThatArrivesLateGoesOnlyToARowOfItsMiniProgram() throws Exception {
        loginAs("10001", "123456");
        // the logos of mini programs off the home grid are still on their way when their rows move on
        server.holdFiles();
        click(R.id.msg_layout);
        RecyclerView list = list(AllMsgFragment.class);
        // Scrolling by eight row heights moves views on to other positions before any held logo is
        // delivered.
        list.scrollBy(0, 8 * list.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        server.releaseFiles();
        // The sleep gives the released responses time to reach the app before settle binds them.
        Thread.sleep(500);
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertTrue(shows(row.findViewById(R.id.app_img)));
            Bitmap logo = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.app_img)).getDrawable()).getBitmap();
            int theme = ((ColorDrawable) ((ImageView) row.findViewById(R.id.img_layout)).getDrawable()).getColor();
            // The centre pixel of each row's logo must equal that row's theme colour, so a logo
            // drawn in a row of another mini program fails the check. The row's name is the
            // failure message.
            assertEquals(text(row, R.id.app_entry_text), theme, logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2));
        }
    }

    @Test
    public void tappingAMessageShowsTheDetailMarksItReadAndOpensTheMiniProgram() throws Exception {
        Activity home = openMessages("10001");
        click(R.id.all_msg_textview);
        RecyclerView list = list(AllMsgFragment.class);
        row(list, 1).findViewById(R.id.msg_layout).performClick();
        settle();
        View panel = home.findViewById(R.id.msg_detail_layout);
        // Tapping a row shows the detail panel and the cover behind it.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cover_view).getVisibility());
        assertEquals("考勤记录", text(panel, R.id.app_entry_name));
        assertEquals(TIME.format(1739091600000L), text(panel, R.id.mag_time));
        assertEquals("您上月的考勤统计已生成（2）", text(panel, R.id.msg_content));
        assertEquals("打开[考勤记录]小程序 >", text(panel, R.id.open_app_button));
        assertTrue(shows(panel.findViewById(R.id.app_img)));
        GradientDrawable bg = (GradientDrawable) panel.findViewById(R.id.app_entry_img_layout).getBackground();
        // The panel's icon background uses the same theme colour as the row dot.
        assertEquals(0xFF54A0FF, bg.getColor().getDefaultColor());
        // One tap marks the message read on the server, hides the row's dot and lowers the grouped
        // count from 8 to 7.
        assertTrue(server.isRead("10001", "d45395a1-9897-506a-a5d0-f0dff93b4314"));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.point_view).getVisibility());
        assertEquals("7", text(row(list(AppSortMsgFragment.class), 0), R.id.point_view));

        // The panel closes through close_img, and again further down through a tap on the cover.
        click(R.id.close_img);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cover_view).getVisibility());

        row(list, 0).findViewById(R.id.msg_layout).performClick();
        settle();
        click(R.id.cover_view);
        assertEquals(View.GONE, panel.getVisibility());
        row(list, 1).findViewById(R.id.msg_layout).performClick();
        settle();
        // The open button starts DCUniMPActivity running the ATTENDANCE mini program.
        click(R.id.open_app_button);
        assertEquals(DCUniMPActivity.class, host.current().getClass());
        assertEquals(ATTENDANCE, DCUniMPSDK.getInstance().getRunningAppid());
    }

    @Test
    public void markAllReadAsksThenClearsEveryUnreadMark() throws Exception {
        openMessages("10001");
        click(R.id.change_all_readed);
        // Mark-all-read asks first. Nothing is cleared until the OK button of the confirmation
        // dialog is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确定全部已读", text(dialog.findViewById(android.R.id.content), R.id.messageTextview));
        dialog.findViewById(R.id.okButton).performClick();
        settle();
        assertEquals(0, server.unreadCount("10001"));
        RecyclerView groups = list(AppSortMsgFragment.class);
        // All four group rows lose their dots.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, row(groups, i).findViewById(R.id.point_view).getVisibility());
        }
        RecyclerView all = list(AllMsgFragment.class);
        // Only rows attached to the RecyclerView are checked, since those are the only bound
        // views.
        for (int i = 0; i < all.getChildCount(); i++) {
            assertEquals(View.GONE, all.getChildAt(i).findViewById(R.id.point_view).getVisibility());
        }
        assertEquals(0, DesktopCornerUtil.getBadgeNumber());
    }

    @Test
    public void groupRowOpensThatMiniProgramsMessages() throws Exception {
        openMessages("10001");
        // A tap anywhere on a group row opens that mini program's own message list.
        row(list(AppSortMsgFragment.class), 0).performClick();
        Activity screen = settle();
        assertEquals(AppSortMsgListActivity.class, screen.getClass());
        assertEquals("考勤打卡", text(screen, R.id.top_title));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // This list pages 10 at a time, and its second page adds 2 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        settle();
        pull(list, false);
        assertEquals(12, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        settle();
        row(list, 1).findViewById(R.id.msg_layout).performClick();
        settle();
        View panel = screen.findViewById(R.id.msg_detail_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("您上月的考勤统计已生成（2）", text(panel, R.id.msg_content));
        assertTrue(server.isRead("10001", "d45395a1-9897-506a-a5d0-f0dff93b4314"));
        // The read hides the dot on this list too.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.point_view).getVisibility());
        // the read reloads the first page; load-more follows on from it
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        settle();
        pull(list, false);
        assertEquals(12, list.getAdapter().getItemCount());
        click(R.id.open_app_button);
        assertEquals(DCUniMPActivity.class, host.current().getClass());
        assertEquals(ATTENDANCE, DCUniMPSDK.getInstance().getRunningAppid());
    }

    @Test
    @Config(qualifiers = "w360dp-h360dp-xhdpi")
    public void failedGroupedRefreshLeavesTheListScrollableAndTappable() throws Exception {
        Activity home = openMessages("10001");
        RecyclerView list = list(AppSortMsgFragment.class);
        assertTrue(list.canScrollVertically(1));
        Host.pointAt("http://127.0.0.1:1/");
        pull(list, true);
        // The failed pull-down reports itself with a toast naming the refresh.
        assertEquals("刷新列表" + home.getString(R.string.network_request_fail), toast());
        Host.pointAt(server.url());
        // Dragging the pull layout up by 100px must still scroll the list. If it did,
        // canScrollVertically(-1) is now true.
        drag((View) list.getParent(), -100);
        assertTrue(list.canScrollVertically(-1));
        View row = list.getChildAt(1);
        String name = text(row, R.id.app_name_textview);
        // The tap goes through the window's root view so that normal hit-testing picks the row.
        // The screen it opens is titled with the row's name.
        tap(row);
        assertEquals(name, text(host.current(), R.id.top_title));
    }

    @Test
    public void openButtonFollowsEachMessageAndAMissingPictureIsReported() throws Exception {
        // The property is set only while account 10003 logs in and is cleared in finally.
        System.setProperty("ctauth.phone", "18900000003");
        try {
            openMessages("10003"); // has 上班打卡 but not 考勤记录 of 考勤打卡
        } finally {
            System.clearProperty("ctauth.phone");
        }
        click(R.id.all_msg_textview);
        checkOpenButton(list(AllMsgFragment.class));
        // after a message of one of the user's mini programs, one of another shows no background picture
        ImageView background = host.current().findViewById(R.id.layout_bg_img);
        // The panel of row 0 from checkOpenButton shows a background picture.
        assertTrue(shows(background));
        click(R.id.close_img);
        row(list(AllMsgFragment.class), 1).findViewById(R.id.msg_layout).performClick();
        settle();
        // The next message comes from another mini program and leaves that same ImageView without
        // a drawable.
        assertNull(background.getDrawable());

        row(list(AppSortMsgFragment.class), 0).performClick();
        Activity screen = settle();
        assertEquals("考勤打卡", text(screen, R.id.top_title));
        checkOpenButton((RecyclerView) screen.findViewById(R.id.recycler_view));
        // A toast reports that a picture file is missing.
        assertTrue(ShadowToast.showedToast("获取图片失败，文件不存在"));
    }

    /** Row 1 (考勤记录) may not be opened, row 0 (上班打卡) may: the button follows each message. */
    private void checkOpenButton(RecyclerView list) throws InterruptedException {
        // The same button view is reused for every message, so its state is reset on each tap.
        Activity screen = host.current();
        TextView button = screen.findViewById(R.id.open_app_button);
        row(list, 1).findViewById(R.id.msg_layout).performClick();
        settle();
        assertEquals("您没有权限打开小程序", button.getText().toString());
        assertFalse(button.isEnabled());
        // The disabled button turns grey. The enabled one further down uses a different background
        // colour.
        assertEquals(0xFFBDBDBD, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
        click(R.id.close_img);
        row(list, 0).findViewById(R.id.msg_layout).performClick();
        settle();
        assertEquals("打开[上班打卡]小程序 >", button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(0xFFFFA500, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
    }

    // ---- helpers ----

    private Activity openMessages(String account) throws InterruptedException {
        // Logs in with the common password, then opens the messages tab. It returns the activity
        // that click hands back.
        loginAs(account, "123456");
        return click(R.id.msg_layout);
    }

    private View page(Class<? extends Fragment> type) {
        // Looks only at the current activity's top-level fragments. It fails with an
        // AssertionError if none has the type.
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        return page(type).findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that isn't bound, which
        // throws here. Callers scroll and settle before using it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A finger drag on the list's pull-to-refresh layout, down (refresh) or up (load more). */
    private void pull(View list, boolean down) throws InterruptedException {
        // Both directions drag the list's parent by 500px: positive dy pulls down, negative pulls
        // up.
        drag((View) list.getParent(), down ? 500 : -500);
    }

    /** A finger drag by dy from the middle of the view. */
    private void drag(View view, float dy) throws InterruptedException {
        // Coordinates are local to the view, since the events go straight to it. The drag is one
        // DOWN, ten MOVEs of dy/10 each, 10ms apart, and an UP at full dy. For dy = -500 each MOVE
        // goes 50px further up.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Whether the image view gets a picture: the app loads it in the background. */
    private boolean shows(View image) throws InterruptedException {
        // Settles at most 20 times. It returns false if the image still has no drawable after
        // that.
        for (int i = 0; i < 20 && ((ImageView) image).getDrawable() == null; i++) {
            settle();
        }
        return ((ImageView) image).getDrawable() != null;
    }

    /** A finger tap on the middle of the view, through the window. */
    private void tap(View view) throws InterruptedException {
        // The coordinates are in window space because the events go to the root view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** A call to the server with this user's token, as another of the user's devices would make. */
    private void get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Sends the token saved at login, so the server treats the call as this user's. Any status
        // other than 200 fails the test.
        c.setRequestProperty("token", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, host.app, SPUtil.TOKEN));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
