// Stand-in for the maker's network library: the library's own server calls, built by RestClient.getService().
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ApiService {
    @GET("APP_DG/APP/Ads/SettingAds.php")
    Call<NetResponse<SettingAds>> getSettingAds(@Query("package") String packageName);
}
