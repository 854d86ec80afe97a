// Stand-in for AndEngine's ITextureRegion: an image a sprite draws; here backed by an Android Bitmap.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();

	/** The pixels the Canvas renderer draws. */
	public Bitmap getBitmap();
}
