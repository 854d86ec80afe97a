/*
 * Single no-argument callback, onHideViewCenter, for an implementer to handle.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface OnManagerViewCenter {
	public void onHideViewCenter();
}
