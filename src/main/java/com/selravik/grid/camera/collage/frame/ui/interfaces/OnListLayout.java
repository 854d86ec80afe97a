/*
 * One callback that reports the clicked layout item by its integer index.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface OnListLayout {
	public void OnItemLayoutClick(int layoutIndex);
}
