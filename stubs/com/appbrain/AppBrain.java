package com.appbrain;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain ad SDK, which no registry serves: it shows no ads and only logs
 * (tag "AppBrain") that one would show.
 */
public class AppBrain {
    public static final String TAG = "AppBrain";
    private static final Ads ADS = new Ads();

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static Ads getAds() {
        return ADS;
    }

    public static class Ads {
        public void showInterstitial(Context context) {
            Log.i(TAG, "an interstitial ad would show here");
        }

        public void showOfferWall(Context context) {
            Log.i(TAG, "the offer wall would show here");
        }
    }
}
