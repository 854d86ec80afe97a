/*
 * Base for the app's non-engine screens, giving each one the shared REST client's custom service,
 * cast to AppService, for its server calls.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.selravik.grid.camera.collage.frame.AppService;
import com.bazooka.networklibs.core.network.RestClient;

/**
 * Base of the plain (non-engine) screens: gives the app's own server calls.
 */
public class BaseActivity extends FragmentActivity {

    public AppService getAppService() {
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }
}
