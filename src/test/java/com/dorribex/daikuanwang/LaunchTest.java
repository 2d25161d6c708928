/*
 * Tests the splash routing. On a first run, the getApi answer is stored under KEY_API and the
 * agreement dialog appears. Agreeing stores KEY_FIRST and opens login, or main when a token
 * exists. Disagreeing finishes without saving anything. Once KEY_FIRST is set, the splash skips
 * the dialog and routes straight away.
 */
package com.dorribex.daikuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.dorribex.daikuanwang.Utils.SettingUtil;
import com.dorribex.daikuanwang.ui.Dialog.XieYiDialog;
import com.dorribex.daikuanwang.ui.SplashActivity;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTest {

    /**
     * Waits until the agreement dialog is both created and showing. By then apiType "B" must
     * already be stored.
     */
    private SplashActivity firstRun() {
        answer("getApi", 0, "{\"apiType\":\"B\"}");
        SplashActivity splash = launch(SplashActivity.class, null);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof XieYiDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("B", SettingUtil.getString("KEY_API"));
        return splash;
    }

    @Test
    public void firstRunAgreementThenLoginWithoutToken() {
        SplashActivity splash = firstRun();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xieyi_agree).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The KEY_FIRST flag is stored with its own name as its value.
        assertEquals("KEY_FIRST", SettingUtil.getString("KEY_FIRST"));
    }

    @Test
    public void agreeWithTokenOpensMain() {
        SettingUtil.putString("KEY_TOKEN", "t");
        firstRun();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xieyi_agree).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesWithoutSaving() {
        SplashActivity splash = firstRun();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_xieyi_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
        // Disagreeing leaves KEY_FIRST empty and starts no activity at all.
        assertEquals("", SettingUtil.getString("KEY_FIRST"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterRunRoutesAtOnce() {
        // With the flag already set and no token stored, the splash opens login with no dialog.
        SettingUtil.putString("KEY_FIRST", "KEY_FIRST");
        answer("getApi", 0, "{\"apiType\":\"B\"}");
        launch(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
