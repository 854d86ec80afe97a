/*
 * Draws one collage cell and owns its photo. ManagerRectanglePhoto holds which cell is selected: a
 * tap records this cell there and asks the manager to refresh every cell's mask. Photos arrive
 * through reLoad, which decodes a downsampled bitmap in the background and hands it to setPhoto on
 * completion. setPhoto replaces the previous texture, and resizeRectanglePhoto or
 * autoResizePhotoFollowParent refit it when the cell changes. onDestroy removes the touch
 * registration and unloads the texture.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import base.libs.myinterface.IClose;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.ui.activity.PhotoEditorActivity;

import java.io.IOException;
import java.io.InputStream;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One cell of the collage. Its own colour is the cell background; it holds the photo scaled to
 * cover the cell (cut to it), the add button while empty, and a mask over the cell while it is the
 * selected one. A tap selects the cell and, when it is empty, opens the picker.
 */
public class RectanglePhoto extends RectangleBaseClipping {
    /**
     * Photos are decoded at most this many pixels on their longer side.
     */
    private static final int MAX_SIZE_PHOTO = 1280;

    private PhotoEditorActivity photoEditorActivity;
    private ManagerRectanglePhoto managerRectanglePhoto;
    private Sprite spriteAdd;
    private Sprite spritePhoto = null;
    private BitmapTextureAtlas atlasPhoto = null;
    private Rectangle mask;
    /**
     * Set only after a successful load, so a failed reLoad keeps the previous photo and its uri.
     */
    private Uri uriPhoto = null;

    public RectanglePhoto(PhotoEditorActivity photoEditorActivity, ManagerRectanglePhoto managerRectanglePhoto, ITextureRegion btnAddITR,
                          float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        this.managerRectanglePhoto = managerRectanglePhoto;
        int color = android.graphics.Color.parseColor(AppConst.COLOR_ITEMS[0]);
        // Android colour parts run from 0 to 255, while setColor takes 0 to 1, hence the division.
        setColor(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f,
                android.graphics.Color.blue(color) / 255f, 1f);

        spriteAdd = new Sprite(0, 0, btnAddITR, pVertexBufferObjectManager);
        attachChild(spriteAdd);
        mask = new Rectangle(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
        mask.setColor(0.98f, 0.28f, 0.48f, 0.3f);
        mask.setVisible(false);
        // The mask is attached after the add button so it draws over it. setPhoto keeps this order
        // by attaching the mask again last.
        attachChild(mask);
        autoResizePhotoFollowParent();
        // The cell receives touches from here on, so onDestroy has to be called to remove the
        // registration.
        photoEditorActivity.getMainScene().registerTouchArea(this);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the finger lift acts. Returning true for every event claims the whole gesture for
        // this cell.
        if (pSceneTouchEvent.isActionUp()) {
            // The selection is stored before showAllMask, so each cell's showMask already sees the
            // new choice.
            managerRectanglePhoto.setRectanglePhotoSelected(this);
            managerRectanglePhoto.showAllMask();
            if (spritePhoto == null) {
                photoEditorActivity.OnAddPhotoClick();
            }
        }
        return true;
    }

    public void reLoad(Uri uri) {
        reLoad(uri, null, true);
    }

    /**
     * Decodes the photo off the main thread (turned by its EXIF for file paths), shows it, then
     * calls iClose on the main thread, also when the photo cannot be read.
     */
    public void reLoad(final Uri uri, final IClose iClose, final boolean isShowLoading) {
        if (isShowLoading) {
            UtilLib.getInstance().showLoading(photoEditorActivity);
        }
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Carries the decoded image from the background step to onCompleted.
            Bitmap bitmap;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                bitmap = decode(uri);
                // The EXIF correction needs a file path, so content uris are shown as decoded.
                if (bitmap != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                    bitmap = photoEditorActivity.autoRotateBitmap(bitmap, uri.getPath());
                }
            }

            @Override
            public void onCompleted() {
                if (bitmap != null) {
                    uriPhoto = uri;
                    setPhoto(bitmap);
                }
                if (isShowLoading) {
                    UtilLib.getInstance().hideLoading();
                }
                if (iClose != null) {
                    iClose.onClose();
                }
            }
        });
    }

    private Bitmap decode(Uri uri) {
        ContentResolver contentResolver = photoEditorActivity.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and uses up its stream, so a second stream is
            // opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = contentResolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // inSampleSize doubles until the longer side fits. For a 4000 x 3000 photo it goes 1
            // (4000), then 2 (2000), then 4 (1000), which decodes about 1000 x 750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE_PHOTO) {
                options.inSampleSize *= 2;
            }
            in = contentResolver.openInputStream(uri);
            // decodeStream gives null for data it cannot decode, and reLoad treats that like a
            // read failure.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            L.e("RectanglePhoto: cannot read " + uri + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Shows bitmap as the cell's photo in place of the previous one. Main thread only.
     */
    public void setPhoto(Bitmap bitmap) {
        // The old texture is unloaded first, so each cell has at most one photo atlas loaded.
        freePhoto();
        atlasPhoto = new BitmapTextureAtlas(null, bitmap.getWidth(), bitmap.getHeight());
        ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromBitmap(atlasPhoto, bitmap, 0, 0);
        atlasPhoto.load();
        spritePhoto = new Sprite(0, 0, region, photoEditorActivity.getVertexBufferObjectManager());
        // Under the mask, which stays the last child.
        mask.detachSelf();
        attachChild(spritePhoto);
        attachChild(mask);
        // After a photo is set the add button stays hidden; nothing in this class shows it again.
        spriteAdd.setVisible(false);
        autoResizePhotoFollowParent();
    }

    private void freePhoto() {
        if (spritePhoto != null) {
            spritePhoto.detachSelf();
            atlasPhoto.unload();
            spritePhoto = null;
            atlasPhoto = null;
        }
    }

    public Bitmap getBitmap() {
        return spritePhoto == null ? null : spritePhoto.getTextureRegion().getBitmap();
    }

    public Sprite getSpritePhoto() {
        return spritePhoto;
    }

    public Uri getUriPhoto() {
        return uriPhoto;
    }

    public void resizeRectanglePhoto(float pX, float pY, float pWidth, float pHeight) {
        setPosition(pX, pY);
        // The mask and the photo are refitted after the new size is set, because both read
        // getWidth() and getHeight().
        setSize(pWidth, pHeight);
        resizeMask();
        autoResizePhotoFollowParent();
    }

    public void resizeMask() {
        mask.setSize(getWidth(), getHeight());
    }

    /**
     * Scales the photo to cover the cell, centred, and centres the add button.
     */
    public void autoResizePhotoFollowParent() {
        if (spritePhoto != null) {
            ITextureRegion region = spritePhoto.getTextureRegion();
            // The larger ratio makes the photo cover both sides, and the clipping cuts off the
            // centred excess. Example: a 300 x 200 cell and a 1000 x 750 photo give scale =
            // max(0.3, 0.267) = 0.3, size 300 x 225 and position (0, -12.5).
            float scale = Math.max(getWidth() / region.getWidth(), getHeight() / region.getHeight());
            float width = region.getWidth() * scale;
            float height = region.getHeight() * scale;
            spritePhoto.setSize(width, height);
            spritePhoto.setPosition((getWidth() - width) / 2, (getHeight() - height) / 2);
        }
        spriteAdd.setPosition((getWidth() - spriteAdd.getWidth()) / 2, (getHeight() - spriteAdd.getHeight()) / 2);
    }

    public void hideMask() {
        mask.setVisible(false);
    }

    /**
     * Shows the mask, sized to the cell, on the selected cell only.
     */
    public void showMask() {
        resizeMask();
        // Cells that are not selected hide their mask, so calling this on every cell leaves only
        // the selected one marked.
        mask.setVisible(managerRectanglePhoto.getRectanglePhotoSelected() == this);
    }

    public void onDestroy() {
        photoEditorActivity.getMainScene().unregisterTouchArea(this);
        freePhoto();
    }
}
