// Stand-in for the maker's live-wallpaper base ConfigLibsWallpaper: the wallpaper camera size, set by the service from the display.
package dg.baselivewallpaperandengine;

public class ConfigLibsWallpaper {
	public static int CAMERA_WIDTH_REAL;
	public static int CAMERA_HEIGHT_REAL;
}
