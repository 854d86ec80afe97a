/*
 * Single callback that reports a clicked frame item by its integer index.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface OnFrame {
	public void onItemFrameClick(int index);
}
