/*
 * Wraps the ads SDK. The interstitial starts loading as soon as an AdManager is built, and
 * showInterstitial shows it only if that load has finished, otherwise it does nothing. Banners
 * load into whatever view is passed in.
 */
package dev.ralrito.alafasi.AdMob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    private final InterstitialAd interstitialAd;

    public AdManager(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAdmobBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }
}
