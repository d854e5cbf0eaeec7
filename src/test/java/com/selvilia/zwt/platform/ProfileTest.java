/*
 * Drives the profile tab and the screens it opens through the real UI under Robolectric, against
 * the server object, logged in as user 10001. Most tests start from mine(), which logs in and
 * opens the tab; the helpers then read whatever activity host.current() holds. Avatars are checked
 * by sampling the centre pixel of an ImageView's bitmap, and QR codes are read back with ZXing.
 * The sign-out tests also check the push alias, which login binds and sign-out clears. Network and
 * looper state are changed through Robolectric shadows.
 */
package com.selvilia.zwt.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.activity.GenerateQRCodeActivity;
import com.selvilia.zwt.platform.activity.HomeActivity;
import com.selvilia.zwt.platform.activity.LoginActivity;
import com.selvilia.zwt.platform.activity.UpdataPasswordActivity;
import com.selvilia.zwt.platform.activity.UpdataPhoneActivity;
import com.selvilia.zwt.platform.activity.UserInfoActivity;
import com.selvilia.zwt.platform.util.Config;
import com.selvilia.zwt.platform.view.pop.MenuItem;
import com.selvilia.zwt.platform.view.pop.MenuItemAdapter;
import com.selvilia.zwt.platform.view.pop.MenuItemOnClickListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

public class ProfileTest extends AppCase {

    private static final int BLUE = Color.parseColor("#3867D6");  // 10001's avatar on the server
    private static final int PINK = Color.parseColor("#EB3B5A");  // 10002's

    @Test
    public void profileTabShowsUserAvatarAndVersion() throws Exception {
        // The activity returned is the one current after tapping the tab, still HomeActivity; its
        // views are read again in later steps.
        Activity home = mine();
        assertEquals("张伟", text(R.id.empNameText));
        assertEquals("信息技术部", text(R.id.orgNameText));
        assertEquals("软件工程师", text(R.id.staNameText));
        assertEquals(Config.SHOW_VERSION, text(R.id.version_code_textview));
        // A blue centre pixel shows the avatar image was fetched from the server and drawn.
        assertEquals(BLUE, centre(R.id.head_img));
        // The avatar is also cached on disk, named by the user's data key with a .jpg suffix,
        // under FileUtil.selectBasePath.
        assertTrue(new File(FileUtil.selectBasePath(home), server.dataKeyOf("10001") + ".jpg").exists());
        // A long press on the version row shows a toast: the part of VERSION_KEY after its last
        // '-', two spaces, then VERSION_TIME. For a key "a-b-c" the first part would be "c".
        home.findViewById(R.id.version_info_layout).performLongClick();
        String key = Config.VERSION_KEY;
        assertEquals(key.substring(key.lastIndexOf('-') + 1) + "  " + Config.VERSION_TIME, toast());
    }

    @Test
    public void newAvatarIsUploadedAndShownOnInfoScreenProfileTabAndCard() throws Exception {
        Activity home = mine();
        // click returns whichever activity is current after the tap, so the info screen can be
        // checked by its class.
        Activity info = click(R.id.user_info_layout);
        assertEquals(UserInfoActivity.class, info.getClass());
        assertEquals("张伟", row(R.id.name_view));
        assertEquals("10001", row(R.id.number_view));
        assertEquals("信息技术部", row(R.id.department_view));
        assertEquals("软件工程师", row(R.id.position_view));
        // The small avatar sits inside the head_view row, so the lookup goes through that row
        // first.
        assertEquals(BLUE, centre(info.findViewById(R.id.head_view).findViewById(R.id.head_small_img)));

        // Tapping the avatar row opens a dialog of options; tap searches the dialog's views for
        // the one whose text matches the label.
        click(R.id.head_view);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // the camera answers with a 400x300 red photo
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(solid(400, 300, Color.RED), 400, 300, Bitmap.Config.ARGB_8888));
        // Delivers the result to the info screen as if the camera had answered its capture
        // request.
        shadowOf(info).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, photo);
        // settle lets the crop and upload finish before the server's copy is read.
        settle();

        // the server keeps the 200x200 square crop of it
        java.awt.image.BufferedImage stored = ImageIO.read(new ByteArrayInputStream(server.file("avatar/" + server.dataKeyOf("10001") + ".png")));
        assertEquals(200, stored.getWidth());
        assertEquals(200, stored.getHeight());
        // getRGB returns ARGB in the same packing as Android's Color.RED, so the two ints compare
        // directly; (100, 100) is the centre of the 200 × 200 image.
        assertEquals(Color.RED, stored.getRGB(100, 100));
        // The info screen shows the new avatar at once, without being reopened.
        assertEquals(Color.RED, centre(info.findViewById(R.id.head_view).findViewById(R.id.head_small_img)));

        click(R.id.back_button);
        // Leaving the info screen sets result code 100, and the profile tab checked next already
        // shows the red avatar.
        assertEquals(100, shadowOf(info).getResultCode());
        assertEquals(Color.RED, centre(home.findViewById(R.id.head_img)));
        // The card screen also draws the new avatar.
        click(R.id.code_combination_view);
        assertEquals(Color.RED, centre(R.id.head_img));
    }

    @Test
    public void signOutClearsSessionUnbindsPushAndShowsLogin() throws Exception {
        Activity home = mine();
        // Logging in has bound a push alias, so it is not empty yet.
        assertNotEquals("", JPushInterface.getCurrentAlias());
        Activity info = click(R.id.user_info_layout);
        click(R.id.sign_out_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出登录吗?", ((TextView) dialog.findViewById(R.id.messageTextview)).getText().toString());
        dialog.findViewById(R.id.okButton).performClick();
        // settle returns the activity current once the main thread is idle, here the login screen.
        Activity login = settle();
        assertEquals(LoginActivity.class, login.getClass());
        // Both the home and the info screens are finished, so Back cannot return to them.
        assertTrue(home.isFinishing() && info.isFinishing());
        // The alias is unbound by setting it to "", which the push interface only does while the
        // device is connected.
        assertEquals("", JPushInterface.getCurrentAlias());
        assertEquals(login.getString(R.string.jpush_unbind_success), toast());
        // Each session key in the preference file must read back as "" after sign-out.
        for (String key : new String[] {SPUtil.TOKEN, SPUtil.USER_DATAKEY, SPUtil.USER_INFO, SPUtil.PASSWORD}) {
            assertEquals("", SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, login, key));
        }
    }

    @Test
    public void signOutOfflineRetriesTheUnbindAMinuteLater() throws Exception {
        mine();
        ConnectivityManager network = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be put back once the offline sign-out is done.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, setAlias answers 6002 and leaves the alias bound.
        shadowOf(network).setActiveNetworkInfo(null);
        click(R.id.user_info_layout);
        click(R.id.sign_out_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        Activity login = settle();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(login.getString(R.string.jpush_unbind_fail), toast());
        // The failed unbind keeps the old alias even though the login screen is shown.
        assertNotEquals("", JPushInterface.getCurrentAlias());
        shadowOf(network).setActiveNetworkInfo(online);
        // Running the main looper one minute ahead lets the delayed unbind run; the network is
        // back, so it now succeeds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("", JPushInterface.getCurrentAlias());
    }

    @Test
    public void menuRowReusedForAnItemWithoutListenerRunsNoOtherItemsAction() {
        // A one-element array, because the anonymous listener can only write to effectively final
        // locals.
        final boolean[] camera = new boolean[1];
        MenuItem photo = new MenuItem();
        photo.setMenuItemOnClickListener(new MenuItemOnClickListener(null, photo) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                camera[0] = true;
            }
        });
        MenuItemAdapter adapter = new MenuItemAdapter(host.app, Arrays.asList(photo, new MenuItem()));
        // Builds the row for position 0, which carries the photo item's listener.
        View row = adapter.getView(0, null, null);
        // The same row is passed back as convertView for position 1, whose item has no listener; a
        // click on it must not run the photo item's action.
        adapter.getView(1, row, null).findViewById(R.id.menu_item).performClick();
        assertFalse(camera[0]);
    }

    @Test
    public void changePhoneRefusesBadInputThenRefreshesCachedUserInfo() throws Exception {
        mine();
        assertEquals(UpdataPhoneActivity.class, click(R.id.change_phone_combination_view).getClass());
        // Both fields empty is the first refusal.
        click(R.id.finish_button);
        assertEquals("密码, 新手机号不能为空", toast());
        type(R.id.password_edit, "123456");
        // Ten digits, one short of the eleven the screen requires.
        type(R.id.new_phone_edit, "1391234567");
        click(R.id.finish_button);
        assertEquals("新手机号应该为11位", toast());
        // 654321 is not the login password 123456, so the server refuses the change.
        type(R.id.password_edit, "654321");
        type(R.id.new_phone_edit, "13912345678");
        click(R.id.finish_button);
        assertEquals("密码错误", toast());
        type(R.id.password_edit, "123456");
        Activity after = click(R.id.finish_button);
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("修改手机号成功"));
        assertEquals(HomeActivity.class, after.getClass());
        // the card shows the phone from the refreshed cached user info
        assertEquals(GenerateQRCodeActivity.class, click(R.id.code_combination_view).getClass());
        // The card reads the phone from the cached user info, so this shows that the cache was
        // refreshed after the change.
        assertEquals("TEL:13912345678", text(R.id.phone_text));
    }

    @Test
    public void changePasswordRefusesBadInputThenOnlyTheNewOneLogsIn() throws Exception {
        mine();
        assertEquals(UpdataPasswordActivity.class, click(R.id.change_password_combination_view).getClass());
        // All three fields empty is the first refusal.
        click(R.id.finish_button);
        assertEquals("原密码, 新密码, 确认密码不能为空", toast());
        type(R.id.old_password_edit, "123456");
        type(R.id.new_password_edit, "abc789");
        // The new and confirm values differ in their last digit, so the change is refused before
        // it reaches the server.
        type(R.id.confirm_password_edit, "abc788");
        click(R.id.finish_button);
        assertEquals("新密码和确认密码不一致", toast());
        type(R.id.confirm_password_edit, "abc789");
        // A successful change signs the user out to the login screen.
        assertEquals(LoginActivity.class, click(R.id.finish_button).getClass());

        type(R.id.username_edit, "10001");
        type(R.id.password_edit, "123456");
        // The old password no longer works, so the login screen stays.
        assertEquals(LoginActivity.class, click(R.id.login_button).getClass());
        type(R.id.password_edit, "abc789");
        assertEquals(HomeActivity.class, click(R.id.login_button).getClass());
    }

    @Test
    public void ownCardShowsTheUserAndEncodesTheirDataKey() throws Exception {
        mine();
        Activity card = click(R.id.code_combination_view);
        assertEquals(GenerateQRCodeActivity.class, card.getClass());
        assertEquals("张伟", text(R.id.username_text));
        assertEquals("信息技术部", text(R.id.orgname_text));
        assertEquals("软件工程师", text(R.id.staname_text));
        assertEquals("10001", text(R.id.account_number_text));
        assertEquals("TEL:13800000001", text(R.id.phone_text));
        assertEquals(BLUE, centre(R.id.head_img));
        // The QR image decodes to the zwtuser scheme with the user's data key.
        assertEquals("zwtuser://user-" + server.dataKeyOf("10001"), decode(R.id.code_img));

        // a stored record without a sex value still shows
        click(R.id.back_button);
        // The cached user info is a JSON string whose user fields sit under "body"; removing "sex"
        // and saving it back gives a record without that field.
        JSONObject info = new JSONObject(SPUtil.getPrefereceFileKeyValue(SPUtil.FILE_NAME, card, SPUtil.USER_INFO));
        info.getJSONObject("body").remove("sex");
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, card, SPUtil.USER_INFO, info.toString());
        assertEquals(GenerateQRCodeActivity.class, click(R.id.code_combination_view).getClass());
        assertEquals("张伟", text(R.id.username_text));
    }

    @Test
    public void scannedCardShowsThatUserWithTheirAvatar() throws Exception {
        loginAs("10001", "123456");
        // the camera sees a colleague's card
        Activity card = scan("zwtuser://user-" + server.dataKeyOf("10002"));
        assertEquals(GenerateQRCodeActivity.class, card.getClass());
        assertEquals("李娜", text(R.id.username_text));
        assertEquals("人力资源部", text(R.id.orgname_text));
        assertEquals("10002", text(R.id.account_number_text));
        assertEquals("TEL:13800000002", text(R.id.phone_text));
        // Pink is user 10002's avatar, so the card loaded the scanned user's image, not the
        // logged-in user's.
        assertEquals(PINK, centre(R.id.head_img));
        assertEquals("zwtuser://user-" + server.dataKeyOf("10002"), decode(R.id.code_img));
    }

    // ---- helpers ----

    private Activity mine() throws InterruptedException {
        // Fails here if the login did not reach HomeActivity, so later steps never run on the
        // wrong screen.
        assertEquals(HomeActivity.class, loginAs("10001", "123456").getClass());
        return click(R.id.mine_layout);
    }

    /**
     * Views are always looked up in the current activity, so the result depends on the last
     * navigation.
     */
    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    private String row(int id) {
        // Info rows are compound views; the shown value sits in their value_text child.
        return ((TextView) host.current().findViewById(id).findViewById(R.id.value_text)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events, replacing whatever the field held.
     */
    private void type(int id, String value) {
        ((EditText) host.current().findViewById(id)).setText(value);
    }

    private int centre(int id) {
        // Looks the view up in the current activity, then samples it as the static overload does.
        return centre(host.current().findViewById(id));
    }

    private static int centre(View view) {
        // The ImageView must hold a BitmapDrawable, otherwise the cast throws. For a 400 × 300
        // bitmap the sampled pixel is (200, 150).
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int[] solid(int width, int height, int color) {
        // One ARGB int per pixel in row order, as Bitmap.createBitmap expects for a stride equal
        // to the width.
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, color);
        return pixels;
    }

    /** Clicks the view under root whose text is the given one. */
    private void tap(View root, String label) throws InterruptedException {
        // Runs pending main-thread work first, so a dialog just shown has its views before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View found = find(root, label);
        assertTrue("no view " + label, found != null);
        found.performClick();
        // Lets whatever the click started finish before the caller continues.
        settle();
    }

    private static View find(View v, String label) {
        // Buttons and edit fields are TextViews too, so they match as well; contentEquals also
        // compares styled CharSequence text.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first, children in order, so the first match in layout order wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no view under v has exactly that text.
        return null;
    }

    private String decode(int id) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) host.current().findViewById(id)).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Reads all pixels with a stride of w, giving the packed ARGB array that
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Binarises the image and lets MultiFormatReader find and read the code; it throws when no
        // code is found, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
