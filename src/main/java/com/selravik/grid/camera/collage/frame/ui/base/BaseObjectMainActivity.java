/*
 * Base for the editor's scene objects. Each one keeps the PhotoEditorActivity it draws into and
 * the texture atlases it has loaded, so they can be unloaded as a group.
 */
package com.selravik.grid.camera.collage.frame.ui.base;

import com.selravik.grid.camera.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnBaseObjectMainActivity;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Base of the editor's scene objects: the editor they belong to and the texture atlases they
 * load, so they can be freed together.
 */
public abstract class BaseObjectMainActivity implements OnBaseObjectMainActivity {
    protected PhotoEditorActivity photoEditorActivity;
    /**
     * RectangleFilter passes this list to the activity's texture loader and removes an atlas from
     * it when it unloads that atlas.
     */
    protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();

    public BaseObjectMainActivity(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
    }
}
