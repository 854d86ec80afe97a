// Stand-in for AndEngine's Camera: the scene rectangle shown on the surface.
package org.andengine.engine.camera;

public class Camera {
	private final float mXMin, mYMin, mWidth, mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mYMin = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getXMin() { return this.mXMin; }

	public float getYMin() { return this.mYMin; }

	public float getWidth() { return this.mWidth; }

	public float getHeight() { return this.mHeight; }
}
