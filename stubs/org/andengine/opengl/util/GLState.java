// Stand-in for AndEngine's GLState: here it carries the Android Canvas the scene is drawn on.
package org.andengine.opengl.util;

import android.graphics.Canvas;

public class GLState {
	private final Canvas mCanvas;

	public GLState(final Canvas pCanvas) {
		this.mCanvas = pCanvas;
	}

	public Canvas getCanvas() {
		return this.mCanvas;
	}
}
