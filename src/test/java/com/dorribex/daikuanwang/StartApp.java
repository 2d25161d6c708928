package com.dorribex.daikuanwang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorribex.daikuanwang.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host here, Robolectric: launches SplashActivity, the manifest's launcher,
 * against the backend at HttpPost's address (the stand-in in stubs/) and prints the screen it
 * reached. Not part of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        Intent next = null;
        Dialog dialog = null;
        while (System.currentTimeMillis() < deadline && next == null && dialog == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(splash).getNextStartedActivity();
            dialog = ShadowDialog.getLatestDialog();
        }
        if (next != null) {
            System.out.println("Reached: " + next.getComponent().getClassName());
        } else if (dialog != null) {
            System.out.println("Reached: SplashActivity, showing the agreement dialog (" + dialog.getClass().getSimpleName() + ")");
        } else {
            System.out.println("Reached: SplashActivity, still waiting for getApi (is the backend stand-in running?)");
        }
    }
}
