// Stand-in for AndEngine's Engine: holds the scene, runs a frame loop on the main looper (ticks handlers and modifiers by SystemClock.uptimeMillis) and draws/touches the scene through an Android Canvas.
package org.andengine.engine;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile Scene mScene;
	private boolean mRunning = false;
	private long mLastTickMillis;
	private Runnable mRenderCallback;
	private int mSurfaceWidth, mSurfaceHeight;

	/**
	 * Frames are ticked by a Runnable posted to the main looper every 16 ms, unlike AndEngine,
	 * whose Engine updates on its own update thread and renders on the OpenGL thread.
	 */
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			final float seconds = (now - mLastTickMillis) / 1000f;
			mLastTickMillis = now;
			onUpdate(seconds);
			if (mRenderCallback != null) {
				mRenderCallback.run();
			}
			if (mRunning) {
				mHandler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() { return this.mEngineOptions.getCamera(); }

	public Scene getScene() { return this.mScene; }

	public void setScene(final Scene pScene) { this.mScene = pScene; }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }

	public TextureManager getTextureManager() { return this.mTextureManager; }

	/** Starts the frame loop (every 16 ms on the main looper); no-op when running. */
	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
		}
	}

	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	/** One frame: the scene tree's modifiers and update handlers. */
	public void onUpdate(final float pSecondsElapsed) {
		// Only the scene is ticked here, unlike AndEngine, whose Engine also runs its own
		// engine-level update handlers each frame.
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	/** Run after every frame (the view or wallpaper redraws). */
	public void setRenderCallback(final Runnable pRenderCallback) { this.mRenderCallback = pRenderCallback; }

	public void setSurfaceSize(final int pWidth, final int pHeight) {
		this.mSurfaceWidth = pWidth;
		this.mSurfaceHeight = pHeight;
	}

	/** {left, top, scaleX, scaleY} of the camera on the surface: letterboxed and centred under a ratio policy. */
	private float[] getViewport() {
		final Camera camera = getCamera();
		final float surfaceW = this.mSurfaceWidth > 0 ? this.mSurfaceWidth : camera.getWidth();
		final float surfaceH = this.mSurfaceHeight > 0 ? this.mSurfaceHeight : camera.getHeight();
		float viewW = surfaceW, viewH = surfaceH;
		if (this.mEngineOptions.getResolutionPolicy() instanceof RatioResolutionPolicy) {
			final float ratio = ((RatioResolutionPolicy) this.mEngineOptions.getResolutionPolicy()).getRatio();
			if (surfaceW / surfaceH > ratio) {
				viewW = surfaceH * ratio;
			} else {
				viewH = surfaceW / ratio;
			}
		}
		return new float[]{(surfaceW - viewW) / 2, (surfaceH - viewH) / 2, viewW / camera.getWidth(), viewH / camera.getHeight()};
	}

	/** Fills the background colour, then draws the scene scaled from the camera into the viewport. */
	public void onDrawFrame(final Canvas pCanvas) {
		// Drawing goes through an Android Canvas, unlike AndEngine, which renders the scene with
		// OpenGL ES.
		final Scene scene = this.mScene;
		final Color background = scene == null ? Color.BLACK : scene.getBackground().getColor();
		pCanvas.drawColor(android.graphics.Color.argb(Math.round(background.getAlpha() * 255), Math.round(background.getRed() * 255),
				Math.round(background.getGreen() * 255), Math.round(background.getBlue() * 255)));
		if (scene == null) {
			return;
		}
		final Camera camera = getCamera();
		final float[] viewport = getViewport();
		final int saveCount = pCanvas.save();
		pCanvas.translate(viewport[0], viewport[1]);
		pCanvas.scale(viewport[2], viewport[3]);
		pCanvas.clipRect(0, 0, camera.getWidth(), camera.getHeight());
		pCanvas.translate(-camera.getXMin(), -camera.getYMin());
		scene.onDraw(new GLState(pCanvas), camera);
		pCanvas.restoreToCount(saveCount);
	}

	/** Turns a surface MotionEvent into scene TouchEvents (one per pointer concerned) for the scene. */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		// Events are delivered at once, even while the engine is stopped, unlike AndEngine, whose
		// Engine returns false when not running and otherwise hands events to its touch
		// controller.
		final Scene scene = this.mScene;
		if (scene == null) {
			return false;
		}
		final int actionIndex = pMotionEvent.getActionIndex();
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				return deliver(scene, pMotionEvent, actionIndex, TouchEvent.ACTION_DOWN);
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				return deliver(scene, pMotionEvent, actionIndex, TouchEvent.ACTION_UP);
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				final int action = pMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE ? TouchEvent.ACTION_MOVE : TouchEvent.ACTION_CANCEL;
				boolean handled = false;
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					handled |= deliver(scene, pMotionEvent, i, action);
				}
				return handled;
			default:
				return false;
		}
	}

	private boolean deliver(final Scene pScene, final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		final int pointerID = pMotionEvent.getPointerId(pPointerIndex);
		if (pointerID != 0 && !this.mEngineOptions.getTouchOptions().needsMultiTouch()) {
			return false;
		}
		final Camera camera = getCamera();
		final float[] viewport = getViewport();
		final float sceneX = (pMotionEvent.getX(pPointerIndex) - viewport[0]) / viewport[2] + camera.getXMin();
		final float sceneY = (pMotionEvent.getY(pPointerIndex) - viewport[1]) / viewport[3] + camera.getYMin();
		return pScene.onSceneTouchEvent(new TouchEvent(sceneX, sceneY, pAction, pointerID));
	}
}
