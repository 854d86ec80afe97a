// Stand-in for the maker's base.libs ConfigScreen: the screen size in pixels and the game's orientation, filled by BaseGame.iniConfigScreen.
package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;

public class ConfigScreen {
	public static int SCREENWIDTH;
	public static int SCREENHEIGHT;
	public static ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
}
