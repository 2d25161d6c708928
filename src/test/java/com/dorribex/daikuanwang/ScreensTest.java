/*
 * Checks single screens outside the main tabs: WebViewActivity's title and loaded URL, the apply
 * button of DCProductDetailsActivity with its addRecord call and two outcomes, and
 * TextHintDialog's setters and button callbacks. Screens receive their input through the extras
 * bundle given to launch. Each backend reply is queued with answer before the click that makes the
 * call.
 */
package com.dorribex.daikuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorribex.daikuanwang.dialog.TextHintDialog;
import com.dorribex.daikuanwang.ui.WebViewActivity;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.ui.main.mainB.DCProductDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ScreensTest extends AppTest {

    @Test
    public void webPageShowsTitleAndLoadsUrlWithJavaScript() {
        // WebViewActivity takes its title bar text and the page to load from the title and url
        // extras.
        Bundle extras = new Bundle();
        extras.putString("title", "A");
        extras.putString("url", "https://loan.example/1");
        WebViewActivity activity = launch(WebViewActivity.class, extras);
        assertEquals("A", ((TextView) activity.findViewById(R.id.webview_titlebar)).getText().toString());
        WebView web = activity.findViewById(R.id.webview);
        // shadowOf reads Robolectric's record of the last URL given to the WebView, since no page
        // is really fetched.
        assertEquals("https://loan.example/1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /**
     * Opens the details for product 7 named G, checks that the title bar shows the name, and
     * presses apply. Callers queue the addRecord reply beforehand because the click makes the
     * call.
     */
    private DCProductDetailsActivity details() {
        Bundle extras = new Bundle();
        extras.putInt("id", 7);
        extras.putString("name", "G");
        DCProductDetailsActivity activity = launch(DCProductDetailsActivity.class, extras);
        assertEquals("G", ((TextView) activity.findViewById(R.id.dc_titlebar)).getText().toString());
        activity.findViewById(R.id.tv_dc_apply).performClick();
        return activity;
    }

    @Test
    public void productDetailsApplyRecordsAndOpensThePage() {
        // A code of 0 with a url in the data is the success case; that url is passed on to the web
        // page together with the product name as its title.
        answer("addRecord", 0, "{\"url\":\"https://loan.example/7\"}");
        details();
        Intent web = started();
        // The request body carries the id extra as productId.
        assertEquals("{\"productId\":7}", sent("addRecord"));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("G", web.getStringExtra("title"));
        assertEquals("https://loan.example/7", web.getStringExtra("url"));
    }

    @Test
    public void productDetailsOnALostSessionGoToLogin() {
        // Code 33 with null data is handled as a lost session: the screen opens LoginActivity and
        // finishes itself.
        answer("addRecord", 33, "null");
        DCProductDetailsActivity activity = details();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hintDialogShowsItsTextsAndCallsTheButtonsListener() {
        List<String> clicks = new ArrayList<>();
        // Each setter returns the dialog, so the chain configures it before show, using the
        // application as context with no activity.
        TextHintDialog dialog = new TextHintDialog(RuntimeEnvironment.getApplication())
                .setTitleText("T").setContentText("C").setContentTextColor(Color.RED).setRightBtnTextSize(20)
                .setLeftBtnText("L").setRightBtnText("R")
                .setOnClickListener(new TextHintDialog.OnClickListener() {
                    @Override
                    public void leftBtnClick() {
                        clicks.add("left");
                    }

                    @Override
                    public void rightBtnClick() {
                        clicks.add("right");
                    }
                });
        dialog.show();
        TextView content = dialog.findViewById(R.id.tv_contet);
        assertEquals("C", content.getText().toString());
        assertEquals(Color.RED, content.getCurrentTextColor());
        assertEquals("L", ((TextView) dialog.findViewById(R.id.tv_leftBtn)).getText().toString());
        // A button click calls its listener method and closes the dialog, which is why it is shown
        // again before the left button is pressed.
        dialog.findViewById(R.id.tv_rightBtn).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.tv_leftBtn).performClick();
        // The order of the list shows that each click reached its own method exactly once.
        assertEquals(List.of("right", "left"), clicks);
    }
}
