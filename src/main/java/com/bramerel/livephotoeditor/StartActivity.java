/*
 * Starts loading an interstitial ad into a static field that outlives this activity. It then
 * launches EditGIFActivity and finishes, so the launcher never shows a screen of its own.
 */
package com.bramerel.livephotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher. It creates and loads the interstitial that EditGIFActivity shows once its frames are
 * in, then opens the editor.
 */
public class StartActivity extends AppCompatActivity {
    /** Least time in milliseconds since the stored TIMESTAMP before the interstitial shows again. */
    public static final long TIME_INTERVAL = 60 * 1000;
    /**
     * Static so that EditGIFActivity can reach the ad after this activity has finished.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        startActivity(new Intent(this, EditGIFActivity.class));
        finish();
    }
}
