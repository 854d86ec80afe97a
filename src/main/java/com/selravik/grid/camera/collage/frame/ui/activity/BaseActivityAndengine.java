/*
 * Base activity for the app's AndEngine screens, built on BaseGame. It makes the window full
 * screen, sends a tracker event on each resume, and offers shared helpers: update checks against a
 * remote AppInfo, EXIF-based rotation and square center-cropping of bitmaps, and fragment
 * transactions. Every fragment helper goes through operatorTransaction, which tags each fragment
 * with its class's simple name, so popping and lookup by tag depend on that naming.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import base.libs.andengine.BaseGame;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.AppUtils;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.network.RestClient;

import java.io.IOException;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;
import mylibsutil.util.ViewUtils;

@SuppressWarnings("deprecation")
public class BaseActivityAndengine extends BaseGame {


    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is added, so the no-title and
        // full-screen settings come before super.onCreate, which builds the engine's view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());

    }

    @Override
    protected void onDestroy() {
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }

    public void openDownloadApp(String packageName) {
        ExtraUtils.openMarket(this, packageName);
    }

    public void cacheData(String data){
        SharePrefUtils.putString(AppConst.SHARE_PREFS_MORE_APP, data);
    }

    /**
     * Stores the store account from appInfo whenever appInfo is non-null, but shows the dialog
     * only when the remote version code is strictly greater than the installed one. For example,
     * remote 12 against installed 12 shows nothing. A force-update value of "YES" or "yes" both
     * count as forced.
     */
    public void updateApp(Activity activity, AppInfo appInfo) {
        if (appInfo != null) {
            AppConst.NAME_STORE = appInfo.getAcc();
            int newVersionCode = appInfo.getVersionCode();
            if (newVersionCode > AppUtils.getVersionCode()) {
                boolean isForce = appInfo.getForceUpdate()
                        .equalsIgnoreCase("yes");
                showUpdateDialog(activity, appInfo.getUrlSwitch(), isForce);
            }
        }
    }

    /**
     * Builds one click handler shared by the forced and optional dialogs. A blank urlSwitch opens
     * this app's own store page, and anything else is opened as a browser URL.
     */
    public void showUpdateDialog(final Activity activity,
                                 final String urlSwitch, boolean isForceUpdate) {
        DialogInterface.OnClickListener onUpdate = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ExtraUtils.isBlank(urlSwitch)) {
                    ExtraUtils.openMarket(activity, getPackageName());
                } else {
                    ExtraUtils.openBrowser(activity, urlSwitch);
                }
            }
        };

        if (isForceUpdate) {
            AppUtils.showForceUpdateDialog(this, onUpdate);
        } else {
            AppUtils.showUpdateDialog(this, onUpdate, null);
        }
    }

    /**
     * Rotates by the EXIF orientation of the file at pathFile. A missing tag reads as 1, and
     * orientations other than 90, 180 and 270 (such as flips) leave the bitmap unchanged. If the
     * EXIF read throws IOException, the input bitmap comes back unrotated.
     */
    public Bitmap autoRotateBitmap(Bitmap mBitmap, String pathFile) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(pathFile);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 270);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * Cuts the largest centered square from the bitmap. A 1200x800 bitmap gives px = (1200 - 800)
     * / 2 = 200, so the result is the 800x800 region starting at x = 200. A square input is
     * returned as the same object, and a null input returns null.
     */
    public Bitmap cropCenterBitmap(Bitmap bitmap) {
        Bitmap newBitmap = null;
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            if (bitmap.getWidth() > bitmap.getHeight()) {
                int px = (bitmap.getWidth() - bitmap.getHeight());
                px = px / 2;
                newBitmap = Bitmap.createBitmap(bitmap, px, 0, bitmap.getHeight(),
                        bitmap.getHeight(), matrix, true);
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                int py = (bitmap.getHeight() - bitmap.getWidth());
                py = py / 2;
                newBitmap = Bitmap.createBitmap(bitmap, 0, py, bitmap.getWidth(),
                        bitmap.getWidth(), matrix, true);
            } else {
                newBitmap = bitmap;
            }
        }
        return newBitmap;
    }

    /**
     * Returns only the language part of the default locale, not the country.
     */
    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public enum Transaction {NONE, ADD, REPLACE, REMOVE}

    public enum BackStack {NONE, ADD_TO_BACK_STACK, POP_BACK_STACK}

    /**
     * The container ID is ignored here, because the pop branch of operatorTransaction never reads
     * it.
     */
    public void popFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.NONE,
                BackStack.POP_BACK_STACK);
    }

    public void removeFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment, BackStack backStack) {
        addFragment(android.R.id.content, fragment, backStack);
    }

    /**
     * Passes REPLACE, so whatever is in the container is swapped out rather than stacked.
     */
    public void addFragment(int containerID, Fragment fragment,
                            BackStack backStack) {
        operatorTransaction(containerID, fragment, Transaction.REPLACE,
                backStack);
    }

    /**
     * Tags the dialog with its class's canonical name, so getFragment can find it by that name. A
     * null dialog is ignored.
     */
    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager(), dialogFragment
                    .getClass().getCanonicalName());
        }
    }

    public Fragment getFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();

        return fm.findFragmentByTag(tag);
    }

    public String generateTag(Class<? extends Fragment> fClass) {
        return fClass.getSimpleName();
    }

    /**
     * The tag is always the fragment class's simple name, so two instances of one class share a
     * tag. A pop ignores the transaction type.
     */
    public void operatorTransaction(int containerID, Fragment fragment,
                                    Transaction transaction, BackStack backStack) {
        String tag;
        FragmentTransaction ft;
        FragmentManager fm;
        fm = getSupportFragmentManager();
        tag = generateTag(fragment.getClass());
        if (backStack == BackStack.POP_BACK_STACK) {
            // With flags 0, this pops entries above the most recent back-stack entry named tag and
            // keeps that entry. executePendingTransactions then applies the pop at once instead of
            // on a later frame.
            fm.popBackStack(tag, 0);
            fm.executePendingTransactions();
        } else {
            ft = fm.beginTransaction();
            switch (transaction) {
                case ADD:
                    ft.add(containerID, fragment, tag);
                    break;
                case REPLACE:
                    ft.replace(containerID, fragment, tag);
                    break;
                case REMOVE:
                    ft.remove(fragment);
                    break;
                // NONE adds no operation, but the empty transaction is still committed below.
                default:
                    break;
            }

            if (backStack == BackStack.ADD_TO_BACK_STACK) {
                ft.addToBackStack(tag);
            }

            // Commits even after the activity has saved its state, so a commit made then can be
            // lost if the activity is later restored.
            ft.commitAllowingStateLoss();
        }
    }
}
