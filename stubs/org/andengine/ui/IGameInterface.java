// Stand-in for AndEngine's IGameInterface: the callbacks of the game's create steps.
package org.andengine.ui;

import org.andengine.entity.scene.Scene;

public interface IGameInterface {
	public interface OnCreateResourcesCallback {
		public void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		public void onCreateSceneFinished(Scene pScene);
	}
}
