// Stand-in for the maker's AdMob wrapper: never delivers an ad (interstitials unloaded, banner slots empty).
package dg.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AdmobAds {
    private static AdmobAds instance;

    /** Null until iniInterstitialAd; then an interstitial that never finishes loading. */
    public InterstitialAd interstitialAd;

    public static synchronized AdmobAds getInstance() {
        if (instance == null) {
            instance = new AdmobAds();
        }
        return instance;
    }

    /** Whether banners are shown: never, since none ever loads. */
    public boolean isShow() {
        return false;
    }

    public void iniInterstitialAd(Activity activity, String adUnitId) {
        interstitialAd = new InterstitialAd();
    }

    /** Nothing is loaded to show: the listener hears onAdFailedToLoad on the main thread. */
    public void showInterstitialAd(final MyInterstitialAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad();
            }
        });
    }

    /** The banner never loads, so layoutAds is left empty. */
    public void addAdView_For_LayoutView(Activity activity, LinearLayout layoutAds, String adUnitId,
                                         boolean isSmartBanner) {
    }

    public void onDestroyAdView() {
        // no banner view is ever made
    }

    public static class InterstitialAd {
        public boolean isLoaded() {
            return false;
        }
    }

    public interface MyInterstitialAdListener {
        void onAdOpened();

        void onAdFailedToLoad();

        void onAdLeftApplication();

        void onAdLoaded();

        void onAdClosed();
    }
}
