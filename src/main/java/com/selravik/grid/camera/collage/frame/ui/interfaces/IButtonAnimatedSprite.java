/*
 * Touch-event callbacks for an AndEngine AnimatedSprite: click, down, up, move and move-out each
 * receive the sprite and return an AnimatedSprite to the caller.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
	public AnimatedSprite onClick(AnimatedSprite animatedSprite);
	public AnimatedSprite onDown(AnimatedSprite animatedSprite);
	public AnimatedSprite onUp(AnimatedSprite animatedSprite);
	public AnimatedSprite onMove(AnimatedSprite animatedSprite);
	public AnimatedSprite onMoveOut(AnimatedSprite animatedSprite);
}
