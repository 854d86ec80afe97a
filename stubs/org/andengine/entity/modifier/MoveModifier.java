// Stand-in for AndEngine's MoveModifier: moves an entity's top-left linearly from (fromX, fromY) to (toX, toY) over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier implements IEntityModifier {
	private final float mDuration;
	private final float mFromX, mToX, mFromY, mToY;
	private float mSecondsElapsed = 0;
	private boolean mStarted = false;
	private boolean mFinished = false;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			onModifierStarted(pItem);
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float percentage = this.mDuration <= 0 ? 1 : this.mSecondsElapsed / this.mDuration;
		pItem.setPosition(this.mFromX + (this.mToX - this.mFromX) * percentage, this.mFromY + (this.mToY - this.mFromY) * percentage);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	/**
	 * Empty here and in onModifierFinished, while in AndEngine these hooks notify the modifier's
	 * registered listeners, which this stub cannot hold.
	 */
	protected void onModifierStarted(final IEntity pItem) {
	}

	protected void onModifierFinished(final IEntity pItem) {
	}
}
