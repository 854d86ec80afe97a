/*
 * Runs the collage editor. The photo paths from the intent decide the starting grid style;
 * onCreate builds the bars and the filter, layout and sticker panels, and onCreateScene lays the
 * cells, the filter and a frame layer inside one main rectangle. Bar taps open panels or other
 * screens, and their results come back through onActivityResult into the cell manager or setFrame.
 * Stickers come from a cache or the server, one category per tap, and are added as sprites over
 * the collage. Save and share both check the storage permission first, then capture the main
 * rectangle with the cell masks hidden.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import base.libs.andengine.ConfigScreen;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.AppService;
import com.selravik.grid.camera.collage.frame.AppUtils;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.RequestCode;
import com.selravik.grid.camera.collage.frame.ui.components.DefinePhotoCollage;
import com.selravik.grid.camera.collage.frame.ui.components.ListFilter;
import com.selravik.grid.camera.collage.frame.ui.components.ListFrame;
import com.selravik.grid.camera.collage.frame.ui.components.ListLayout;
import com.selravik.grid.camera.collage.frame.ui.components.ManagerRectanglePhoto;
import com.selravik.grid.camera.collage.frame.ui.components.ManagerSeekBarForSticker;
import com.selravik.grid.camera.collage.frame.ui.components.MyFile;
import com.selravik.grid.camera.collage.frame.ui.components.MyScreenCapture;
import com.selravik.grid.camera.collage.frame.ui.components.RectangleBaseClipping;
import com.selravik.grid.camera.collage.frame.ui.components.RectangleFilter;
import com.selravik.grid.camera.collage.frame.ui.components.RectanglePhoto;
import com.selravik.grid.camera.collage.frame.ui.components.ToolsMasterBottom;
import com.selravik.grid.camera.collage.frame.ui.components.ToolsTop;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnCapture;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnListFilter;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnListFrame;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnListLayout;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnStickerClickListener;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnToolsMasterBottom;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnToolsTop;
import com.selravik.grid.camera.collage.frame.ui.fragment.ListStickerFragment;
import com.selravik.grid.camera.collage.frame.ui.livewallpaper.MainLiveWallpaperService;
import com.selravik.grid.camera.collage.frame.ui.model.Data;
import com.selravik.grid.camera.collage.frame.ui.model.ListSticker;
import com.selravik.grid.camera.collage.frame.ui.model.PhotoFrames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * The collage editor, the app's main screen. The scene holds the main rectangle (the frame's
 * 600:700 shape between the bars) with the photo cells, the filter over them and the frame on top;
 * the tools open their panels over the bottom bar.
 */
public class PhotoEditorActivity extends BaseActivityAndengine implements OnListFilter, OnListFrame, OnListLayout,
        OnToolsTop, OnToolsMasterBottom, OnStickerClickListener {
    /**
     * Height of the bottom tool bar in percent of the screen height; the top bar takes PERCENT_TOP.
     */
    private static final float PERCENT_BOTTOM = 8;

    private ToolsTop toolsTop;
    private ToolsMasterBottom toolsBottom;
    private ListFilter listFilter;
    /**
     * Null until the frames screen returns a category; OnFrameClick and onBackPressed test it to
     * choose between opening that screen and using the panel.
     */
    private ListFrame listFrame = null;
    private ListLayout listLayout;
    private ManagerSeekBarForSticker managerSeekBarForSticker;

    /**
     * Parent of every scene item of the collage; its size and position are fixed in onCreateScene
     * and reused for the frame sprite, sticker centring and the capture area.
     */
    private RectangleBaseClipping rectangleMain;
    private ManagerRectanglePhoto managerRectanglePhoto;
    private RectangleFilter rectangleFilter;
    /**
     * Attached right after the filter, so a frame sprite added to it later still draws above the
     * cells and below any sticker attached to rectangleMain afterwards.
     */
    private Entity layerFrame;
    /**
     * Replaced together with atlasFrame by setFrame; both are null until the first frame is shown.
     */
    private Sprite spriteFrame = null;
    private BitmapTextureAtlas atlasFrame;
    private MyScreenCapture myScreenCapture;

    private ArrayList<String> listPhoto;
    /**
     * Cell count of the current grid; it starts as the photo count and is replaced by a frame's
     * style in setFrame.
     */
    private int indexGridStyle;
    /**
     * Index into AppConst.COLOR_ITEMS, advanced cyclically by OnColorClick and applied again after
     * a frame changes the grid.
     */
    private int indexColor = 0;
    /**
     * Pixel heights of the bars, computed in onCreate and needed by onCreateScene to find the free
     * area between them.
     */
    private int heightTop;
    private int heightBottom;

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        // Index 0 puts the render surface beneath the bars and panels.
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        // mainView is the shared parent of the render surface, the bars and the panels that
        // onCreate adds later.
        mainView = (FrameLayout) View.inflate(this, R.layout.activity_photo_editor, null);
        mainView.addView(mRenderSurfaceView, 0);
        setContentView(mainView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The code below adds views to mainView, which onSetContentView fills during
        // super.onCreate, so that call has to come first.
        super.onCreate(savedInstanceState);
        // Null when the editor is opened without a selection.
        listPhoto = getIntent().getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO);
        // No photos: style 1, one empty cell.
        indexGridStyle = listPhoto == null || listPhoto.isEmpty() ? 1 : listPhoto.size();

        heightTop = (int) (ConfigScreen.SCREENHEIGHT / 100f * AppConst.PERCENT_TOP);
        // Example: on a screen 1920 pixels high, heightBottom is (int)(19.2 * 8) = 153 pixels.
        heightBottom = (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_BOTTOM);
        toolsTop = new ToolsTop(mainView, heightTop, this);
        toolsBottom = new ToolsMasterBottom(mainView, heightBottom, this);

        listFilter = new ListFilter(this, mainView);
        listLayout = new ListLayout(this, mainView, indexGridStyle);
        managerSeekBarForSticker = new ManagerSeekBarForSticker(this);
        // findID binds the seek bar's views inside mainView, so it needs the layout already
        // inflated.
        managerSeekBarForSticker.findID(mainView);
        myScreenCapture = new MyScreenCapture();
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // A touch stays bound to the area it started on while it moves, and areas are tested front
        // to back, so the topmost item under the finger, such as a sticker over a cell, is hit
        // first.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        mainScene.setBackground(new Background(0.2f, 0.2f, 0.2f));

        // The frame's shape, as large as fits between the bars, centred there.
        int heightArea = ConfigScreen.SCREENHEIGHT - heightTop - heightBottom;
        // Example with WIDTH_FRAME 600 and HEIGHT_FRAME 700, a screen 1080 wide and 1500 pixels
        // between the bars: scale is min(1.8, 2.14) = 1.8, giving 1080 by 1260, placed at x 0 and
        // 120 pixels below the top bar.
        float scale = Math.min(ConfigScreen.SCREENWIDTH / (float) AppConst.WIDTH_FRAME, heightArea / (float) AppConst.HEIGHT_FRAME);
        int width = (int) (AppConst.WIDTH_FRAME * scale);
        int height = (int) (AppConst.HEIGHT_FRAME * scale);
        rectangleMain = new RectangleBaseClipping((ConfigScreen.SCREENWIDTH - width) / 2, heightTop + (heightArea - height) / 2,
                width, height, getVertexBufferObjectManager());
        mainScene.attachChild(rectangleMain);

        // Children of the main rectangle, bottom to top: cells, filter, frame.
        managerRectanglePhoto = new ManagerRectanglePhoto(this);
        managerRectanglePhoto.onLoadResource();
        // DefinePhotoCollage gives the cell layout for the rectangle and the current style, so the
        // number of cells follows indexGridStyle.
        managerRectanglePhoto.addRectanglePhoto(this, rectangleMain, DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle));
        managerRectanglePhoto.showAllMask();
        rectangleFilter = new RectangleFilter(this, rectangleMain);
        // The filter panel acts on this rectangle, which must exist before any filter item is
        // tapped.
        listFilter.setRectangleFilter(rectangleFilter);
        layerFrame = new Entity();
        rectangleMain.attachChild(layerFrame);

        // With no photos the bottom bar is marked as shown for the first time; otherwise the cells
        // are filled from the intent's paths.
        if (listPhoto == null || listPhoto.isEmpty()) {
            toolsBottom.setFirstShow(true);
        } else {
            managerRectanglePhoto.autoLoadPhoto(listPhoto);
        }
        return mainScene;
    }

    public Scene getMainScene() {
        return mainScene;
    }

    public ToolsTop getToolsTop() {
        return toolsTop;
    }

    public ToolsMasterBottom getToolsBottom() {
        return toolsBottom;
    }

    // ---------------------------------------------------------------- top bar

    @Override
    public void OnBackClick() {
        onBackPressed();
    }

    @Override
    public void OnSaveClick() {
        // When the permission is missing, a request is sent instead, and
        // onRequestPermissionsResult starts the capture on a grant, matched by
        // RequestCode.SAVE_PHOTO.
        if (isPermissionAllow(RequestCode.SAVE_PHOTO)) {
            startCapture(false);
        }
    }

    // ---------------------------------------------------------------- bottom bar

    @Override
    public void OnLayoutClick() {
        // Each panel opens with the top bar's editor row hidden.
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
        listLayout.setVisibleLayout(View.VISIBLE);
    }

    @Override
    public void OnFrameClick() {
        // The first tap goes to the frames screen; once a category has come back, later taps
        // reopen that category's panel instead.
        if (listFrame == null) {
            startActivityForResult(new Intent(this, PhotoFrameActivity.class), RequestCode.PHOTO_FRAMES_SCREEN);
        } else {
            toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
            listFrame.setVisibleLayout(View.VISIBLE);
        }
    }

    @Override
    public void OnFilterClick() {
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
        listFilter.setVisibleLayout(View.VISIBLE);
    }

    @Override
    public void OnBlurClick() {
        RectanglePhoto rectanglePhoto = managerRectanglePhoto.getRectanglePhotoSelected();
        // Needs a selected cell that already holds a photo; otherwise the tap is ignored.
        if (rectanglePhoto == null || rectanglePhoto.getBitmap() == null) {
            return;
        }
        Uri uri = rectanglePhoto.getUriPhoto();
        String path = uri.getPath();
        // A photo from a content Uri has no path BlurActivity can read: it gets a temp copy.
        if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            MyFile.init(this);
            // The copy always gets the same name, so each blur overwrites the previous temporary
            // file.
            path = AppConst.TEMP_PHOTO + "blur" + AppConst.FORMAT_SAVE;
            try {
                FileOutputStream out = new FileOutputStream(path);
                rectanglePhoto.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                L.e("OnBlurClick: " + e.getMessage());
                // On a write failure BlurActivity is not started.
                return;
            }
        }
        // The result comes back under RequestCode.BLUR with the blurred file's path, which is
        // handed to loadPhotoFromURI.
        BlurActivity.startBlurActivityForResult(this, path, RequestCode.BLUR);
    }

    @Override
    public void OnCropClick() {
        RectanglePhoto rectanglePhoto = managerRectanglePhoto.getRectanglePhotoSelected();
        if (rectanglePhoto != null && rectanglePhoto.getBitmap() != null) {
            // The crop works on the bitmap already in the cell, not the source file, so repeated
            // taps crop the earlier result again.
            rectanglePhoto.setPhoto(cropCenterBitmap(rectanglePhoto.getBitmap()));
        }
    }

    @Override
    public void OnAddPhotoClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chosen item comes back as a Uri in onActivityResult under PICK_IMAGE.
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    @Override
    public void OnTextClick() {
        // No Text tool: the bottom bar has no button for it.
    }

    @Override
    public void OnStickerClick() {
        // Once the categories are loaded, each tap moves to the next category without another
        // request.
        if (listSticker != null) {
            showNextCategorySticker();
            return;
        }
        // As the frames screen does: the server's list when the open counter asks for a reload,
        // otherwise the cached one.
        CacheCounter.getInstance().countOpenApp(AppConst.SHARF_CACHE_STICKER_COUNTER, AppConst.RELOAD_STICKER_TIME_POINT);
        // Final so that the failure callback can fall back to it.
        final String jsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_STICKER, "");
        if (!CacheCounter.getInstance().IsReload() && !TextUtils.isEmpty(jsonCached)) {
            setListSticker(new Gson().fromJson(jsonCached, Data.class));
            return;
        }
        // The loading view stays up until one of the callbacks hides it.
        UtilLib.getInstance().showLoading(this);
        ((AppService) RestClient.getInstance(AppService.class).getCustomService()).getListSticker(getLocale())
                .enqueue(new NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        UtilLib.getInstance().hideLoading();
                        // The fresh list is cached before it is used, so a later opening can skip
                        // the request.
                        SharePrefUtils.putString(AppConst.SHARF_CACHE_STICKER, new Gson().toJson(response.getData()));
                        setListSticker(response.getData());
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        UtilLib.getInstance().hideLoading();
                        // A failed request falls back to an earlier cached copy, if any.
                        if (TextUtils.isEmpty(jsonCached)) {
                            T.show(R.string.message_not_connect_network);
                        } else {
                            setListSticker(new Gson().fromJson(jsonCached, Data.class));
                        }
                    }
                });
    }

    @Override
    public void OnColorClick() {
        // Wraps to 0 after the last color; with 5 colors, index 4 becomes 0.
        indexColor = (indexColor + 1) % AppConst.COLOR_ITEMS.length;
        setBackgroundColorForAll();
    }

    private void setBackgroundColorForAll() {
        // parseColor throws on a malformed string, so every COLOR_ITEMS entry must be a color
        // string it accepts, such as #RRGGBB.
        int color = Color.parseColor(AppConst.COLOR_ITEMS[indexColor]);
        // AndEngine colors are floats from 0 to 1, so each 0-255 channel is divided by 255: 255
        // becomes 1.0 and 128 about 0.502.
        managerRectanglePhoto.setBackgroundColorForAll(Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f, 1f);
    }

    @Override
    public void OnShareClick() {
        // Same permission path as saving, but with SAVE_PHOTO_FOR_SHARE, so a grant resumes a
        // share.
        if (isPermissionAllow(RequestCode.SAVE_PHOTO_FOR_SHARE)) {
            startCapture(true);
        }
    }

    // ---------------------------------------------------------------- panels

    @Override
    public void OnItemFilterClick(int index) {
        rectangleFilter.addFilter(index);
        listFilter.updateProgress();
    }

    @Override
    public void OnItemLayoutClick(int layoutIndex) {
        // The style stays the same; only the arrangement of the current cells changes to
        // layoutIndex.
        managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, layoutIndex);
    }

    @Override
    public void OnItemFrameClick(String urlFrame, final int indexGridStyle) {
        UtilLib.getInstance().showLoading(this);
        // The parameter indexGridStyle hides the field of the same name; only setFrame replaces
        // the field. The loading view covers the download, and both callbacks hide it.
        Glide.with(this).load(urlFrame).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                UtilLib.getInstance().hideLoading();
                setFrame(bitmap, indexGridStyle);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                UtilLib.getInstance().hideLoading();
                T.show(R.string.message_not_connect_network);
            }
        });
    }

    /**
     * Draws bitmap over the collage as its frame, and lays the cells out in the first layout of
     * the frame's grid style (0 keeps the cells as they are).
     */
    private void setFrame(Bitmap bitmap, int style) {
        // A null bitmap, as from a failed decode, keeps the old frame but still lets the style
        // change below apply.
        if (bitmap != null) {
            if (spriteFrame != null) {
                // The old sprite is detached and its texture unloaded before the new one is built,
                // so only one frame texture stays loaded.
                spriteFrame.detachSelf();
                atlasFrame.unload();
            }
            // The atlas matches the bitmap's size, while the sprite is stretched to the main
            // rectangle whatever the bitmap's own size.
            atlasFrame = new BitmapTextureAtlas(null, bitmap.getWidth(), bitmap.getHeight());
            spriteFrame = new Sprite(0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(),
                    BitmapTextureAtlasTextureRegionFactory.createFromBitmap(atlasFrame, bitmap, 0, 0), getVertexBufferObjectManager());
            atlasFrame.load();
            layerFrame.attachChild(spriteFrame);
        }
        if (style > 0) {
            indexGridStyle = style;
            // Here autoResize gets only the style, unlike OnItemLayoutClick, which also passes a
            // layout index.
            managerRectanglePhoto.autoResize(rectangleMain, style);
            // The masks and the current background color are applied again after the resize, so
            // the cells in the new style look like the old ones.
            managerRectanglePhoto.showAllMask();
            setBackgroundColorForAll();
            // The layout panel lists the new style's layouts.
            ((ViewGroup) mainView.findViewById(R.id.listLayout)).removeAllViews();
            // The old panel's views are cleared first so the new ListLayout does not add its items
            // beside the old style's.
            listLayout = new ListLayout(this, mainView, style);
        }
    }

    // ---------------------------------------------------------------- results

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent does nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case RequestCode.PICK_IMAGE:
                    if (data.getData() != null) {
                        managerRectanglePhoto.loadPhotoFromURI(data.getData());
                    }
                    break;
                case RequestCode.PHOTO_FRAMES_SCREEN:
                    PhotoFrames photoFrames = (PhotoFrames) data.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
                    // listFrame is set here, so from now on the frame tool opens this category's
                    // panel instead of the frames screen.
                    listFrame = new ListFrame(this, mainView, photoFrames);
                    // getDefineStyle maps the clicked frame's position to its grid style, called
                    // on a temporary instance of the inner adapter; that style then drives
                    // setFrame.
                    int style = listFrame.new ListFrameAdapter(this, photoFrames).getDefineStyle(photoFrames.getPositionClick());
                    // The frames screen passes the chosen frame image as a file path, which is
                    // decoded here at full size.
                    setFrame(BitmapFactory.decodeFile(data.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH)), style);
                    break;
                case RequestCode.BLUR:
                    String path = data.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR);
                    // The blurred file goes through the same loader as a picked image.
                    managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(path)));
                    break;
            }
        }
    }

    // ---------------------------------------------------------------- save, share

    private boolean isPermissionAllow(int requestCode) {
        // Returns false while the request is pending, so the caller must do nothing and wait for
        // onRequestPermissionsResult.
        if (AppUtils.isPermissionAllow(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        AppUtils.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant is read again instead of from grantResults; a denial does nothing, and other
        // request codes are ignored.
        if (AppUtils.isPermissionAllow(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (requestCode == RequestCode.SAVE_PHOTO) {
                startCapture(false);
            } else if (requestCode == RequestCode.SAVE_PHOTO_FOR_SHARE) {
                startCapture(true);
            }
        }
    }

    /**
     * Captures the main rectangle with the masks hidden: a JPEG under PATH_FILE_SAVE_PHOTO, or for
     * sharing the share file, then sent.
     */
    private void startCapture(final boolean isShare) {
        MyFile.init(this);
        // Masks are hidden so they do not appear in the image; both callbacks show them again.
        managerRectanglePhoto.hideAllMask();
        int width = (int) rectangleMain.getWidth();
        int height = (int) rectangleMain.getHeight();
        // Window coordinates with the origin at the bottom left.
        myScreenCapture.set((int) rectangleMain.getX(), ConfigScreen.SCREENHEIGHT - (int) rectangleMain.getY() - height, width, height);
        String fileName;
        if (isShare) {
            // SC_FORMAT_IMAGE_SAVE is static and shared, so the format has to be set before every
            // capture.
            MyScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.PNG;
            // Shares always write one PNG name, replacing the previous share image; saves get a
            // millisecond timestamp, so each JPEG is kept.
            fileName = AppConst.PATH_FILE_SAVE_SHARE_PHOTO + AppConst.NAME_PHOTO_SHARE;
        } else {
            MyScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
            fileName = AppConst.NAME_PHOTO_SAVE + System.currentTimeMillis() + AppConst.FORMAT_SAVE;
        }
        myScreenCapture.capture(this, fileName, 0, new OnCapture() {
            @Override
            public void onSuccess(String filePath) {
                managerRectanglePhoto.showAllMask();
                if (isShare) {
                    sharePhoto(filePath);
                } else {
                    // The saved path is stored under the live wallpaper service's key, for that
                    // service to read.
                    SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, filePath);
                    T.show(getString(R.string.editor_saved, filePath));
                }
            }

            @Override
            public void onFail() {
                managerRectanglePhoto.showAllMask();
                T.show(R.string.error_save_image);
            }
        });
    }

    private void sharePhoto(String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        // The text is MESSAGE_SHARE followed by the app's label from the package manager.
        intent.putExtra(Intent.EXTRA_TEXT, AppConst.MESSAGE_SHARE + getApplicationInfo().loadLabel(getPackageManager()));
        startActivity(Intent.createChooser(intent, getString(R.string.editor_share_title)));
    }

    // ---------------------------------------------------------------- stickers

    /**
     * The sticker categories, FIRST_TAB_STICKER_NAME first. Each tap of the Sticker tool shows the
     * next category in the sticker panel.
     */
    private List<ListSticker> listSticker;
    /**
     * Starts at -1 so the first showNextCategorySticker call lands on index 0.
     */
    private int indexCategorySticker = -1;

    private void setListSticker(Data data) {
        // The list from Data is reordered in place.
        listSticker = data.getListSticker();
        for (int i = 0; i < listSticker.size(); i++) {
            // A match is moved to the front and the rest keep their order; for example [a, tattoo,
            // b] becomes [tattoo, a, b] when i is 1.
            if (AppConst.FIRST_TAB_STICKER_NAME.equals(listSticker.get(i).getNameFolder())) {
                listSticker.add(0, listSticker.remove(i));
            }
        }
        showNextCategorySticker();
    }

    private void showNextCategorySticker() {
        // An empty list leaves the panel as it is; otherwise the modulo wraps back to the first
        // category after the last.
        if (!listSticker.isEmpty()) {
            indexCategorySticker = (indexCategorySticker + 1) % listSticker.size();
            // Added with BackStack.NONE; onBackPressed closes the panel through hideStickerPanel
            // instead.
            addFragment(R.id.layoutListSticker, ListStickerFragment.newInstance(listSticker.get(indexCategorySticker),
                    R.color.bg_sticker_common), BackStack.NONE);
            findViewById(R.id.layoutListSticker).setVisibility(View.VISIBLE);
        }
    }

    /** Hides the sticker panel; true when it was open. */
    private boolean hideStickerPanel() {
        View layoutListSticker = findViewById(R.id.layoutListSticker);
        // The state is read before hiding so onBackPressed can tell whether back was used up.
        boolean isOpen = layoutListSticker.getVisibility() == View.VISIBLE;
        layoutListSticker.setVisibility(View.GONE);
        return isOpen;
    }

    /**
     * sticker is the category (StickerPhotoAdapter's item) and position its image's 0-based index:
     * the image is saved under SAVE_STICKER_PATH, then laid over the collage, centred, and the
     * seek bar sets its alpha.
     */
    @Override
    public void onStickerClick(Object sticker, int position) {
        final ListSticker category = (ListSticker) sticker;
        // Sticker images are numbered from 1, so position 0 fetches and saves image 1.
        final int index = position + 1;
        UtilLib.getInstance().showLoading(this);
        Glide.with(this).load(String.format(Locale.US, AppConst.URL_IMAGE_STICKER, category.getNameFolder(), index))
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                UtilLib.getInstance().hideLoading();
                String filePath = String.format(Locale.US, AppConst.SAVE_STICKER_PATH, category.getNameFolder(), index);
                // The bitmap is written to disk first; if that fails, nothing is added to the
                // scene.
                if (!ExtraUtils.saveBitmapToPNG(bitmap, filePath)) {
                    T.show(R.string.error_save_image);
                    return;
                }
                // Scaled down, keeping its aspect, when larger than the main rectangle.
                BitmapTextureAtlas atlas = new BitmapTextureAtlas(null, (int) rectangleMain.getWidth(), (int) rectangleMain.getHeight());
                ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromBitmap(atlas, bitmap, 0, 0);
                atlas.load();
                Sprite spriteSticker = new Sprite((rectangleMain.getWidth() - region.getWidth()) / 2,
                        (rectangleMain.getHeight() - region.getHeight()) / 2, region, getVertexBufferObjectManager());
                // Stickers of the first-tab category start at ALPHA_STICKER_TATTOO percent
                // opacity, so a value of 60 would give 0.6; all others start opaque.
                spriteSticker.setAlpha(AppConst.FIRST_TAB_STICKER_NAME.equals(category.getNameFolder())
                        ? AppConst.ALPHA_STICKER_TATTOO / 100f : 1f);
                // Last child of the main rectangle: over the cells, the filter and the frame.
                rectangleMain.attachChild(spriteSticker);
                hideStickerPanel();
                // The seek bar is pointed at the newest sticker.
                managerSeekBarForSticker.setSticker(spriteSticker);
                managerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.VISIBLE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                UtilLib.getInstance().hideLoading();
                T.show(R.string.message_not_connect_network);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Panels are tried in this order, and the first one reporting true ends the press, so one
        // back press closes at most one panel; only when none reports true is the screen left.
        if (hideStickerPanel() || listFilter.onBackPressed() || listLayout.onBackPressed()
                || (listFrame != null && listFrame.onBackPressed())) {
            return;
        }
        super.onBackPressed();
    }
}
