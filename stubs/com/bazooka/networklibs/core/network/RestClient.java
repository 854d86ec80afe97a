// Stand-in for the maker's network library client: Retrofit (2.0.0-beta2, Gson) services on NetworkConfig's base URL.
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestClient {
    private static RestClient instance;
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private final Class<?> serviceClass;

    private RestClient(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient(ApiService.class);
        }
        return instance;
    }

    /** A client whose getCustomService() builds serviceClass, a Retrofit interface of the app. */
    public static RestClient getInstance(Class<?> serviceClass) {
        return new RestClient(serviceClass);
    }

    public ApiService getService() {
        return retrofit().create(ApiService.class);
    }

    public Object getCustomService() {
        return retrofit().create(serviceClass);
    }

    /** Built on first use, and again if NetworkConfig.init gave another base URL since. */
    private static synchronized Retrofit retrofit() {
        String baseUrl = NetworkConfig.getBaseUrl();
        if (baseUrl == null) {
            throw new IllegalStateException("NetworkConfig.init was not called");
        }
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
