// Stand-in for AndEngine's ScreenOrientation: the orientations the app names.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED, LANDSCAPE_FIXED
}
