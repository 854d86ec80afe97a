/*
 * Static helpers shared by the screens. They cover the analytics tracker that every screen-view
 * hit goes through, the build's version code, alert dialogs for forced and optional updates and
 * for denied permissions, a permission check and a single-permission request, a server-error log
 * line, and the default locale's language code. The only state kept is the one cached tracker. The
 * dialog helpers only build and show a dialog, and each button's outcome is left to the listener
 * the caller passes in.
 */
package com.selravik.grid.camera.collage.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bazooka.networklibs.core.network.NetworkError;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import mylibsutil.util.L;

/**
 * App-wide helpers: analytics tracker, version, update and permission dialogs, locale.
 */
public class AppUtils {

    /**
     * Read only on the first getDefaultTracker call; every later call returns the tracker already
     * built from it.
     */
    private static final String TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";
    /**
     * Null until the first getDefaultTracker call, then shared by all callers for the life of the
     * process.
     */
    private static Tracker mTracker;

    /**
     * One tracker for the whole app, made on the first call.
     */
    public static synchronized Tracker getDefaultTracker(Application application) {
        // The method is synchronized on the class, so two threads calling at once cannot both see
        // null and create two trackers.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(application).newTracker(TRACKING_ID);
        }
        return mTracker;
    }

    /**
     * Sends a screen view named after the app.
     */
    public static void sendTracker(Application application) {
        Tracker tracker = getDefaultTracker(application);
        // The screen name is set on the shared tracker, so it stays set for any later hit sent
        // through it, not only this one.
        tracker.setScreenName(application.getString(R.string.app_name));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static int getVersionCode() {
        // Read from the generated BuildConfig, so it always equals the version code the package
        // was built with.
        return BuildConfig.VERSION_CODE;
    }

    /**
     * The user can only update: no cancel button, and back or an outside tap does not close it.
     */
    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_update)
                .setMessage(R.string.message_force_update)
                .setCancelable(false)
                .setPositiveButton(R.string.button_update, onUpdate)
                .show();
    }

    /**
     * Unlike the forced dialog, this one stays cancelable: back or an outside tap closes it
     * without calling either listener, so onCancel is not the only way out.
     */
    public static void showUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate,
                                        DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_update)
                .setMessage(R.string.message_update)
                .setPositiveButton(R.string.button_update, onUpdate)
                .setNegativeButton(R.string.button_later, onCancel)
                .show();
    }

    public static void printLogServerError(String tag, NetworkError error) {
        // A null error is logged with the text null rather than throwing, so callers may pass
        // whatever the failed request gave them.
        L.e(tag + " server error: " + (error == null ? null : error.getMessage()));
    }

    /**
     * Asks for the current grant state on each call and caches nothing, so a permission revoked in
     * settings is seen on the next call.
     */
    public static boolean isPermissionAllow(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // The answer arrives later in the activity's onRequestPermissionsResult with the same
        // requestCode, which is how the caller tells which pending action to resume.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * After a denial: explains why the permission is needed; ok asks again.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onOk,
                                      DialogInterface.OnClickListener onSkip) {
        // The dialog requests nothing itself: what retry does is up to onOk, and skip to onSkip;
        // neither is called when back dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.message_permission_deny)
                .setPositiveButton(R.string.button_retry, onOk)
                .setNegativeButton(R.string.button_skip, onSkip)
                .show();
    }

    /**
     * After a denial the system will not ask again: ok leads to the app settings.
     */
    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener onOk,
                                          DialogInterface.OnClickListener onSkip) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.message_permission_remember)
                .setPositiveButton(R.string.button_settings, onOk)
                .setNegativeButton(R.string.button_skip, onSkip)
                .show();
    }

    /**
     * Language code only, e.g. "en" or "vi".
     */
    public static String getCurrentLocale() {
        // Only the language part of the default locale, so regional variants all give one code;
        // the adapters compare it against "EN" after upper-casing.
        return Locale.getDefault().getLanguage();
    }
}
