/*
 * Base for the app's fragments: it gives them the REST client's default and custom service objects
 * and the device language, and clears each subclass's root view when that view is destroyed.
 */
package com.selravik.grid.camera.collage.frame.ui.fragment;

import android.support.v4.app.Fragment;

import com.selravik.grid.camera.collage.frame.AppService;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {
    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public AppService getAppService() {
        // The cast is needed because getCustomService returns a type more general than AppService.
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }

    public String getLocale() {
        // Only the language part is returned, for example "en" for a default locale of en_US, with
        // no country.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        // This runs for every subclass and is given the current root view, which can be null if
        // onCreateView made none.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }


}
