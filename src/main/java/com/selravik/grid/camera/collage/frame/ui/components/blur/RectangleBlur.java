/*
 * Renders a photo inside an AndEngine rectangle. loadPhoto decodes the file scaled to cover the
 * rectangle, blur runs a separable three-pass box blur on a copy, and showPhoto swaps the result
 * onto a fresh texture inside the photo layer. The sharp photo stays in photo, so a level change
 * reblurs it without reading the file again, and only reLoad replaces it. Four border strips are
 * attached after the photo layer so they draw over it, and updateBorder sizes and colours them
 * from borderType and borderProgress. Work runs either inline or in UtilLib's background task, and
 * the texture swap waits for onCompleted.
 */
package com.selravik.grid.camera.collage.frame.ui.components.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.activity.BlurActivity;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The photo being blurred, scaled to cover the rectangle (centre-cropped), blurred at the chosen
 * level, with a border along the rectangle's edges whose type (ManagerToolsBlur.BORDER_*) and width
 * the tools pick. The boolean of reLoad and addPhotoBlur says whether to show the loading dialog
 * and work in the background; false works right here (the caller is already in the background).
 */
public class RectangleBlur extends Rectangle {

    /** Blur radius as a percentage of the photo's shorter side. */
    public enum BLUR_LEVEL {
        /**
         * Radii scale with the photo. On a 240 px shorter side LOW gives round(2.4) = 2, MEDIUM
         * gives 6 and HIGH gives 12, while NONE rounds to 0, so blur returns the photo unchanged.
         */
        NONE(0f), LOW(1f), MEDIUM(2.5f), HIGH(5f);

        private final float percentRadius;

        BLUR_LEVEL(float percentRadius) {
            this.percentRadius = percentRadius;
        }
    }

    /** Colour of each border type, by ManagerToolsBlur.BORDER_* index. */
    private static final Color[] BORDER_COLORS = {Color.TRANSPARENT, Color.WHITE, Color.BLACK};
    /** Seek bar at 100 makes each border edge this percentage of the shorter side. */
    private static final float MAX_BORDER_PERCENT = 10f;

    private BlurActivity blurActivity;
    private VertexBufferObjectManager vbom;
    /**
     * Holds only the photo sprite, and it is attached before the borders so that the borders draw
     * over it.
     */
    private Entity layerPhoto = new Entity();
    /**
     * The strips are top, bottom, left and right, in the same order as the bounds table in
     * updateBorder.
     */
    private Rectangle[] borders = new Rectangle[4];
    /**
     * Texture of the sprite now shown, kept so it can be unloaded once a replacement is attached.
     */
    private BitmapTextureAtlas atlasPhoto;

    /** The sharp photo, the rectangle's size. */
    private Bitmap photo;
    /**
     * Remembered so that reLoad blurs a newly loaded photo at the level last chosen.
     */
    private BLUR_LEVEL blurLevel = BLUR_LEVEL.NONE;
    /**
     * Index into BORDER_COLORS, where 0 is transparent, so the borders stay invisible until a type
     * is picked.
     */
    private int borderType = 0;
    private int borderProgress;

    public RectangleBlur(BlurActivity blurActivity, float pX, float pY, float pWidth, float pHeight,
                         VertexBufferObjectManager vbom) {
        super(pX, pY, pWidth, pHeight, vbom);
        this.blurActivity = blurActivity;
        this.vbom = vbom;
        // Black shows wherever no photo sprite covers the rectangle, as before the first load or
        // after a failed decode.
        setColor(Color.BLACK);
        attachChild(layerPhoto);
        for (int i = 0; i < borders.length; i++) {
            borders[i] = new Rectangle(0, 0, 0, 0, vbom);
            attachChild(borders[i]);
        }
        // Borders get their size before any photo loads, because updateBorder uses only the
        // rectangle's own size.
        borderProgress = blurActivity.getResources().getInteger(R.integer.blur_border_progress_start);
        updateBorder();
    }

    public void reLoad(Uri uri, boolean isShowLoading) {
        // uri.getPath() is used as a file path, so the URI must name a local file.
        show(uri.getPath(), isShowLoading);
    }

    /**
     * Reblurs the photo already kept; if none has loaded, blur returns null and showPhoto ignores
     * it, so nothing changes.
     */
    public void addPhotoBlur(BLUR_LEVEL blurLevel, boolean isShowLoading) {
        this.blurLevel = blurLevel;
        show(null, isShowLoading);
    }

    /** Loads the photo first when a path is given, then shows it at the current blur level. */
    private void show(final String path, boolean isShowLoading) {
        // The level is copied before any background work, so this job keeps the level it was
        // started with even if blurLevel changes meanwhile.
        final BLUR_LEVEL level = blurLevel;
        if (!isShowLoading) {
            // With false, decoding, blurring and the texture upload all happen on the calling
            // thread.
            showPhoto(loadAndBlur(path, level));
            return;
        }
        // The dialog is hidden only in onCompleted, after the new texture is attached.
        UtilLib.getInstance().showLoading(blurActivity);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            Bitmap shown;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // File decoding and blurring both run here, and showPhoto waits for onCompleted.
                shown = loadAndBlur(path, level);
            }

            @Override
            public void onCompleted() {
                showPhoto(shown);
                UtilLib.getInstance().hideLoading();
            }
        });
    }

    private Bitmap loadAndBlur(String path, BLUR_LEVEL level) {
        if (path != null) {
            // A failed decode stores null here, so later level changes show nothing new until
            // another reLoad succeeds.
            photo = loadPhoto(path);
        }
        return blur(photo, level);
    }

    public void OnBorderClick(int type) {
        borderType = type;
        updateBorder();
    }

    public void resizeBorder(int progress) {
        borderProgress = progress;
        updateBorder();
    }

    /** Borders along the top, bottom, left and right edges, drawn over the photo. */
    private void updateBorder() {
        float w = getWidth();
        float h = getHeight();
        // For example, a 360 x 480 rectangle at progress 50 gives b = 360 * 10 / 100 * 50 / 100 =
        // 18, and progress 0 gives 0, which hides the borders.
        float b = Math.min(w, h) * MAX_BORDER_PERCENT / 100f * borderProgress / 100f;
        // Each row is x, y, width and height, and the side strips span the full height, so they
        // overlap the top and bottom strips at the corners.
        float[][] bounds = {{0, 0, w, b}, {0, h - b, w, b}, {0, 0, b, h}, {w - b, 0, b, h}};
        for (int i = 0; i < borders.length; i++) {
            borders[i].setPosition(bounds[i][0], bounds[i][1]);
            borders[i].setSize(bounds[i][2], bounds[i][3]);
            // borderType must be a valid index into BORDER_COLORS, or this lookup throws.
            borders[i].setColor(BORDER_COLORS[borderType]);
        }
    }

    /** The photo file decoded, then scaled to cover the rectangle and centre-cropped; null if unreadable. */
    private Bitmap loadPhoto(String path) {
        // Kept at least 1, so a rectangle not yet sized still yields a valid bitmap size.
        int w = Math.max(1, (int) getWidth());
        int h = Math.max(1, (int) getHeight());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Sizes stay non-positive for a missing or undecodable file.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Halve while the decoded photo still covers twice the rectangle.
        int sample = 1;
        // For a 4000 x 3000 photo and a 500 x 400 rectangle: at sample 1, 2000 >= 1000 and 1500 >=
        // 800, so sample becomes 2; at sample 2, 750 >= 800 fails, so the decode is 2000 x 1500.
        while (options.outWidth / (sample * 2) >= w * 2 && options.outHeight / (sample * 2) >= h * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        // The larger ratio makes both sides cover the rectangle: 2000 x 1500 into 500 x 400 gives
        // max(0.25, 0.267), so the image becomes about 533 x 400 and about 17 px are cut from the
        // left and right.
        float scale = Math.max(w / (float) decoded.getWidth(), h / (float) decoded.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - decoded.getWidth() * scale) / 2f, (h - decoded.getHeight() * scale) / 2f);
        Bitmap cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(cover).drawBitmap(decoded, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The decoded copy is freed once drawn, and only the rectangle-sized cover is kept.
        decoded.recycle();
        return cover;
    }

    /** The photo through three box blurs (close to a Gaussian); the photo itself for NONE. */
    private static Bitmap blur(Bitmap source, BLUR_LEVEL level) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int radius = Math.round(Math.min(w, h) * level.percentRadius / 100f);
        // The source itself comes back, not a copy, so showPhoto then gets the kept sharp photo.
        if (radius < 1) {
            return source;
        }
        // Two full-size buffers, and the passes alternate between them.
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, 1, w);
            boxBlur(tmp, pixels, h, w, radius, w, 1);
        }
        // A new bitmap is made, so the kept sharp photo is never altered.
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * Averages each pixel with the radius pixels before and after it along lines of length n
     * (step apart), there being count lines (lineStep apart); edges repeat the end pixel.
     */
    private static void boxBlur(int[] in, int[] out, int n, int count, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < count; line++) {
            int start = line * lineStep;
            // The window is primed for pixel 0 with indices below 0 clamped; with radius 2 the sum
            // starts as three copies of p0 plus p1 and p2.
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + Math.min(Math.max(i, 0), n - 1) * step];
                // The unsigned shift keeps alpha in 0-255, and each channel has its own sum so
                // values cannot carry into a neighbour.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < n; i++) {
                // Integer division rounds each channel down, so every pass can lower a value by up
                // to one step.
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // The window slides by adding the pixel entering at i + radius + 1 and removing
                // the one leaving at i - radius, both clamped to the line, so the sum matches the
                // next window.
                int pIn = in[start + Math.min(i + radius + 1, n - 1) * step];
                int pOut = in[start + Math.max(i - radius, 0) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    /** Puts the bitmap on a new texture in place of the one shown; nothing for null. */
    private void showPhoto(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The atlas is exactly the bitmap's size and holds it as its only region, at 0,0.
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(null, bitmap.getWidth(), bitmap.getHeight());
        ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromBitmap(atlas, bitmap, 0, 0);
        atlas.load();
        // Detaching first leaves the layer with a single sprite, sized to the rectangle.
        layerPhoto.detachChildren();
        layerPhoto.attachChild(new Sprite(0, 0, getWidth(), getHeight(), region, vbom));
        // The previous texture is unloaded only after the new sprite is attached.
        if (atlasPhoto != null) {
            atlasPhoto.unload();
        }
        atlasPhoto = atlas;
    }
}
