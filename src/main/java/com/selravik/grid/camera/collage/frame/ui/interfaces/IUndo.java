/*
 * Two no-argument notifications, addItem and noItem, sent to an implementer.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface IUndo {
	public void addItem();
	public void noItem();
}
