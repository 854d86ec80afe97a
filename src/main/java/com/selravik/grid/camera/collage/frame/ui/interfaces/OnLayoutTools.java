/*
 * Editing-tool callbacks: the flips and the photo change take no argument, while the rotations,
 * the zooms and the bottom toggle each receive the selected index.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface OnLayoutTools {
	public void OnFlipH();
	public void OnFlipV();
	public void OnRotateL(int indexSelect);
	public void OnRotateR(int indexSelect);
	public void OnRotate360(int indexSelect);
	public void OnZoomIn(int indexSelect);
	public void OnZoomOut(int indexSelect);
	public void OnChangePhoto();
	public void OnShowHideLayoutToolsBottom(int indexSelect);
}
