/*
 * Captures part of the AndEngine scene to an image file. Callers call set with the rectangle
 * first, then capture. The rectangle fields are read only when the delayed task runs, so a set
 * made before the delay ends changes what is captured. The output format is one static value
 * shared by every instance.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.os.Handler;
import android.os.Looper;

import base.libs.andengine.BaseGame;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnCapture;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;

/**
 * Saves a rectangle of the screen's scene as an image. The rectangle (set before capture) is in
 * window pixels with (x, y) its bottom-left corner, y counted up from the window's bottom.
 */
public class MyScreenCapture {
    /** Format of the saved file; callers set it before capture. */
    public static ScreenCapture.FORMAT_IMAGE_SAVE SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.PNG;

    private int pXStart;
    private int pYStart;
    private int pWidth;
    private int pHeight;

    public void set(int pXStart, int pYStart, int pWidth, int pHeight) {
        this.pXStart = pXStart;
        this.pYStart = pYStart;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    /**
     * After delayMillis (on the main thread, so the scene has drawn any change made just before),
     * captures the rectangle of the activity's scene into fileName under
     * AppConst.PATH_FILE_SAVE_PHOTO, or into fileName itself when it holds a '/' (a full path).
     * onSuccess(path) or onFail() follow on the main thread.
     */
    public void capture(final BaseGame activity, String fileName, int delayMillis, final OnCapture onCapture) {
        // Example: "collage.png" becomes AppConst.PATH_FILE_SAVE_PHOTO + "collage.png", so that
        // constant has to end with a separator. "/a/b.png" is used as given.
        final String pathFile = fileName.contains("/") ? fileName : AppConst.PATH_FILE_SAVE_PHOTO + fileName;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Scene scene = activity.getEngine().getScene();
                final ScreenCapture screenCapture = new ScreenCapture();
                // ScreenCapture is an entity that records the frame while it is drawn, so it has
                // to be attached to the current scene first.
                scene.attachChild(screenCapture);
                screenCapture.capture(pXStart, pYStart, pWidth, pHeight, pathFile, SC_FORMAT_IMAGE_SAVE,
                        new ScreenCapture.IScreenCaptureCallback() {
                            @Override
                            public void onScreenCaptured(String pFilePath) {
                                // The capture entity is detached on success and on failure alike,
                                // so no capture leaves an extra child in the scene.
                                screenCapture.detachSelf();
                                onCapture.onSuccess(pFilePath);
                            }

                            @Override
                            public void onScreenCaptureFailed(String pFilePath, Exception pException) {
                                screenCapture.detachSelf();
                                onCapture.onFail();
                            }
                        });
            }
        }, delayMillis);
    }
}
