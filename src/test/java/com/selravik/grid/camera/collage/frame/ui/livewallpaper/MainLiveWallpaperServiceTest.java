/*
 * Runs MainLiveWallpaperService under Robolectric and checks its scene. The saved photo is sized
 * to the screen height and shifted by the wallpaper offset, and a shooting star appears after five
 * seconds. A touch adds sparkles that remove themselves, and a photo saved later is picked up on
 * the next hide and show. Time is advanced with ShadowLooper.idleMainLooper.
 */
package com.selravik.grid.camera.collage.frame.ui.livewallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainLiveWallpaperServiceTest {

	@Test
	public void wallpaperShowsPhotoShootingStarAndSparkles() throws Exception {
		savePhoto();
		MainLiveWallpaperService service = Robolectric.setupService(MainLiveWallpaperService.class);
		WallpaperService.Engine engine = show(service);

		// The photo fills the screen height (2:1), and slides left by half its extra width.
		Sprite background = (Sprite) service.mRectangleBg.getChildByIndex(0);
		float w = ConfigLibsWallpaper.CAMERA_WIDTH_REAL, h = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
		assertEquals(2 * h, background.getWidth(), 1);
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		// For a 1080 by 1920 camera, the photo is 3840 wide, and offset 0.5 puts x at -(3840 -
		// 1080) * 0.5 = -1380.
		assertEquals(-(2 * h - w) * 0.5f, background.getX(), 1);

		// No star yet; after five seconds of engine time a shooting star flies on the top layer.
		assertEquals(0, service.mRectangleTop.getChildCount());
		// 5100 rather than 5000 ms leaves a margin past the five-second mark.
		ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);
		assertEquals(1, service.mRectangleTop.getChildCount());

		// A touch adds sparkles where touched, and they remove themselves once they have flown.
		long t = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		// Sparkles are told apart from the star by texture region, and one touch adds COUNT_STAR
		// of them.
		assertEquals(StarEffects.COUNT_STAR, countSparkles(service));
		// Index 1 is the first sparkle, since the shooting star added earlier sits at index 0.
		Sprite sparkle = (Sprite) service.mRectangleTop.getChildByIndex(1);
		// Each sparkle is centred on the touch: for a 40-pixel-wide sparkle, x = 100 - 20 = 80.
		assertEquals(100 - sparkle.getWidth() / 2, sparkle.getX(), 1);
		assertEquals(200 - sparkle.getHeight() / 2, sparkle.getY(), 1);
		ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
		assertEquals(0, countSparkles(service));
	}

	@Test
	public void photoSavedAfterStartShowsWhenTheWallpaperResumes() throws Exception {
		MainLiveWallpaperService service = Robolectric.setupService(MainLiveWallpaperService.class);
		WallpaperService.Engine engine = show(service);
		assertEquals(0, service.mRectangleBg.getChildCount());

		savePhoto();
		// The photo was saved after the engine was already up, so this hide and show is what
		// brings it in.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertEquals(1, service.mRectangleBg.getChildCount());
	}

	/** A 2:1 photo larger than the display, saved where the app stores the wallpaper's photo. */
	private static void savePhoto() throws Exception {
		File photo = File.createTempFile("wallpaper", ".jpg");
		photo.deleteOnExit();
		// The bitmap is 2:1 and filled with a solid colour, so the JPEG decodes to a real image of
		// that shape.
		Bitmap bitmap = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		SharePrefUtils.init(RuntimeEnvironment.getApplication());
		SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND,
				photo.getAbsolutePath());
	}

	private static WallpaperService.Engine show(MainLiveWallpaperService service) {
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return engine;
	}

	/**
	 * Counts only top-layer children whose texture region is the sparkle region, which leaves out
	 * the shooting star. Every child is cast to Sprite.
	 */
	private int countSparkles(MainLiveWallpaperService service) {
		int count = 0;
		for (int i = 0; i < service.mRectangleTop.getChildCount(); i++) {
			IEntity child = service.mRectangleTop.getChildByIndex(i);
			if (((Sprite) child).getTextureRegion() == service.mStarEffects.mStarEffectTTR) {
				count++;
			}
		}
		return count;
	}
}
