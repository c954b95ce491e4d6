/*
 * Stand-in for the ad service's interstitial (com.google.android.gms.ads), which is not rebuilt
 * here: loading needs no network and marks the ad loaded; show() only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
        // This stub sets the flag at once and never fails, whereas the library loads over the
        // network and reports later.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "Interstitial ad shown");
    }
}
