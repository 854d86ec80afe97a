/*
 * Shows a photo as a background that pans sideways. reloadBackground swaps in a texture from a
 * file, scales it so it covers the camera, and records how much wider than the camera it ends up.
 * onOffsetsChanged then slides the sprite left by that surplus times the home-screen offset. The
 * two methods share mSpriteBG and w_scroll, which reload writes and offset reads.
 */
package com.selravik.grid.camera.collage.frame.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObjectLibsWallpaper {
	ITextureRegion bgTTR;
	/**
	 * Horizontal surplus of the scaled sprite over the camera width, in pixels; it stays zero
	 * until a photo loads, so offsets move nothing.
	 */
	float w_scroll = 0;
	Sprite mSpriteBG = null;
	float scaleX = 0, scaleY = 0;

	public Background(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
		super(mMainBaseLiveWallpaperService);
	}

	/**
	 * Old atlases are unloaded and the list cleared first, so textures from earlier photos are
	 * released before the new one is loaded into the same list.
	 */
	public void reloadBackground(Rectangle mRectangleBg, String pathFile) {
		if (mListBitmapTextureAtlas != null) {
			for (BitmapTextureAtlas mBitmapTextureAtlas : mListBitmapTextureAtlas) {
				mBitmapTextureAtlas.unload();
			}
			mListBitmapTextureAtlas.clear();
		}
		// The previous sprite is detached before its replacement is attached, so the rectangle
		// carries one background sprite.
		if (mSpriteBG != null) {
			mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);
		}
		bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(pathFile,
				ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				mListBitmapTextureAtlas);
		// When loading yields null, no new sprite is built and w_scroll keeps its old value.
		if (bgTTR != null) {

			// Fits the height to the camera first; if that leaves the photo narrower than the
			// camera, the width becomes camera width + 100 and the height follows the aspect
			// ratio. E.g. a 1000x2000 photo on a 1080x1920 camera gives 960 wide, which is too
			// narrow, so the size becomes 1180x2360 and w_scroll is 100.
			float newH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
			float newW = bgTTR.getWidth() * newH / bgTTR.getHeight();
			if (newW < ConfigLibsWallpaper.CAMERA_WIDTH_REAL) {
				newW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
				newH = bgTTR.getHeight() * newW / bgTTR.getWidth();
			}
			scaleX = newW / bgTTR.getWidth();
			scaleY = newH / bgTTR.getHeight();
			w_scroll = newW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;
			mSpriteBG = new Sprite(0, 0, newW, newH, bgTTR,// Texture Region
					mVertexBufferObjectManager);// Vertex Buffer Object Manager
			mRectangleBg.attachChild(mSpriteBG);
		}
	}

	/**
	 * Pans with the wallpaper's horizontal offset, which runs from 0 to 1: offset 0.5 with
	 * w_scroll 100 puts the sprite at x = -50.
	 */
	public void onOffsetsChanged(float pXOffset) {
		float x = w_scroll * pXOffset;
		if (mSpriteBG != null) {
			mSpriteBG.setPosition(-x, mSpriteBG.getY());
		}
	}

}
