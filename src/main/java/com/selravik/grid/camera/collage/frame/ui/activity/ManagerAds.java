/*
 * Picks and shows full-screen interstitial ads from two networks, with Facebook tried first and
 * AdMob as the fallback. getInstance builds one shared instance. Its initAds starts a network
 * request for ad-control settings, reads the settings cached by an earlier run, and starts loading
 * an interstitial. The fetched settings are only written to shared preferences, so they take
 * effect the next time initAds runs on a rebuilt instance. showFullBanner displays whichever ad is
 * ready and reports the outcome through OnListenerManagerAds, and reloadAds restarts loading when
 * no Facebook ad is ready.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import android.app.Activity;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.AppUtils;
import com.bazooka.networklibs.core.model.ControlAds;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

public class ManagerAds {
    private final String TAG = "ManagerAds";
    /**
     * Stays null until getInstance runs and is set back to null by OnDestroy.
     */
    public static ManagerAds managerAds = null;
    /**
     * Set from the cached control settings in initAds. The anonymous listeners read this field
     * when their callbacks fire, so later setAdmob calls change their behaviour.
     */
    private boolean isAdmob = false;
    private boolean isFacebook = false;
    private Activity activity;
    private ControlAds controlAds;

    /**
     * Only the first call's activity is used. Later calls return the existing instance without
     * reinitialising, even when given another activity.
     */
    public static ManagerAds getInstance(Activity activity) {
        if (managerAds == null) {
            managerAds = new ManagerAds();
            managerAds.initAds(activity);
        }
        return managerAds;
    }

    /**
     * Needs getInstance to have been called first, because it calls through managerAds before
     * clearing it.
     */
    public static void OnDestroy() {
        managerAds.onDestroy();
        managerAds = null;
    }

    /**
     * The request runs asynchronously and only writes to preferences. The in-memory controlAds
     * therefore comes from the cache alone. On a first launch the cache is empty, so both networks
     * default to "true": Facebook loads, and AdMob loads only if Facebook reports an error.
     */
    public void initAds(Activity activity) {
        this.activity = activity;
        getSettingAdsFromURL(activity);
        controlAds = new ControlAds();
        controlAds.setAdmob("true");
        controlAds.setFacebook("true");
        // The empty default means no settings have been cached yet.
        String jsonControl = SharePrefUtils.getString(AppConst.KEY_SAVE_SETTING_ADS, "");
        if (jsonControl.length() != 0) {
            Gson gson = new Gson();
            // Replaces the defaults entirely. If a field is missing from the cached JSON it comes
            // back null, and Boolean.parseBoolean(null) is false, so that network is treated as
            // disabled.
            controlAds = gson.fromJson(jsonControl, ControlAds.class);
            L.d(TAG, "READ JSON CONTROL ADS FROM CACHE: " + jsonControl);
        }

        // parseBoolean accepts "true" in any letter case; every other value gives false.
        isAdmob = Boolean.parseBoolean(controlAds.getAdmob());
        isFacebook = Boolean.parseBoolean(controlAds.getFacebook());

        //Check control khoi tao
        if (isFacebook) {
            // This load-time listener reacts only to errors, falling back to loading an AdMob
            // interstitial when the Facebook load fails.
            FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onInterstitialDismissed() {
                }

                @Override
                public void onError() {
                    //load admob
                    if (isAdmob) {
                        AdmobAds.getInstance().iniInterstitialAd(activity, "YOUR_ADMOB_INTERSTITIAL_ID");
                    }

                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onInterstitialDisplayed() {
                }
            });
            FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_INTERSTITIAL_ID");

            L.d(TAG, "LOAD FULL SCREEN FACEBOOK");

        } else if (isAdmob) {
            AdmobAds.getInstance().iniInterstitialAd(activity, "YOUR_ADMOB_INTERSTITIAL_ID");
        }


    }


    /**
     * Does nothing at all while a Facebook interstitial is already loaded, whatever the flags say.
     * Otherwise it mirrors initAds, except that AdMob is only loaded when its interstitial is
     * absent or not yet loaded, so a ready AdMob ad is not replaced.
     */
    public void reloadAds(Activity activity) {
        if (FacebookAds.getInstance().interstitialAd == null || !FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
            //Check control khoi tao
            if (isFacebook) {
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onInterstitialDismissed() {
                    }

                    @Override
                    public void onError() {
                        //load admob
                        if (isAdmob &&
                                (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded())) {
                            AdmobAds.getInstance().iniInterstitialAd(activity, "YOUR_ADMOB_INTERSTITIAL_ID");
                        }

                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onInterstitialDisplayed() {
                    }
                });
                FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_INTERSTITIAL_ID");

            } else if (isAdmob &&
                    (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded())) {
                AdmobAds.getInstance().iniInterstitialAd(activity, "YOUR_ADMOB_INTERSTITIAL_ID");
            }
        }
    }

    /**
     * The request is keyed by the app's package name. A successful reply overwrites the cached
     * JSON that initAds reads. Failures are only logged, so the previous cache stays in use.
     */
    private void getSettingAdsFromURL(final Activity activity) {
        RestClient.getInstance().getService().getSettingAds(activity.getPackageName()
        ).enqueue(new NetworkCallback<NetResponse<SettingAds>>() {
            @Override
            public void onSuccess(NetResponse<SettingAds> model) {
                SettingAds settingAds = model.getData();
                ControlAds contolAds = settingAds.getControlAds();
                // A reply without the control-ads object leaves the cached settings as they are.
                if (contolAds == null) {
                    return;
                }
                Gson gson = new Gson();
                String jsonControl = gson.toJson(contolAds);
                SharePrefUtils.putString(AppConst.KEY_SAVE_SETTING_ADS, jsonControl);
                L.d(TAG, "SAVE JSON CONTROL: " + jsonControl);
            }

            @Override
            public void onFailed(NetworkError error) {
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }


    /**
     * If Facebook is enabled and its ad is loaded, the Facebook ad is shown. The caller then gets
     * OnCloseAds(true) on dismissal or false on error. Every other case goes to
     * showFullBannerAdmob. Setting this listener replaces the load-time listener, so a Facebook
     * error while showing no longer triggers the AdMob fallback load.
     */
    public void showFullBanner(final OnListenerManagerAds onListenerManagerAds) {
        if (isFacebook) {
            if (FacebookAds.getInstance().interstitialAd != null && FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onInterstitialDismissed() {
                        if (onListenerManagerAds != null) {
                            onListenerManagerAds.OnCloseAds(true);
                        }
                    }

                    @Override
                    public void onError() {
                        if (onListenerManagerAds != null) {
                            onListenerManagerAds.OnCloseAds(false);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onInterstitialDisplayed() {
                        L.d(TAG, "Show full screen FACEBOOK");
                    }
                });
                FacebookAds.getInstance().showInterstitialAd();
            } else {
                showFullBannerAdmob(onListenerManagerAds);
            }
        } else {
            showFullBannerAdmob(onListenerManagerAds);
        }
    }


    /**
     * The isAdmob flag is not consulted here, so an AdMob ad that is already loaded is shown even
     * when AdMob is disabled. When there is no ad, or it has not finished loading,
     * OnCloseAds(false) is called immediately, so the caller can continue without waiting.
     */
    public void showFullBannerAdmob(final OnListenerManagerAds onListenerManagerAds) {
        if (AdmobAds.getInstance().interstitialAd == null) {
            if (onListenerManagerAds != null) {
                onListenerManagerAds.OnCloseAds(false);
            }
        } else if (AdmobAds.getInstance().interstitialAd != null && !AdmobAds.getInstance().interstitialAd.isLoaded()) {
            if (onListenerManagerAds != null) {
                onListenerManagerAds.OnCloseAds(false);
            }
        } else {
            AdmobAds.getInstance().showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
                @Override
                public void onAdOpened() {
                    L.d(TAG, "Show full screen ADMOB");
                }

                @Override
                public void onAdFailedToLoad() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    // Fires only after a shown AdMob ad is closed; load failures at this stage are
                    // ignored.
                    if (onListenerManagerAds != null) {
                        onListenerManagerAds.OnCloseAds(true);
                    }
                }
            });
        }
    }

    /**
     * Releases only the Facebook resources; the AdMob interstitial is left as it is.
     */
    public void onDestroy() {
        //DESTRY Facebook
        FacebookAds.getInstance().onDestroy();

    }


    public boolean isAdmob() {
        return isAdmob;
    }

    /**
     * Changes which network later show and reload calls use, but does not load or cancel anything
     * by itself.
     */
    public void setAdmob(boolean admob) {
        isAdmob = admob;
    }


    public boolean isFacebook() {
        return isFacebook;
    }

    /**
     * As with setAdmob, this takes effect only on later calls.
     */
    public void setFacebook(boolean facebook) {
        isFacebook = facebook;
    }


    /**
     * isClose is true when an ad was shown and then closed, and false when no ad could be shown or
     * the Facebook ad failed.
     */
    public interface OnListenerManagerAds {
        void OnCloseAds(boolean isClose);
    }

}
