// Stand-in for the maker's live-wallpaper base MainBaseLiveWallpaperService: a WallpaperService whose Engine drives the AndEngine stand-in (options, resources, scene, frame loop, offsets, touches).
package dg.baselivewallpaperandengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import base.libs.andengine.ConfigScreen;

import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class MainBaseLiveWallpaperService extends WallpaperService {
	protected Camera mCamera;
	protected EngineOptions mEngineOptions;
	protected Scene mScene;
	private org.andengine.engine.Engine mEngine;
	private LiveWallpaperEngine mVisibleEngine;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate() {
		super.onCreate();
		// Scene helpers bound their textures by the screen size, which no activity may have filled in this process.
		if (ConfigScreen.SCREENWIDTH == 0 || ConfigScreen.SCREENHEIGHT == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
			ConfigScreen.SCREENWIDTH = metrics.widthPixels;
			ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
		}
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	public abstract EngineOptions onCreateEngineOptions();

	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
	}

	/** Makes mScene; the engine shows it once the (overriding) onCreateScene has returned. */
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		mScene = new Scene();
	}

	/** Runs when the wallpaper becomes visible: (re)starts the frame loop. */
	protected void onResume() {
		if (mEngine != null) {
			mEngine.start();
		}
	}

	protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
	}

	/** Surface coordinates to the scene's touch areas and scene touch listener. */
	protected void onTouchEvent(MotionEvent event) {
		if (mEngine != null) {
			mEngine.onTouch(event);
		}
	}

	public Scene getmScene() {
		return mScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	/** Detaches the entity from its parent, on the main looper. */
	public void removeEntity(final IEntity entity) {
		if (entity == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			entity.detachSelf();
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					entity.detachSelf();
				}
			});
		}
	}

	/** An image FILE, decoded and scaled down to fit w x h, on a new loaded atlas added to the list; null if unreadable. */
	public ITextureRegion loadTextureRegion(String pathFile, int w, int h, List<BitmapTextureAtlas> list) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathFile, options);
		options.inSampleSize = 1;
		while (w > 0 && h > 0 && options.outWidth / (options.inSampleSize * 2) >= w
				&& options.outHeight / (options.inSampleSize * 2) >= h) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(pathFile, options);
		if (bitmap == null) {
			return null;
		}
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(mEngine.getTextureManager(), w, h);
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromBitmap(atlas, bitmap, 0, 0);
		atlas.load();
		if (list != null) {
			list.add(atlas);
		}
		return region;
	}

	/** Once per service: options, engine, resources, scene, then the frame loop. */
	private void createGame() {
		if (mEngine != null) {
			return;
		}
		mEngineOptions = onCreateEngineOptions();
		if (mCamera == null) {
			mCamera = mEngineOptions.getCamera();
		}
		mEngine = new org.andengine.engine.Engine(mEngineOptions);
		mEngine.setRenderCallback(new Runnable() {
			@Override
			public void run() {
				if (mVisibleEngine != null) {
					mVisibleEngine.drawFrame();
				}
			}
		});
		try {
			onCreateResources(new IGameInterface.OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
				}
			});
			onCreateScene(new IGameInterface.OnCreateSceneCallback() {
				@Override
				public void onCreateSceneFinished(Scene pScene) {
					mEngine.setScene(pScene);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (mEngine.getScene() == null) {
			mEngine.setScene(mScene);
		}
		mEngine.start();
	}

	private class LiveWallpaperEngine extends WallpaperService.Engine {
		private SurfaceHolder mHolder;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			mHolder = surfaceHolder;
			try {
				setTouchEventsEnabled(true);
			} catch (RuntimeException e) {
				// Not attached to a wallpaper host.
			}
			createGame();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			mHolder = holder;
			createGame();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mHolder = holder;
			createGame();
			mEngine.setSurfaceSize(width, height);
			drawFrame();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			createGame();
			if (visible) {
				mVisibleEngine = this;
				onResume();
			} else if (mVisibleEngine == this) {
				mVisibleEngine = null;
				mEngine.stop();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			MainBaseLiveWallpaperService.this.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			MainBaseLiveWallpaperService.this.onTouchEvent(event);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (mVisibleEngine == this) {
				mVisibleEngine = null;
				mEngine.stop();
			}
		}

		/** Draws the scene on the surface only when it is valid (lockCanvas on an invalid one sleeps ~100 ms) and gives a canvas. */
		void drawFrame() {
			SurfaceHolder holder = mHolder != null ? mHolder : getSurfaceHolder();
			try {
				if (holder.getSurface() == null || !holder.getSurface().isValid()) {
					return;
				}
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					try {
						mEngine.onDrawFrame(canvas);
					} finally {
						holder.unlockCanvasAndPost(canvas);
					}
				}
			} catch (RuntimeException e) {
				// No surface to draw on.
			}
		}
	}
}
