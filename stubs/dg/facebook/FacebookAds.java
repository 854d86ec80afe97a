// Stand-in for the maker's Facebook Audience Network wrapper: never delivers an ad; loads report onError.
package dg.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

public class FacebookAds {
    private static FacebookAds instance;

    /** Null until initInterstitialAd; then an interstitial that never finishes loading. */
    public InterstitialAd interstitialAd;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MyInterstitialAdListener myInterstitialAdListener;
    private MyNativeAdAdListener myNativeAdAdListener;
    private MyAdViewAdListener myAdViewAdListener;
    private NativeAd nativeAd;

    public static synchronized FacebookAds getInstance() {
        if (instance == null) {
            instance = new FacebookAds();
        }
        return instance;
    }

    public void setMyInterstitialAdListener(MyInterstitialAdListener listener) {
        myInterstitialAdListener = listener;
    }

    public void setMyNativeAdAdListener(MyNativeAdAdListener listener) {
        myNativeAdAdListener = listener;
    }

    public void setMyAdViewAdListener(MyAdViewAdListener listener) {
        myAdViewAdListener = listener;
    }

    public void initInterstitialAd(Activity activity, String placementId) {
        interstitialAd = new InterstitialAd();
        final MyInterstitialAdListener listener = myInterstitialAdListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }
    }

    /** Shows the interstitial if it has loaded, which never happens here. */
    public void showInterstitialAd() {
    }

    public void initNativeAd(Activity activity, String placementId) {
        nativeAd = new NativeAd(activity, placementId);
        final MyNativeAdAdListener listener = myNativeAdAdListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }
    }

    public View getRenderNativeAd(Context context, NativeAdView.Type type) {
        return NativeAdView.render(context, nativeAd, type);
    }

    /** The banner for the container layoutId inside rootView never loads: the listener hears onError. */
    public void addAdView_For_LayoutView(Activity activity, int layoutId, View rootView, String placementId) {
        final MyAdViewAdListener listener = myAdViewAdListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }
    }

    public void onDestroyAdView() {
        myAdViewAdListener = null;
    }

    public void onDestroy() {
        interstitialAd = null;
        nativeAd = null;
        myInterstitialAdListener = null;
        myNativeAdAdListener = null;
    }

    public static class InterstitialAd {
        public boolean isAdLoaded() {
            return false;
        }
    }

    public interface MyInterstitialAdListener {
        void onAdLoaded();

        void onInterstitialDismissed();

        void onError();

        void onAdClicked();

        void onInterstitialDisplayed();
    }

    public interface MyNativeAdAdListener {
        void onAdLoaded();

        void onAdClicked();

        void onError();
    }

    public interface MyAdViewAdListener {
        void onError();

        void onAdLoaded();

        void onAdClicked();
    }
}
