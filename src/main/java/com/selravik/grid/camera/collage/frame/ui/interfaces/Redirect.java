/*
 * Action tags that ICommunicateActivity.onPassDataToActivity takes as its first argument; three
 * values are defined.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public enum Redirect {
	NONE, FRAME_CATEGORY_CLICK,PHOTO_FRAME_ITEM_CLICK
}
