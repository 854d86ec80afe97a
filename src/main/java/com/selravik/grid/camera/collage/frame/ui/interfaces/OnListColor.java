/*
 * One callback that reports which color item was clicked, by integer index.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface OnListColor {
	public void OnItemColorClick(int indexColor);
}
