/*
 * Retrofit interface that fetches the frame and sticker catalogues; each call sends a locale query
 * and returns a Call wrapping NetResponse<Data>, with paths resolved against the configured base
 * URL.
 */
package com.selravik.grid.camera.collage.frame;

import com.selravik.grid.camera.collage.frame.ui.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppService {

    @GET("APP_DG/APP/PhotoEditor/Frames/GridCameraCollage_SampleStudio_PhotoFrames.php")
    Call<NetResponse<Data>> getListPhotoFrames(@Query("locale") String locale);

    @GET("APP_DG/APP/PhotoEditor/Sticker/GridCameraCollage_SampleStudio_Stickers.php")
    Call<NetResponse<Data>> getListSticker(@Query("locale") String locale);
}
