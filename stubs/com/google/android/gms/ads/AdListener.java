package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the ad SDK isn't served here; see README): the callbacks
 * the app overrides, each empty until overridden. They come on the main thread.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
