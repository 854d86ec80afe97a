// Stand-in for AndEngine's Rectangle: a filled rectangle in its colour and alpha.
package org.andengine.entity.primitive;

import android.graphics.Paint;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
	private final Paint mPaint = new Paint();

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The VertexBufferObjectManager is ignored here; AndEngine's Rectangle builds its vertex
		// buffer with it.
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	protected void draw(final GLState pGLState, final Camera pCamera) {
		if (this.mAlpha <= 0) {
			return;
		}
		this.mPaint.setColor(getARGB(this.mAlpha));
		pGLState.getCanvas().drawRect(0, 0, this.mWidth, this.mHeight, this.mPaint);
	}
}
