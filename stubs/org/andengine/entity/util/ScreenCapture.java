// Stand-in for AndEngine's ScreenCapture: draws the scene as its RenderSurfaceView shows it into a window-sized Bitmap, cuts a bottom-left-origin rectangle and saves it as PNG or JPEG.
package org.andengine.entity.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;

public class ScreenCapture extends Entity {
	public enum FORMAT_IMAGE_SAVE {
		PNG, JPEG
	}

	public interface IScreenCaptureCallback {
		public void onScreenCaptured(String pFilePath);

		public void onScreenCaptureFailed(String pFilePath, Exception pException);
	}

	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth, final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pScreenCaptureCallback) {
		capture(pCaptureX, pCaptureY, pCaptureWidth, pCaptureHeight, pFilePath, FORMAT_IMAGE_SAVE.PNG, pScreenCaptureCallback);
	}

	/**
	 * Synchronous: the callback runs on the calling thread before this returns. (pCaptureX, pCaptureY) is the
	 * rectangle's bottom-left corner in window pixels, y counted up from the window's bottom edge.
	 */
	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth, final int pCaptureHeight, final String pFilePath,
			final FORMAT_IMAGE_SAVE pFormat, final IScreenCaptureCallback pScreenCaptureCallback) {
		// AndEngine's ScreenCapture only marks a capture as pending and takes it when it is next
		// drawn inside the scene, calling back later on the render thread; here the frame is drawn
		// and saved at once.
		try {
			IEntity root = this;
			while (root.getParent() != null) {
				root = root.getParent();
			}
			final RenderSurfaceView view = RenderSurfaceView.getShowing(root instanceof Scene ? (Scene) root : null);
			if (view == null) {
				throw new IllegalStateException("No RenderSurfaceView to capture");
			}
			final DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
			final int top = metrics.heightPixels - pCaptureY - pCaptureHeight;
			if (pCaptureWidth <= 0 || pCaptureHeight <= 0 || pCaptureX < 0 || top < 0
					|| pCaptureX + pCaptureWidth > metrics.widthPixels || top + pCaptureHeight > metrics.heightPixels) {
				throw new IllegalArgumentException("Capture rectangle outside the window");
			}
			final Bitmap window = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(window);
			final int[] location = new int[2];
			view.getLocationInWindow(location);
			canvas.translate(location[0], location[1]);
			if (view.getWidth() > 0 && view.getHeight() > 0) {
				canvas.clipRect(0, 0, view.getWidth(), view.getHeight());
			}
			view.getEngine().onDrawFrame(canvas);
			final Bitmap captured = Bitmap.createBitmap(window, pCaptureX, top, pCaptureWidth, pCaptureHeight);
			final File file = new File(pFilePath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			final FileOutputStream out = new FileOutputStream(file);
			try {
				captured.compress(pFormat == FORMAT_IMAGE_SAVE.JPEG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, e);
			return;
		}
		pScreenCaptureCallback.onScreenCaptured(pFilePath);
	}
}
