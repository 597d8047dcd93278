package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's interstitial, with no network: a load succeeds on the main looper;
 * showing a loaded one opens and closes it at once, telling the listener, and it is no longer
 * loaded.
 */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading, loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void g(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void e(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad. */
    public void d(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (adListener != null) {
                    adListener.l();
                }
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Whether an ad is loading. */
    public boolean c() {
        return loading;
    }

    /** Shows the loaded ad. */
    public void j() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.m();
            adListener.f();
        }
    }
}
