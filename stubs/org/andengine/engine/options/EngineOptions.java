// Stand-in for AndEngine's EngineOptions: camera, resolution policy, render and touch options (fullscreen and orientation are not used by the Canvas renderer).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final IResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final TouchOptions mTouchOptions = new TouchOptions();

	/**
	 * Fullscreen and orientation are ignored here, while AndEngine's EngineOptions keeps them for
	 * isFullscreen and getScreenOrientation.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public Camera getCamera() { return this.mCamera; }

	public IResolutionPolicy getResolutionPolicy() { return this.mResolutionPolicy; }

	public RenderOptions getRenderOptions() { return this.mRenderOptions; }

	public TouchOptions getTouchOptions() { return this.mTouchOptions; }
}
