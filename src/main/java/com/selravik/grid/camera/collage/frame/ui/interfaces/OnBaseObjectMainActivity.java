/*
 * Two no-argument hooks, onLoadResource and onAttach, for an implementer to run.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface OnBaseObjectMainActivity {
	public void onLoadResource();
	public void onAttach();
}
