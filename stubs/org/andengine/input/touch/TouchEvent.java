// Stand-in for AndEngine's TouchEvent: one pointer's touch in scene coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final float mX, mY;
	private final int mAction;
	private final int mPointerID;

	public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mPointerID = pPointerID;
	}

	public float getX() { return this.mX; }

	public float getY() { return this.mY; }

	public int getPointerID() { return this.mPointerID; }

	public boolean isActionDown() { return this.mAction == ACTION_DOWN; }

	public boolean isActionUp() { return this.mAction == ACTION_UP; }

	public boolean isActionCancel() { return this.mAction == ACTION_CANCEL; }
}
