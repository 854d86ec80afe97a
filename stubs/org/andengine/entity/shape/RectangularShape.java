// Stand-in for AndEngine's RectangularShape: a shape with a width and height; rotates about its centre.
package org.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
	protected float mWidth, mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() { return this.mWidth; }

	public float getHeight() { return this.mHeight; }

	public void setWidth(final float pWidth) { this.mWidth = pWidth; }

	public void setHeight(final float pHeight) { this.mHeight = pHeight; }

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	protected float getCenterX() { return this.mWidth * 0.5f; }

	@Override
	protected float getCenterY() { return this.mHeight * 0.5f; }

	/** True when the scene point falls inside this (transformed) rectangle. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] < this.mWidth && local[1] >= 0 && local[1] < this.mHeight;
	}
}
