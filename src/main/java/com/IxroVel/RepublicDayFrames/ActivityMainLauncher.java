/*
 * Builds the home screen: onCreate starts loading one interstitial ad into a static field that
 * other screens can reuse, begins the main-URL fetch, and wires the two buttons to start the
 * editor or the saved-pictures screen. Back replaces this screen with the app-list screen.
 */
package com.IxroVel.RepublicDayFrames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.IxroVel.RepublicDayFrames.imageoutput.ActivityImageOutput;
import com.IxroVel.RepublicDayFrames.utils.GetMainUrl;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Home screen. Loads the interstitial the other screens share, fetches the main URL, and opens the
 * editor or My Creations. Back leads to the more-apps screen.
 */
public class ActivityMainLauncher extends Activity {

    /**
     * This field is static and is replaced on every onCreate, so after a recreation it holds the
     * newest ad, which was built with that activity as its context.
     */
    public static InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_launcher);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.adm_interstitialId));
        interstitial.loadAd(new AdRequest.Builder().build());

        GetMainUrl.getAppMainUrlData(this);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityMainLauncher.this, ActivityFrameDecorator.class));
            }
        });
        findViewById(R.id.btnMyCreations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityMainLauncher.this, ActivityImageOutput.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ActivityMainLauncher.this, ApplicationListScreen.class));
        // Finishing takes the home screen off the back stack, so it is not left underneath the
        // app-list screen.
        finish();
    }
}
