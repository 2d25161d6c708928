/*
 * Robolectric tests for the account page, the complaint form and several text-only screens. Each
 * test launches an activity through AppTest, clicks its views, and checks the outcome: the next
 * started intent, values in SettingUtil, the latest toast, or the body posted to the scripted mock
 * server. The account-page tests need a stored phone and token first, so they go through
 * settings(). The complaint tests go through feedback(), which fills in the form and submits it in
 * one step.
 */
package com.dorribex.daikuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorribex.daikuanwang.Utils.SettingUtil;
import com.dorribex.daikuanwang.dialog.SelectDialog;
import com.dorribex.daikuanwang.ui.FeedbackActivity;
import com.dorribex.daikuanwang.ui.MessageActivity;
import com.dorribex.daikuanwang.ui.info.InFoJiBenActivity;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.ui.login.YiSiZhengCeActivity;
import com.dorribex.daikuanwang.ui.login.ZhuCeXieYiActivity;
import com.dorribex.daikuanwang.ui.main.SettingActivity;
import com.dorribex.daikuanwang.ui.main.mainB.MianZheShenMingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class AccountTest extends AppTest {

    /**
     * Stores a phone to display and a token that the logout checks can later see cleared, then
     * launches the page. Each call relaunches with both values restored.
     */
    private SettingActivity settings() {
        SettingUtil.putString("KEY_PHON", "13800000000");
        SettingUtil.putString("KEY_TOKEN", "tok");
        return launch(SettingActivity.class, null);
    }

    @Test
    public void accountPageShowsPhoneAndOpensItsScreens() {
        SettingActivity activity = settings();
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_my_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_my_sq).getVisibility());
        // links and screens are parallel arrays: clicking links[i] must start screens[i].
        // started() consumes each intent, so every pass of the loop checks only the intent its own
        // click produced.
        int[] links = {R.id.tv_my_lxkf, R.id.ll_home_jkzl, R.id.tv_my_bangzhu, R.id.ll_home_jkjl};
        Class<?>[] screens = {FeedbackActivity.class, MessageActivity.class, YiSiZhengCeActivity.class, ZhuCeXieYiActivity.class};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void logoutAndCancellationClearSettingsAfterConfirming() {
        // Both the setting button and the complaint row open the same confirm dialog. Each pass
        // relaunches through settings(), so the second button starts again with the token and
        // phone in place.
        for (int button : new int[]{R.id.iv_my_setting, R.id.ll_my_tousu}) {
            SettingActivity activity = settings();
            activity.findViewById(button).performClick();
            SelectDialog dialog = (SelectDialog) ShadowDialog.getLatestDialog();
            // Cancelling must close the dialog and leave the token untouched; only the later OK
            // clears it.
            dialog.findViewById(R.id.tv_select_cancel).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("tok", SettingUtil.getString("KEY_TOKEN"));
            activity.findViewById(button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_ok).performClick();
            // After OK, both keys read back as the empty string, and the page starts login and
            // finishes itself.
            assertEquals("", SettingUtil.getString("KEY_TOKEN"));
            assertEquals("", SettingUtil.getString("KEY_PHON"));
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Name and phone carry surrounding spaces so callers can check that they are trimmed. The form
     * is submitted right away, so any server answer must be scripted before calling this.
     */
    private FeedbackActivity feedback(String content) {
        FeedbackActivity activity = launch(FeedbackActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_feedback_name)).setText(" Li ");
        ((EditText) activity.findViewById(R.id.et_feedback_phione)).setText("138 ");
        ((EditText) activity.findViewById(R.id.edt_feedback_content)).setText(content);
        activity.findViewById(R.id.txt_feedback_submit).performClick();
        return activity;
    }

    @Test
    public void complaintSendsTrimmedFieldsAndCloses() {
        // Scripted before the submit, because the dispatcher looks up the answer when the request
        // arrives.
        answer("complaint", 0, "null");
        FeedbackActivity activity = feedback("  too slow ");
        // Compared as an exact string, so key order matters: product is empty, and " Li ", "138 "
        // and "  too slow " arrive trimmed.
        assertEquals("{\"product\":\"\",\"phone\":\"138\",\"name\":\"Li\",\"content\":\"too slow\"}", sent("complaint"));
        waitUntil(activity::isFinishing);
    }

    @Test
    public void failedOrRefusedComplaintStaysWithItsText() {
        // No answer is scripted yet, so the server returns 404, the call fails and the generic
        // failure toast appears. The second submit gets code 1, whose msg "message 1" is shown
        // instead.
        FeedbackActivity activity = feedback("too slow");
        waitUntil(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        answer("complaint", 1, "null");
        activity.findViewById(R.id.txt_feedback_submit).performClick();
        waitUntil(() -> "message 1".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Neither failure closes the form or clears the typed content.
        assertEquals("too slow", ((EditText) activity.findViewById(R.id.edt_feedback_content)).getText().toString());
    }

    @Test
    public void emptyComplaintIsRefused() {
        // Whitespace-only content is rejected before any network call, so the server has counted
        // zero requests.
        FeedbackActivity activity = feedback("   ");
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void layoutOnlyScreensShowTheirText() {
        Class<?>[] screens = {MianZheShenMingActivity.class, MessageActivity.class, InFoJiBenActivity.class, YiSiZhengCeActivity.class, ZhuCeXieYiActivity.class};
        // texts[i] is the string resource expected on screens[i]. Each screen must show exactly
        // one view with that text; the failure message names the screen class.
        int[] texts = {R.string.mianze_text, R.string.message_none, R.string.info_text, R.string.privacy_text, R.string.agreement_text};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity activity = launch((Class<Activity>) screens[i], null);
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(texts[i]), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(screens[i].getName(), 1, found.size());
        }
    }
}
