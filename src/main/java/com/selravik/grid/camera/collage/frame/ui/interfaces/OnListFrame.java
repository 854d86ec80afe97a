package com.selravik.grid.camera.collage.frame.ui.interfaces;

/**
 * Frame click: the full frame's URL and the grid style that the frame is made for.
 */
public interface OnListFrame {
	public void OnItemFrameClick(String urlFrame,int indexGridStyle);
}
