/*
 * Result callback: onSuccess receives a file path string, while onFail carries no details.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface OnCapture {
	public void onSuccess(String filePath);
	public void onFail();
	
}
