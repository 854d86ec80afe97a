// Stand-in for AndEngine's RenderSurfaceView: a plain View (no GL) that draws the engine's scene on its Canvas and feeds it touches.
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.util.GLState;

public class RenderSurfaceView extends View {
	/** Views given a renderer, newest last (ScreenCapture looks up the one showing its scene). */
	private static final List<WeakReference<RenderSurfaceView>> sViews = new ArrayList<WeakReference<RenderSurfaceView>>();

	private Engine mEngine;
	private IRendererListener mRendererListener;
	private boolean mSurfaceCreated = false;
	private int mReportedWidth = -1, mReportedHeight = -1;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	/** Binds the engine: its frame loop invalidates this view, which draws its scene and gets its touches. */
	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		this.mEngine = pEngine;
		this.mRendererListener = pRendererListener;
		pEngine.setRenderCallback(new Runnable() {
			@Override
			public void run() {
				postInvalidate();
			}
		});
		if (getWidth() > 0 && getHeight() > 0) {
			pEngine.setSurfaceSize(getWidth(), getHeight());
		}
		synchronized (sViews) {
			sViews.add(new WeakReference<RenderSurfaceView>(this));
		}
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	/** The live view whose engine shows the scene; else the view most recently given a renderer; null if none. */
	public static RenderSurfaceView getShowing(final Scene pScene) {
		RenderSurfaceView latest = null;
		synchronized (sViews) {
			for (Iterator<WeakReference<RenderSurfaceView>> it = sViews.iterator(); it.hasNext(); ) {
				final RenderSurfaceView view = it.next().get();
				if (view == null) {
					it.remove();
				} else {
					latest = view;
				}
			}
			for (int i = sViews.size() - 1; i >= 0 && pScene != null; i--) {
				final RenderSurfaceView view = sViews.get(i).get();
				if (view != null && view.mEngine.getScene() == pScene) {
					return view;
				}
			}
		}
		return latest;
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.mEngine != null) {
			this.mEngine.setSurfaceSize(w, h);
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (this.mEngine == null) {
			return;
		}
		if (this.mRendererListener != null) {
			final GLState glState = new GLState(canvas);
			if (!this.mSurfaceCreated) {
				this.mSurfaceCreated = true;
				this.mRendererListener.onSurfaceCreated(glState);
			}
			if (this.mReportedWidth != getWidth() || this.mReportedHeight != getHeight()) {
				this.mReportedWidth = getWidth();
				this.mReportedHeight = getHeight();
				this.mRendererListener.onSurfaceChanged(glState, getWidth(), getHeight());
			}
		}
		this.mEngine.onDrawFrame(canvas);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (this.mEngine != null) {
			this.mEngine.onTouch(event);
		}
		return true;
	}
}
