/*
 * A Rectangle entity that limits its own drawing and its children's drawing to its width and
 * height.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.graphics.Canvas;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A rectangle whose children are cut to its bounds.
 */
public class RectangleBaseClipping extends Rectangle {

    public RectangleBaseClipping(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }

    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        Canvas canvas = pGLState.getCanvas();
        // save and restoreToCount bracket the draw, so the clip in local coordinates covers only
        // this entity and its children, not siblings drawn after it.
        int saveCount = canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        super.onManagedDraw(pGLState, pCamera);
        canvas.restoreToCount(saveCount);
    }
}
