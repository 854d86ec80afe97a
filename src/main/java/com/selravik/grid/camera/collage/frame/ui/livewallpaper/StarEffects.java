/*
 * Plays a short sparkle burst where a live wallpaper is touched. The star texture is loaded once
 * at construction, and each addTouch attaches five sprites to the given rectangle and moves each
 * of them over one second to a random nearby spot. When a move ends, its sprite asks the wallpaper
 * service to remove it, so bursts do not pile up.
 */
package com.selravik.grid.camera.collage.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;

import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Sparkles where the wallpaper is touched: each flies a little way out from the touch point, then
 * removes itself.
 */
public class StarEffects extends BaseObjectLibsWallpaper {
	ITextureRegion mStarEffectTTR;
	/**
	 * Number of sprites added per touch.
	 */
	static final int COUNT_STAR = 5;
	/**
	 * Seconds each move lasts.
	 */
	static final float DURATION = 1;

	public StarEffects(MainLiveWallpaperService mMainLiveWallpaperService,
			Rectangle mRectangle) {
		super(mMainLiveWallpaperService);
		// A 32 x 32 region from the live_wallpaper assets, added to mListBitmapTextureAtlas.
		mStarEffectTTR = loadTextureRegion("live_wallpaper/", "star_effect.png", 32,
				32, mListBitmapTextureAtlas);
	}

	public void addTouch(float x, float y, Rectangle mRectangle) {
		// Centred on the touch point, each sparkle ends up to 100 away in a random direction.
		final float pX = x - mStarEffectTTR.getWidth() / 2;
		final float pY = y - mStarEffectTTR.getHeight() / 2;
		for (int i = 0; i < COUNT_STAR; i++) {
			// getRandomIndex(-100, 100) is drawn separately per axis, so the end point lies in a
			// square around the start.
			float pToX = pX + UtilLib.getInstance().getRandomIndex(-100, 100);
			float pToY = pY + UtilLib.getInstance().getRandomIndex(-100, 100);
			final Sprite mSprite = new Sprite(pX, pY, mStarEffectTTR,
					mVertexBufferObjectManager);
			MoveModifier moveModifier = new MoveModifier(DURATION, pX, pToX, pY,
					pToY) {
				@Override
				protected void onModifierFinished(IEntity item) {
					super.onModifierFinished(item);
					// mSprite is final so the anonymous modifier can capture it and remove that
					// very sprite.
					mMainBaseLiveWallpaperService.removeEntity(mSprite);
				}
			};
			mSprite.registerEntityModifier(moveModifier);
			mRectangle.attachChild(mSprite);
		}
	}
}
