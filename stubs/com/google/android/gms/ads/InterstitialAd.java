// Stand-in for the ads SDK's interstitial (the SDK is not served): it never loads an ad, so none is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        // Always false here; the SDK's interstitial returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
