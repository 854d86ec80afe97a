// Stand-in for the maker's live-wallpaper base BaseObjectLibsWallpaper: a scene helper with the service, its own atlas list and the VBO manager.
package dg.baselivewallpaperandengine;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseObjectLibsWallpaper {
	protected MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
	protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	protected VertexBufferObjectManager mVertexBufferObjectManager;

	public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
		this.mMainBaseLiveWallpaperService = mMainBaseLiveWallpaperService;
		this.mVertexBufferObjectManager = mMainBaseLiveWallpaperService.getVertexBufferObjectManager();
	}

	/** The asset folder + file on a new w x h atlas (scaled down to fit), loaded and added to the list; null if missing. */
	public ITextureRegion loadTextureRegion(String folder, String file, int w, int h, List<BitmapTextureAtlas> list) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(null, w, h);
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas,
				mMainBaseLiveWallpaperService, folder + file, 0, 0);
		atlas.load();
		if (list != null) {
			list.add(atlas);
		}
		return region;
	}
}
