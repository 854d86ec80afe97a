/*
 * Callback contract that hands a Bitmap to the implementer through onCompleted.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
	public void onCompleted(Bitmap b);
}
