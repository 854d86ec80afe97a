/*
 * Manages the collage's single filter overlay. addFilter loads an image sized to the main
 * rectangle into a layer that the constructor attaches once, and updateAlpha sets its opacity.
 * filterApply, filterCancel and filterOriginal move between the shown state and the applied state.
 * The two sprite fields can hold the same sprite, and a sprite's atlas is unloaded only when it
 * leaves a field that the other field does not share.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.camera.collage.frame.ui.base.BaseObjectMainActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * The filter image laid over the whole collage (above the cells, under the frame) at
 * alphaCurrent percent. The current filter is what is shown; the applied one is what cancel
 * returns to.
 */
public class RectangleFilter extends BaseObjectMainActivity {
    private RectangleBaseClipping mRectangleMain;
    /**
     * One layer holds whichever sprite is shown, so swapping filters never changes where the
     * filter sits among the main rectangle's children.
     */
    private Entity layerFilter = new Entity();
    private Sprite photoCurrent = null;
    private Sprite photoApplied = null;
    private int alphaCurrent = AppConst.ALPHA_FILTER;
    private int alphaApplied = AppConst.ALPHA_FILTER;

    public RectangleFilter(PhotoEditorActivity photoEditorActivity, RectangleBaseClipping mRectangleMain) {
        super(photoEditorActivity);
        this.mRectangleMain = mRectangleMain;
        onAttach();
    }

    @Override
    public void onLoadResource() {

    }

    @Override
    public void onAttach() {
        mRectangleMain.attachChild(layerFilter);
    }

    /**
     * Shows assets/filter/filter(index).jpg at ALPHA_FILTER percent in place of the current one.
     */
    public void addFilter(int index) {
        // The texture is requested at the main rectangle's whole-pixel size, and its atlas goes
        // into mListBitmapTextureAtlas. When the loader returns null, the shown filter and the
        // alpha stay as they were.
        ITextureRegion region = photoEditorActivity.loadTextureRegion(AppConst.ASSET_FOLDER_FILTER_NAME + "/",
                "filter" + index + AppConst.FORMAT_FILTER, (int) mRectangleMain.getWidth(), (int) mRectangleMain.getHeight(), mListBitmapTextureAtlas);
        if (region != null) {
            setPhotoCurrent(new Sprite(0, 0, mRectangleMain.getWidth(), mRectangleMain.getHeight(), region,
                    photoEditorActivity.getVertexBufferObjectManager()));
            updateAlpha(AppConst.ALPHA_FILTER);
        }
    }

    private void setPhotoCurrent(Sprite sprite) {
        if (photoCurrent != null) {
            photoCurrent.detachSelf();
            // The applied sprite is only detached here, not unloaded, so filterCancel can attach
            // it again.
            if (photoCurrent != photoApplied) {
                free(photoCurrent);
            }
        }
        photoCurrent = sprite;
        if (photoCurrent != null) {
            layerFilter.attachChild(photoCurrent);
        }
    }

    private void free(Sprite sprite) {
        // Expects the sprite's region to be a TextureRegion. Once its atlas is unloaded, the atlas
        // also leaves mListBitmapTextureAtlas.
        BitmapTextureAtlas atlas = ((TextureRegion) sprite.getTextureRegion()).getTexture();
        atlas.unload();
        mListBitmapTextureAtlas.remove(atlas);
    }

    public int getAlphaCurrent() {
        return alphaCurrent;
    }

    public void setAlphaCurrent(int alphaCurrent) {
        updateAlpha(alphaCurrent);
    }

    public Sprite getPhotoCurrent() {
        return photoCurrent;
    }

    /**
     * alpha is in percent, 0 to 100.
     */
    public void updateAlpha(int alpha) {
        alphaCurrent = alpha;
        if (photoCurrent != null) {
            // Example: 60 becomes an alpha of 0.6. With no filter shown, the value is still kept
            // for apply and cancel.
            photoCurrent.setAlpha(alpha / 100f);
        }
    }

    public void filterOriginal() {
        // Removes only the shown sprite; the applied one survives, so filterCancel brings it back.
        setPhotoCurrent(null);
    }

    public void filterApply() {
        if (photoApplied != null && photoApplied != photoCurrent) {
            free(photoApplied);
        }
        photoApplied = photoCurrent;
        alphaApplied = alphaCurrent;
    }

    public void filterCancel() {
        // The shown sprite is discarded only when it differs from the applied one. The alpha is
        // restored in every case, so a change made only to the alpha is undone too.
        if (photoCurrent != photoApplied) {
            setPhotoCurrent(photoApplied);
        }
        updateAlpha(alphaApplied);
    }
}
