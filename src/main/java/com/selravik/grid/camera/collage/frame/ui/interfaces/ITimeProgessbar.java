/*
 * One-method callback whose endTimeAttach takes no arguments and returns nothing.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface ITimeProgessbar {
	public void endTimeAttach();

}
