/*
 * Tests the login screen. The typed phone is trimmed and posted to the login method. A successful
 * answer stores the token and phone and opens MainActivity as a fresh task. A blank phone is
 * refused without any request, and a refused login shows the server's msg.
 */
package com.dorribex.daikuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dorribex.daikuanwang.Utils.SettingUtil;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * Types the phone and submits at once, so answers must be scripted before calling this.
     */
    private LoginActivity login(String phone) {
        LoginActivity activity = launch(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        activity.findViewById(R.id.tv_login_submit).performClick();
        return activity;
    }

    @Test
    public void loginSavesTokenAndPhoneAndOpensMainAsNewTask() {
        answer("login", 0, "{\"token\":\"tok1\"}");
        // The surrounding spaces are trimmed before sending and saving, and the login screen
        // finishes.
        LoginActivity activity = login(" 13800000000 ");
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so MainActivity opens as a fresh task.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("{\"phone\":\"13800000000\"}", sent("login"));
        assertEquals("tok1", SettingUtil.getString("KEY_TOKEN"));
        assertEquals("13800000000", SettingUtil.getString("KEY_PHON"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefused() {
        // Whitespace counts as empty, so no request reaches the server.
        login("  ");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void refusedLoginShowsTheServersMessage() {
        answer("login", 1, "null");
        LoginActivity activity = login("123");
        // Code 1 shows the msg "message 1", stores no token and keeps the screen open.
        waitUntil(() -> "message 1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SettingUtil.getString("KEY_TOKEN"));
        assertTrue(!activity.isFinishing());
    }
}
