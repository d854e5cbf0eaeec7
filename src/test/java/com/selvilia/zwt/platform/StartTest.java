/*
 * Launches the app from its launcher entry, waits for the splash screen to hand over to the login
 * screen, checks that the login screen's controls exist, and checks the toasts for an empty login
 * and for the forgotten-password button.
 */
package com.selvilia.zwt.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.selvilia.zwt.platform.activity.LoginActivity;
import com.selvilia.zwt.platform.activity.SplashActivity;

import org.junit.Test;

public class StartTest extends AppCase {

    @Test
    public void launcherShowsSplashThenLoginScreen() throws Exception {
        assertEquals(SplashActivity.class, host.launch().getClass());
        // settle lets the splash screen's delay run out and returns the login screen now current.
        Activity login = host.settle(3000, 20000);
        assertEquals(LoginActivity.class, login.getClass());
        for (int id : new int[] {R.id.logo_img, R.id.username_edit, R.id.password_edit, R.id.remember_layout,
                R.id.remember_check_img, R.id.automatic_login_layout, R.id.automatic_login_check_img,
                R.id.login_button, R.id.forget_password_but}) {
            assertNotNull(login.findViewById(id));
        }
        // Both fields are empty, so login is refused with a toast.
        click(R.id.login_button);
        assertEquals("账号或者密码不能为空", toast());
        click(R.id.forget_password_but);
        assertEquals("请联系管理员重置密码", toast());
    }
}
