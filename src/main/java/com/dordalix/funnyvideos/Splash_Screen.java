/*
 * Shows a full-screen splash, starts loading an AdMob interstitial into a public static field, and
 * after six seconds hands control to AdmobAds.Admobsplashads with MainActivity as the next screen.
 * The delayed step is posted on a Handler owned by the activity, so onDestroy can drop it before
 * it fires. The interstitial's listener requests a new ad after each close, which keeps the static
 * ad loaded for later showings.
 */
package com.dordalix.funnyvideos;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash_Screen extends AppCompatActivity {

    /**
     * Static, so other classes can reach the loaded ad by name after this activity ends; each call
     * to LoadADMOBIntertistialAds replaces it with a new instance.
     */
    public static InterstitialAd ADMOBInterstitialAd;
    AdmobAds admobAds;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LoadADMOBIntertistialAds();

        // Runs after 6000 ms. Every callback in this listener is empty, so nothing here reacts to
        // the ad's outcome.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                admobAds = new AdmobAds();
                admobAds.Admobsplashads(Splash_Screen.this, MainActivity.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsFailedToLoad(int errCode) {

                    }

                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });

            }
        }, 6000L);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left or recreated before the delay opens no screen.
        handler.removeCallbacksAndMessages(null);
    }

    public void LoadADMOBIntertistialAds() {

        // Prepare the Interstitial Ad
        ADMOBInterstitialAd = new InterstitialAd(Splash_Screen.this);
        // Insert the Ad Unit ID
        ADMOBInterstitialAd.setAdUnitId(getString(R.string.admobinterstitial));

        ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Prepare an Interstitial Ad Listener
        ADMOBInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

                // A closed interstitial can't be shown again, so a new request makes the static ad
                // ready for its next showing.
                ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
    }
}
