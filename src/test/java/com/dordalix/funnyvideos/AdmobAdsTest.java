/*
 * Checks under Robolectric that each AdmobAds show method reports through the listener whether an
 * ad was shown or nothing was ready, closes the dialog it opened, and then starts the requested
 * screen or no screen. One InterstitialAd is shared through the static
 * Splash_Screen.ADMOBInterstitialAd, so the calls run in a fixed order: first with nothing loaded,
 * then after an explicit load, then relying on each dismissed ad to request the next one. Listener
 * events go into a list that the helper consumes oldest first.
 */
package com.dordalix.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {
    /**
     * The listener records "shown" on dismissal and "empty" when no ad was ready; its other
     * callbacks record nothing.
     */
    private final List<String> events = new ArrayList<>();
    private final AdmobAds.OnIntertistialAdsListner listener = new AdmobAds.OnIntertistialAdsListner() {
        public void onAdsLoaded() {
        }

        public void onAdsFailedToLoad(int i) {
        }

        public void onAdsDismissed() {
            events.add("shown");
        }

        public void onAdClicked() {
        }

        public void onLoggingImpression() {
        }

        public void onAllEmpty() {
            events.add("empty");
        }
    };

    /**
     * Removes the oldest event, so each show call needs exactly one check. A null class means no
     * activity may have been started.
     */
    private void assertAfterShow(String event, Activity from, Class<?> started) {
        assertEquals(event, events.remove(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            assertNull(next);
        } else {
            assertEquals(started.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void eachShowCallNavigatesAsAskedShowsTheAdAndDismissesItsHud() {
        Activity home = Robolectric.setupActivity(MainActivity.class);
        // A fresh, unloaded ad makes the first call take the empty path.
        Splash_Screen.ADMOBInterstitialAd = new InterstitialAd(home);
        AdmobAds ads = new AdmobAds();

        ads.showadmobads(home, MyAlbumActivity.class, listener);
        assertAfterShow("empty", home, MyAlbumActivity.class);

        Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Idling the main looper lets the load finish before the next call, which expects an ad to
        // be shown.
        shadowOf(Looper.getMainLooper()).idle();
        ads.showadmobads(home, MyAlbumActivity.class, listener);
        assertAfterShow("shown", home, MyAlbumActivity.class);
        // Each closed ad asks for the next one.
        shadowOf(Looper.getMainLooper()).idle();
        ads.showadmobadswithintent(home, new Intent(home, Videolist.class), listener);
        assertAfterShow("shown", home, Videolist.class);
        // A dialog needs an activity window, so a plain Context gets no HUD.
        ShadowDialog.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK. The
        // looper has not been idled since the last dismissal, so the next ad has not loaded yet
        // and this call reports "empty".
        ads.showadmobadswithintent(app, new Intent(app, Videolist.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), listener);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("empty", events.remove(0));
        assertEquals(Videolist.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Each idle here lets the ad requested on the last dismissal load, so the following call
        // shows one.
        shadowOf(Looper.getMainLooper()).idle();
        ads.showadmobadswithoutintent(home, listener);
        assertAfterShow("shown", home, null);
        shadowOf(Looper.getMainLooper()).idle();
        ads.showadmobnoactivity(home, listener);
        assertAfterShow("shown", home, null);
    }
}
