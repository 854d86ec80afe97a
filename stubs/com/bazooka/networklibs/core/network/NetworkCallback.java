// Stand-in for the maker's network library callback: turns Retrofit's answer into onSuccess(body) or
// onFailed(error). Retrofit calls it on the main thread on Android.
package com.bazooka.networklibs.core.network;

import android.util.Log;

import com.bazooka.networklibs.NetworkConfig;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class NetworkCallback<T> implements Callback<T> {
    private static final String TAG = "NetworkCallback";

    public abstract void onSuccess(T body);

    public abstract void onFailed(NetworkError error);

    /** A non-2xx status or an empty body is a failure. */
    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null) {
            onSuccess(response.body());
        } else {
            fail(response.isSuccess() ? "empty body" : "HTTP " + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        fail(t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName());
    }

    private void fail(String message) {
        if (NetworkConfig.isDebug()) {
            Log.w(TAG, message);
        }
        onFailed(new NetworkError(message));
    }
}
