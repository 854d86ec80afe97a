/*
 * Produces a shooting-star effect on a container shape. The constructor loads one star texture and
 * registers a repeating 5-second timer on the service's scene, so creating an instance is enough
 * to start it. Each tick spawns a sprite just above the top edge at a random x, rotates it to face
 * its diagonal path, and moves it 600 px left or right down to the camera's bottom over a random
 * duration. When the move finishes, the sprite is removed.
 */
package com.selravik.grid.camera.collage.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper {
	ITextureRegion mStarTTR;
	float pw = 0;
	TimerHandler mTimerHandler;

	public SaoBang(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService,
			final RectangularShape mRectangularShape) {
		super(mMainBaseLiveWallpaperService);
		pw = mRectangularShape.getWidth();
		// The star texture is loaded once in the constructor, and every spawned sprite shares this
		// region.
		mStarTTR = loadTextureRegion("live_wallpaper/", "sao_bang.png", 64,
				100, mListBitmapTextureAtlas);
		handlerAddSaoBang(mRectangularShape);
	}

	/**
	 * Repeating 5-second timer on the service's scene; each tick adds one star to the given shape.
	 */
	public void handlerAddSaoBang(final RectangularShape mRectangularShape) {
		mTimerHandler = new TimerHandler(5, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler timerHandler) {
						addSaoBang(mRectangularShape);
					}
				});
		mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(
				mTimerHandler);
	}

	public void addSaoBang(final RectangularShape mRectangularShape) {
		// The start x is a random value from UtilLib between 100 and the container width.
		final float pX = UtilLib.getInstance().getRandomIndex(100,
				(int) mRectangularShape.getWidth());
		// A negative y places the sprite one texture height above the top edge, so it enters from
		// off-screen.
		final float pY = -mStarTTR.getHeight();
		float pToX = pX + 600;
		// A second random draw flips the drift to 600 px leftward; otherwise it drifts 600 px
		// right.
		if (UtilLib.getInstance().getRandomIndex(0, 1) == 0) {
			pToX = pX - 600;
		}
		final float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
		// The duration in seconds is drawn between 1 and 3, so the speed varies per star.
		float pDuration = UtilLib.getInstance().getRandomIndex(1, 3);
		final Sprite mSprite = new Sprite(pX, pY, mStarTTR,
				mVertexBufferObjectManager);

		float deltaX = pToX - pX;
		float deltaY = pToY - pY;
		// Rotation follows the travel direction: atan2 gives radians, the 3.14 factor converts
		// them to degrees, and 90 is subtracted. E.g. deltaX 600 and deltaY 1920 give about 72.7
		// degrees, so the angle is about -17.3; deltaX -600 gives about +17.3.
		float degree = (float) Math.atan2(deltaY, deltaX);
		float angle = (float) (180.0F * degree / 3.14 - 90.0);
		mSprite.setRotation(angle);
		MoveModifier moveModifier = new MoveModifier(pDuration, pX, pToX, pY,
				pToY) {
			// Removing the sprite when it finishes keeps spent stars from piling up on the top
			// layer.
			@Override
			protected void onModifierFinished(IEntity item) {
				super.onModifierFinished(item);
				mMainBaseLiveWallpaperService.removeEntity(mSprite);
			}
		};

		mSprite.registerEntityModifier(moveModifier);
		mRectangularShape.attachChild(mSprite);
	}
}
