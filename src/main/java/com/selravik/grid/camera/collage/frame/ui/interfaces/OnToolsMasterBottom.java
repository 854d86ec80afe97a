/*
 * Ten no-argument click callbacks, from OnLayoutClick through OnShareClick, so implementers act on
 * state they already hold.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface OnToolsMasterBottom {
	public void OnLayoutClick();
	public void OnFrameClick();
	public void OnFilterClick();
	public void OnBlurClick();
	public void OnCropClick();
	public void OnAddPhotoClick();
	public void OnTextClick();
	public void OnStickerClick();
	public void OnColorClick();
	public void OnShareClick();
	
}
