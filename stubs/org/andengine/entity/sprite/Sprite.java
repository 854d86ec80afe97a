// Stand-in for AndEngine's Sprite: draws its texture region's Bitmap scaled into its size, tinted by its colour, while the region's atlas is loaded.
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
	protected final ITextureRegion mTextureRegion;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	@Override
	protected void draw(final GLState pGLState, final Camera pCamera) {
		final Bitmap bitmap = this.mTextureRegion == null ? null : this.mTextureRegion.getBitmap();
		if (bitmap == null || bitmap.isRecycled() || this.mAlpha <= 0 || (this.mTextureRegion instanceof TextureRegion
				&& !((TextureRegion) this.mTextureRegion).getTexture().isLoadedToHardware())) {
			return;
		}
		this.mPaint.setAlpha(Math.round(Math.min(1, this.mAlpha) * 255));
		if (this.mRed != 1 || this.mGreen != 1 || this.mBlue != 1) {
			final ColorMatrix tint = new ColorMatrix();
			tint.setScale(this.mRed, this.mGreen, this.mBlue, 1);
			this.mPaint.setColorFilter(new ColorMatrixColorFilter(tint));
		} else {
			this.mPaint.setColorFilter(null);
		}
		pGLState.getCanvas().drawBitmap(bitmap, null, new RectF(0, 0, this.mWidth, this.mHeight), this.mPaint);
	}
}
