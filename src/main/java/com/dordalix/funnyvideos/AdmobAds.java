/*
 * Shows the one interstitial ad held in Splash_Screen.ADMOBInterstitialAd behind a spinning HUD,
 * and loads banner ads into a placeholder layout. Each show method builds a HUD, may start a
 * screen, and then checks whether the shared interstitial is loaded. If it is, the method attaches
 * a fresh listener that forwards ad events to the caller's OnIntertistialAdsListner and shows the
 * ad; if not, it reports onAllEmpty and dismisses the HUD. Closing the ad dismisses the HUD and
 * requests the next ad, so the shared interstitial is refilled for the next call. The show methods
 * differ in how they navigate and when the HUD goes away.
 */
package com.dordalix.funnyvideos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;

public class AdmobAds {
    /**
     * Spinner of the latest show call, overwritten by every call. The ad callbacks read this field
     * when they fire, not when they are created, so a callback from an earlier call dismisses
     * whatever HUD is stored at that moment.
     */
    public KProgressHUD hud;
    /**
     * Banner made by the latest LoadBanner call; each call replaces it with a new AdView.
     */
    public AdView admob_banner;

    /**
     * Navigates to nextActivity and finishes the caller before the ad check. If an ad is ready, it
     * appears over the new screen. The caller is gone in every branch, so its HUD is dismissed as
     * soon as the ad is shown.
     */
    public void Admobsplashads(Activity activity, Class nextActivity, OnIntertistialAdsListner adsListener){
        // Cancellable, so the user can close the spinner with back without waiting for the ad.
        this.hud= KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        activity.startActivity(new Intent(activity, nextActivity));
        activity.finish();
        try {
            // Reads the shared static interstitial. If it is still null this throws
            // NullPointerException, and the catch below turns that into onAllEmpty, the same
            // outcome as an ad that has not loaded yet.
            if (Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                // Replaces any listener left by an earlier call, so only this caller's adsListener
                // hears this ad's events.
                Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Fires for the reload requested in onAdClosed, because this listener
                        // stays attached, so the caller may get onAdsLoaded again after the ad is
                        // closed.
                        adsListener.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Reachable only through that reload, since the ad was already loaded when
                        // this listener was set.
                        adsListener.onAdsFailedToLoad(errorCode);
                        if (hud!=null){
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Opening the ad is reported as onAdsLoaded, the same callback as a
                        // finished load, so a caller cannot tell the two apart.
                        adsListener.onAdsLoaded();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        adsListener.onAdsDismissed();
                        if (hud!=null){
                            hud.dismiss();
                        }
                        // Requests the next ad at once so a later show call finds isLoaded() true;
                        // until that load completes, such calls take the onAllEmpty branch.
                        Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                    @Override
                    public void onAdClicked() {
                        adsListener.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        adsListener.onLoggingImpression();
                    }
                });
                Splash_Screen.ADMOBInterstitialAd.show();
                hud.dismiss();
            }else{
                // Nothing to show: the caller gets onAllEmpty, the HUD is closed and no listener
                // is attached, so no other callback follows.
                adsListener.onAllEmpty();
                if (hud!=null){
                    hud.dismiss();
                }
            }
        }catch (Exception e){
            adsListener.onAllEmpty();
            if (hud!=null){
                hud.dismiss();
            }
        }
    }

    /**
     * Starts nextActivity without finishing the caller, then shows the ad if one is loaded. The
     * HUD stays up until the ad closes; on the empty or failing path it is dismissed at once.
     */
    public void showadmobads(Activity activity, Class nextActivity, OnIntertistialAdsListner adsListener){
        this.hud= KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // Started before the ad check, so the new screen opens even when no ad is loaded or the
        // check throws.
        activity.startActivity(new Intent(activity, nextActivity));

        try {
            if (Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adsListener.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adsListener.onAdsFailedToLoad(errorCode);
                        if (hud!=null){
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        adsListener.onAdsLoaded();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        adsListener.onAdsDismissed();
                        if (hud!=null){
                            hud.dismiss();
                        }
                        Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdClicked() {
                        adsListener.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        adsListener.onLoggingImpression();
                    }
                });
                // There is no dismiss after show here; the HUD stays until onAdClosed dismisses
                // it.
                Splash_Screen.ADMOBInterstitialAd.show();
            }else{
                adsListener.onAllEmpty();
                if (hud!=null){
                    hud.dismiss();
                }
            }
        }catch (Exception e){
            adsListener.onAllEmpty();
            if (hud!=null){
                hud.dismiss();
            }
        }

    }

    /**
     * Same ad flow as showadmobads without navigation; any next step is left to the listener
     * callbacks.
     */
    public void showadmobadswithoutintent(Activity activity,  OnIntertistialAdsListner adsListener){
        this.hud= KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        try {
            if (Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adsListener.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adsListener.onAdsFailedToLoad(errorCode);
                        if (hud!=null){
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                        adsListener.onAdsLoaded();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        adsListener.onAdsDismissed();
                        if (hud!=null){
                            hud.dismiss();
                        }
                        Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdClicked() {
                        adsListener.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        adsListener.onLoggingImpression();
                    }
                });
                Splash_Screen.ADMOBInterstitialAd.show();
            }else{
                adsListener.onAllEmpty();
                if (hud!=null){
                    hud.dismiss();
                }
            }
        }catch (Exception e){
            adsListener.onAllEmpty();
            if (hud!=null){
                hud.dismiss();
            }
        }

    }

    /**
     * Starts the given Intent as is, with no flags added. With a non-Activity Context the caller
     * must set FLAG_ACTIVITY_NEW_TASK itself, and no HUD is shown, as a dialog needs an activity
     * window.
     */
    public void showadmobadswithintent(Context context, Intent intent, OnIntertistialAdsListner adsListener){
        // The HUD is built but not shown yet. hud stays non-null either way, so the dismiss calls
        // below also run on a HUD that was never shown.
        this.hud= KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        if (context instanceof Activity) {
            hud.show();
        }
        // The intent is started before the ad check, whatever the outcome of that check.
        context.startActivity(intent);

        try {
            if (Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adsListener.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adsListener.onAdsFailedToLoad(errorCode);
                        if (hud!=null){
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        adsListener.onAdsLoaded();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        adsListener.onAdsDismissed();
                        if (hud!=null){
                            hud.dismiss();
                        }
                        Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                    @Override
                    public void onAdClicked() {
                        adsListener.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        adsListener.onLoggingImpression();
                    }
                });
                Splash_Screen.ADMOBInterstitialAd.show();
            }else{
                adsListener.onAllEmpty();
                if (hud!=null){
                    hud.dismiss();
                }
            }
        }catch (Exception e){
            adsListener.onAllEmpty();
            if (hud!=null){
                hud.dismiss();
            }
        }
    }

    /**
     * Same flow as showadmobadswithoutintent: no screen is started, and the HUD stays up until the
     * ad closes or the empty path dismisses it.
     */
    public void showadmobnoactivity(Activity activity, OnIntertistialAdsListner adsListener){
        this.hud= KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        try {
            if (Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adsListener.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adsListener.onAdsFailedToLoad(errorCode);
                        if (hud!=null){
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        adsListener.onAdsLoaded();
                    }

                    @Override
                    public void onAdLeftApplication() {}

                    @Override
                    public void onAdClosed() {
                        adsListener.onAdsDismissed();
                        if (hud!=null){
                            hud.dismiss();
                        }
                        Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdClicked() {
                        adsListener.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        adsListener.onLoggingImpression();
                    }
                });
                Splash_Screen.ADMOBInterstitialAd.show();
            }else{
                adsListener.onAllEmpty();
                if (hud!=null){
                    hud.dismiss();
                }
            }
        }catch (Exception e){
            adsListener.onAllEmpty();
            if (hud!=null){
                hud.dismiss();
            }
        }
    }

    /**
     * Receives the events the show methods forward. onAdsLoaded comes both when the ad opens and
     * when the post-close reload finishes, and onAllEmpty stands in for every other callback when
     * no loaded ad is available or the check throws.
     */
    public interface OnIntertistialAdsListner {
        void onAdsLoaded();
        /**
         * Gets the error code from AdListener.onAdFailedToLoad unchanged.
         */
        void onAdsFailedToLoad(int i);
        void onAdsDismissed();
        void onAdClicked();
        void onLoggingImpression();
        void onAllEmpty();
    }
    /**
     * Builds a new standard-size banner with the unit id from the admobbanner string resource and
     * starts loading it; the placeholder is filled only once a load succeeds.
     */
    public void LoadBanner(Activity activity, RelativeLayout adplaceHolder) {
        admob_banner = new AdView(activity);
        admob_banner.setAdSize(AdSize.BANNER);
        admob_banner.setAdUnitId(activity.getString(R.string.admobbanner));
        final AdRequest adRequest = new AdRequest.Builder().build();
        admob_banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Clearing first keeps a single banner in the placeholder. On a later load of
                    // the same AdView this removes the banner itself and adds it back. Any
                    // exception here is ignored.
                    adplaceHolder.removeAllViews();
                    adplaceHolder.addView(admob_banner);
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // This and the remaining callbacks only call super, so a failed banner load leaves
                // the placeholder untouched.
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        admob_banner.loadAd(adRequest);
    }
}
