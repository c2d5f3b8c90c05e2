/*
 * Keeps one AdMob interstitial in a static field shared by all callers. loadInterstitial replaces
 * it with a newly requested ad, isInterstitialLoaded reports whether it is ready, and
 * showInterstitial shows it and then clears the field.
 */
package aspiring.pipselfie.camera;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdHelper {

    private static InterstitialAd interstitialAd;

    public static void loadInterstitial(Context mContext) {

        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(mContext.getResources().getString(R.string.interestial_id));
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }

    public static boolean isInterstitialLoaded() {
        return interstitialAd != null ? interstitialAd.isLoaded() : false;
    }

    public static void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show();
            // Clearing the field makes isInterstitialLoaded return false until loadInterstitial is
            // called again.
            interstitialAd = null;
        }
    }

}
