/*
 * Makes sure the save, temp and share directories exist, then creates empty files at the two
 * AppConst hide paths.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.content.Context;

import com.selravik.grid.camera.collage.frame.AppConst;

import java.io.File;
import java.io.IOException;

import mylibsutil.util.L;

/**
 * Makes the folders photos are saved in, and the .nomedia files that keep the temp and share
 * folders out of the gallery. Safe to call before every save.
 */
public class MyFile {

    public static void init(Context context) {
        // The result of mkdirs is ignored, so a folder that is already there is left as it is.
        new File(AppConst.PATH_FILE_SAVE_PHOTO).mkdirs();
        new File(AppConst.TEMP_PHOTO).mkdirs();
        new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO).mkdirs();
        createNoMedia(AppConst.HIDE_FOLDER_TEMP_PHOTO);
        createNoMedia(AppConst.HIDE_FOLDER_SHARE);
    }

    private static void createNoMedia(String path) {
        try {
            // createNewFile leaves an existing file untouched and returns false. An IOException is
            // only logged.
            new File(path).createNewFile();
        } catch (IOException e) {
            L.e("MyFile: " + path + " " + e.getMessage());
        }
    }
}
