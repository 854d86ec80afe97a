// Stand-in for AndEngine's BitmapTextureAtlas: the size bound of its regions; sprites draw its regions only between load() and unload() (bitmaps are never recycled).
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private boolean mLoadedToHardware = false;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() { return this.mWidth; }

	public int getHeight() { return this.mHeight; }

	public void load() { this.mLoadedToHardware = true; }

	public void unload() { this.mLoadedToHardware = false; }

	public boolean isLoadedToHardware() { return this.mLoadedToHardware; }
}
