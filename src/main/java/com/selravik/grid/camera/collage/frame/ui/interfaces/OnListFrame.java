package com.selravik.grid.camera.collage.frame.ui.interfaces;

/**
 * Frame click, identified by category name together with a frame index.
 */
public interface OnListFrame {
	public void OnItemFrameClick(String categoryName,int frameIndex);
}
