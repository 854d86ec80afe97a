/*
 * Image load outcome: onCompleted delivers the Bitmap, while onFail signals failure without
 * details.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
	public void onCompleted(Bitmap b);
	public void onFail();
}
