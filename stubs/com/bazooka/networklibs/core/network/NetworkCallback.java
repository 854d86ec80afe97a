// Stand-in for the maker's network library callback: Retrofit's answer as onSuccess(body) or onFailed(error).
package com.bazooka.networklibs.core.network;

import android.util.Log;

import com.bazooka.networklibs.NetworkConfig;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/** Retrofit (2.0.0-beta2) calls back on the main looper on Android, so both outcomes arrive on the main thread. */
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
