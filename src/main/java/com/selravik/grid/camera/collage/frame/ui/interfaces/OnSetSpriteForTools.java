/*
 * Sprite tool callbacks: set, reload, scale-up and double-click pass a Sprite plus an int, while
 * delete and the two photo-frame moves take no arguments.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface OnSetSpriteForTools {
	public void onSetSpriteForTools(Sprite sprite,int x);
	public void onDeleteSprite();
	public void onReload(Sprite sprite,int x);
	public void onScaleUp(Sprite sprite,int x);
	public void OnPhotoUpPhotoFrame();
	public void OnPhotoDownPhotoFrame();
	public void onDoubleClick(Sprite sprite,int x);
}
