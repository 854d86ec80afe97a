/*
 * Runs an AndEngine live wallpaper sized to the display. It builds two transparent full-screen
 * layers: the bottom one holds a photo whose path is read from shared preferences, and the top one
 * holds shooting stars and touch effects. onCreateEngineOptions stores the display size in static
 * config fields that the other wallpaper classes read. onCreateResources creates the Background
 * before onCreateScene uses it. Afterwards, onResume reloads the photo when the stored path
 * changes, and offset changes pan the background.
 */
package com.selravik.grid.camera.collage.frame.ui.livewallpaper;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService
		implements IOnSceneTouchListener {
	/**
	 * Set to the latest instance in onCreateResources; it is null before that.
	 */
	public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic;
	public Background mBackground;
	Rectangle mRectangleBg, mRectangleTop;
	StarEffects mStarEffects;
	/**
	 * Path last loaded or read from preferences; empty means no photo, and onResume compares
	 * against it to avoid reloading the same file.
	 */
	String myFilePath = "";
	/**
	 * Shared-preferences key under which the background photo's file path is read.
	 */
	public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND = "KEY_SAVE_PATH_PHOTO_BACKGROUND";

	/**
	 * Writes the display size into ConfigLibsWallpaper's static camera fields, which Background
	 * and SaoBang read later, then builds a fixed-portrait camera of exactly that size. E.g. a
	 * 1080x1920 display gives a 1080x1920 camera.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = display.getHeight();
		ConfigLibsWallpaper.CAMERA_WIDTH_REAL = display.getWidth();
		Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = "
				+ ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
		Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = "
				+ ConfigLibsWallpaper.CAMERA_WIDTH_REAL);
		mCamera = new Camera(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
				ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);

		mEngineOptions = new EngineOptions(
				true,// full-screen
				ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(
						ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
						ConfigLibsWallpaper.CAMERA_HEIGHT_REAL), mCamera);
		mEngineOptions.getRenderOptions().setDithering(true);
		mEngineOptions.getRenderOptions().setMultiSampling(true);
		return mEngineOptions;
	}

	/**
	 * Adds mRectangleBg first, so it draws beneath; it holds the photo, while mRectangleTop holds
	 * stars and touch effects above it.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		super.onCreateScene(pOnCreateSceneCallback);
		// Preferences are initialised before the getString calls below and in onResume.
		SharePrefUtils.init(this);
		mRectangleBg = new Rectangle(0f, 0f,
				ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
				ConfigLibsWallpaper.CAMERA_HEIGHT_REAL,
				getVertexBufferObjectManager());
		mRectangleBg.setColor(Color.TRANSPARENT);
		mScene.attachChild(mRectangleBg);
		// mBackground comes from onCreateResources; an empty stored path means there is no photo,
		// so nothing loads.
		if (mBackground != null) {
			myFilePath = 	SharePrefUtils.getString(
					KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
			if (myFilePath.length() != 0) {
				mBackground.reloadBackground(mRectangleBg, myFilePath);
			}
		}

		mRectangleTop = new Rectangle(0f, 0f, mRectangleBg.getWidth(),
				mRectangleBg.getHeight(), getVertexBufferObjectManager());
		mRectangleTop.setColor(Color.TRANSPARENT);
		mScene.attachChild(mRectangleTop);
		// Registers its own repeating timer on the scene
		new SaoBang(this, mRectangleTop);
		// Kept in a field so onTouchEvent can forward touches to it.
		mStarEffects = new StarEffects(this, mRectangleTop);
	}

	/**
	 * Publishes the static instance and creates Background; the finished callback comes last, so
	 * scene creation starts only once both exist.
	 */
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		super.onCreateResources(pOnCreateResourcesCallback);
		mMainLiveWallpaperServiceStatic = this;
		mBackground = new Background(this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	/**
	 * Only the horizontal offset is forwarded; vertical and pixel offsets are not used here.
	 */
	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset,
			float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
			int pYPixelOffset) {
		super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep,
				pXPixelOffset, pYPixelOffset);
		if (mBackground != null) {
			mBackground.onOffsetsChanged(pXOffset);
		}
	}

	/**
	 * Reports every scene touch as handled without acting on it; touch effects come from
	 * onTouchEvent instead.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return true;
	}

	/**
	 * Passes raw screen coordinates to StarEffects on the top layer; any exception from it is
	 * caught and dropped, so touch handling continues.
	 */
	@Override
	protected void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		try {
			if (mStarEffects != null) {
				mStarEffects.addTouch(event.getX(), event.getY(), mRectangleTop);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The null checks skip reloading when onResume arrives before resources and the scene exist;
	 * synchronized serialises calls on this instance.
	 */
	@Override
	synchronized protected void onResume() {
		super.onResume();
		// Reloads only if a photo is stored and its path has changed since it was last read.
		// myFilePath is then updated so the same path does not reload again.
		if (mBackground != null && mRectangleBg != null) {
			String filePath = 	SharePrefUtils.getString(
					KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
			if (!myFilePath.equals(filePath) && filePath.length() > 0) {
				mBackground.reloadBackground(mRectangleBg, filePath);
				myFilePath = filePath;
			}
		}
	}
}
