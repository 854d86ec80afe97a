/*
 * Two no-argument callbacks, showLoadingCompleted and closeLoadingCompleted, for implementers to
 * handle.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface ILoading {
	public void showLoadingCompleted();

	public void closeLoadingCompleted();

}
