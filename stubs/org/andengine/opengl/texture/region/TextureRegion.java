// Stand-in for AndEngine's TextureRegion: a Bitmap placed at (x, y) on a texture atlas.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion implements ITextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final int mTextureX, mTextureY;
	private final Bitmap mBitmap;

	public TextureRegion(final BitmapTextureAtlas pTexture, final int pTextureX, final int pTextureY, final Bitmap pBitmap) {
		this.mTexture = pTexture;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mBitmap = pBitmap;
	}

	public BitmapTextureAtlas getTexture() { return this.mTexture; }

	public float getWidth() { return this.mBitmap.getWidth(); }

	public float getHeight() { return this.mBitmap.getHeight(); }

	public Bitmap getBitmap() { return this.mBitmap; }
}
