/*
 * Runs the splash through its delay on Robolectric's paused main looper. Nothing may start at 5.9
 * s, while at 6 s MainActivity starts, the splash finishes and its dialog is closed. A second
 * splash uses an ad stubbed as loaded whose show() does nothing, so the ad counts as still open
 * while the finished splash must keep no dialog. The home intent from the first run then builds
 * MainActivity, to check its banner and both buttons.
 */
package com.dordalix.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashOpensHomeAfterSixSecondsAndHomeOpensItsScreens() {
        Splash_Screen splash = Robolectric.setupActivity(Splash_Screen.class);
        // 5900 ms is 100 ms short of the 6 s delay, so no screen may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An ad stays open until the user closes it; the finished splash keeps no HUD meanwhile.
        Splash_Screen open = Robolectric.setupActivity(Splash_Screen.class);
        // This replaces the static ad shared across the process. isLoaded returning true and an
        // empty show() leave the ad open without any user close.
        Splash_Screen.ADMOBInterstitialAd = new InterstitialAd(open) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
            }
        };
        // Idling the full 6 s runs the splash's delayed step with the stubbed ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(open.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // One child in the placeholder means the banner view was added.
        assertEquals(1, ((RelativeLayout) main.findViewById(R.id.adplaceHolder)).getChildCount());
        main.findViewById(R.id.btnVideos).performClick();
        assertEquals(Videolist.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnMyAlbum).performClick();
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
