/*
 * Lazily builds one shared AdMob interstitial and one InMobi interstitial. Each is created and
 * given its first load on its first get call, and the same object is returned after that. Callers
 * reload the AdMob ad through loadAdMobInterstitial.
 */
package com.renmeza.video.indianapps.common;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

/** Holds the app's two interstitial ads, each made once and loading from then on. */
public class AdsManager {
    private static AdsManager instance;
    private InterstitialAd adMobInterstitial;
    private InMobiInterstitial inMobiInterstitial;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public InterstitialAd getAdMobInterstitial(Activity activity) {
        if (adMobInterstitial == null) {
            adMobInterstitial = new InterstitialAd(activity.getApplicationContext());
            loadAdMobInterstitial();
        }
        return adMobInterstitial;
    }

    /**
     * Requires getAdMobInterstitial to have run first; before that the field is null and this call
     * throws NullPointerException.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial.loadAd();
    }

    public InMobiInterstitial getInMobiInterstitial(Activity activity) {
        if (inMobiInterstitial == null) {
            // The listener overrides nothing, so load and dismiss callbacks do nothing unless
            // another listener is set later.
            inMobiInterstitial = new InMobiInterstitial(activity.getApplicationContext(), 0, new InterstitialAdEventListener() {
            });
            inMobiInterstitial.load();
        }
        return inMobiInterstitial;
    }
}
