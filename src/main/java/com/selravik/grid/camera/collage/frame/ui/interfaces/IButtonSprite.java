/*
 * The same five touch callbacks as the animated-sprite version, but each takes and returns a plain
 * Sprite.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
	public Sprite onClick(Sprite sprite);
	public Sprite onDown(Sprite sprite);
	public Sprite onUp(Sprite sprite);
	public Sprite onMove(Sprite sprite);
	public Sprite onMoveOut(Sprite sprite);
	
}
