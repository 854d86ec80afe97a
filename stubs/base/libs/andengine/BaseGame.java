// Stand-in for the maker's base.libs BaseGame: a FragmentActivity that runs the AndEngine stand-in's life cycle (config, engine options, content view, then the scene once the view is up).
package base.libs.andengine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

public class BaseGame extends FragmentActivity implements IRendererListener {
	protected Engine mEngine;
	protected EngineOptions mEngineOptions;
	protected RenderSurfaceView mRenderSurfaceView;
	protected FrameLayout mainView;
	protected LinearLayout layoutAdomb;
	protected Scene mainScene;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mMultiTouch = false;
	private boolean mGameCreated = false;
	private boolean mGameResumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iniConfigScreen();
		mEngineOptions = onCreateEngineOptions();
		mEngine = new Engine(mEngineOptions);
		onSetContentView();
		// Like a GL surface, the scene is made once the content view has been laid out: posted from the
		// first global layout, so it runs after every other layout listener.
		final ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						mEngine.setScene(onCreateScene());
						mGameCreated = true;
						if (mGameResumed) {
							mEngine.start();
						}
					}
				});
			}
		});
	}

	/** Screen size from the display's real metrics; orientation from its shape. */
	public void iniConfigScreen() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		ConfigScreen.SCREENWIDTH = metrics.widthPixels;
		ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
		ConfigScreen.mScreenOrientation = metrics.widthPixels > metrics.heightPixels
				? ScreenOrientation.LANDSCAPE_FIXED : ScreenOrientation.PORTRAIT_FIXED;
	}

	/** A camera of the whole screen, ratio-kept; multi-touch as set by setMultiTouch. */
	public EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
		mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation,
				new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT), camera);
		mEngineOptions.getTouchOptions().setNeedsMultiTouch(mMultiTouch);
		return mEngineOptions;
	}

	protected void onSetContentView() {
		mainView = new FrameLayout(this);
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		mainView.addView(mRenderSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(mainView);
	}

	protected Scene onCreateScene() {
		mainScene = new Scene();
		return mainScene;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGameResumed = true;
		if (mGameCreated) {
			mEngine.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGameResumed = false;
		mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mEngine != null) {
			mEngine.stop();
		}
	}

	public Engine getEngine() {
		return mEngine;
	}

	public void setMultiTouch(boolean multiTouch) {
		mMultiTouch = multiTouch;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	/** The asset folder + file on a new w x h atlas (scaled down to fit), loaded and added to the list; null if missing. */
	public ITextureRegion loadTextureRegion(String folder, String file, int w, int h, List<BitmapTextureAtlas> list) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(mEngine.getTextureManager(), w, h);
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, folder + file, 0, 0);
		atlas.load();
		if (list != null) {
			list.add(atlas);
		}
		return region;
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

	@Override
	public void onSurfaceCreated(GLState pGLState) {
	}

	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}
}
