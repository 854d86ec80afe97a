/*
 * Paired contract for loading resources and later releasing them again.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface ILoadUnLoadResource {
	void loadResource();
	void unLoadResource();

}
