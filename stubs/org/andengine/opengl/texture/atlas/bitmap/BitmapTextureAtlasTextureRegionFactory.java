// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes texture regions from Bitmaps or assets, scaled down to fit the atlas.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	/** The bitmap itself when it fits the atlas from (x, y); else a copy scaled down to fit, keeping its aspect. */
	public static TextureRegion createFromBitmap(final BitmapTextureAtlas pBitmapTextureAtlas, final Bitmap pBitmap, final int pTextureX, final int pTextureY) {
		final int maxW = pBitmapTextureAtlas.getWidth() - pTextureX;
		final int maxH = pBitmapTextureAtlas.getHeight() - pTextureY;
		Bitmap bitmap = pBitmap;
		if (maxW > 0 && maxH > 0 && (bitmap.getWidth() > maxW || bitmap.getHeight() > maxH)) {
			final float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, bitmap);
	}

	/** Decodes assets/path; null when it is missing or not an image. */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		Bitmap bitmap = null;
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("AndEngine", "Failed loading asset " + pAssetPath, e);
		}
		return bitmap == null ? null : createFromBitmap(pBitmapTextureAtlas, bitmap, pTextureX, pTextureY);
	}
}
