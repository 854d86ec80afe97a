/*
 * Application subclass that sets up shared helpers once per process: T, SharePrefUtils, the
 * network layer pointed at SERVER_ENDPOINT, AppUtils.getDefaultTracker, and L logging keyed to
 * DEV_MODE.
 */
package com.selravik.grid.camera.collage.frame;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {

    public final static boolean DEV_MODE = BuildConfig.DEV_MODE;

    @Override
    public void onCreate() {
        super.onCreate();

        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());

        // Network
        NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, DEV_MODE);

        AppUtils.getDefaultTracker(this);
        L.setDEBUG(DEV_MODE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are loaded before
        // onCreate touches any class in them.
        MultiDex.install(this);
    }
}
