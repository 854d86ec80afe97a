/*
 * Two no-argument click callbacks, OnBackClick and OnSaveClick.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface OnToolsTop {
	public void OnBackClick();
	public void OnSaveClick();
	
}
