/*
 * Full-screen, portrait AndEngine editor that takes an image path from its launching intent and
 * returns an edited JPEG path through setResult. onCreate reads the path and sizes the bottom bar
 * and banner space. ManagerToolsBlur then reports the tool layout's height, which initUI later
 * subtracts when it sizes the RectangleBlur entity. onCreateScene starts showStart, which builds
 * that entity behind a loading indicator. The OnToolsPhoto callbacks change its border and blur
 * level. apply checks the storage permission, then startSavePhoto captures the blur area, may show
 * a full-screen ad, and finishes with the saved file's path.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.AppUtils;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.RequestCode;
import com.selravik.grid.camera.collage.frame.ui.components.MyFile;
import com.selravik.grid.camera.collage.frame.ui.components.MyScreenCapture;
import com.selravik.grid.camera.collage.frame.ui.components.blur.ManagerToolsBlur;
import com.selravik.grid.camera.collage.frame.ui.components.blur.OnToolsPhoto;
import com.selravik.grid.camera.collage.frame.ui.components.blur.RectangleBlur;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnCapture;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import java.io.File;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.view.RenderSurfaceView;

public class BlurActivity extends BaseGame implements OnToolsPhoto, View.OnClickListener {
    private static final String TAG = BlurActivity.class.getSimpleName();
    /**
     * Space reserved for the banner: 50dp in pixels, or 0 when there is no network or AdmobAds
     * reports it is not showing.
     */
    private int heightViewBannerAds;
    /**
     * Bottom bar height, fixed at 8% of the screen height in onCreate.
     */
    private int heightLayoutBottom;

    private RelativeLayout layoutBottom;
    private RectangleBlur rectangleBlur;
    private MyScreenCapture myScreenCapture;
    /**
     * Tool layout height delivered by the ManagerToolsBlur listener. It stays 0 until that
     * callback runs.
     */
    private int heightLayoutBlur;
    private ManagerToolsBlur managerToolsBlur;

    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();

        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        setMultiTouch(true);
        super.onCreateEngineOptions();

        return mEngineOptions;
    }

    @Override
    protected void onSetContentView() {

        super.onSetContentView();
        // The GL surface is inserted at index 0 so that it sits beneath the other children of
        // mainView, which then draw over the scene.
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);

        View v = View.inflate(this, R.layout.blur_activity, null);
        mainView = (FrameLayout) v.findViewById(R.id.mainView);
        mainView.addView(mRenderSurfaceView, 0);

        layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdmob);

        setContentView(v);





        ManagerAds.getInstance(this).reloadAds(this);

        // When the FacebookAds banner is chosen, its onError listener loads an AdmobAds banner
        // into the same layout, so a failed load still leaves a banner.
        if(ManagerAds.getInstance(this).isFacebook()){
            FacebookAds.getInstance().setMyAdViewAdListener(new FacebookAds.MyAdViewAdListener() {
                @Override
                public void onError() {
                    AdmobAds.getInstance().addAdView_For_LayoutView(BlurActivity.this, layoutAdomb, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true);
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClicked() {

                }
            });
            FacebookAds.getInstance().addAdView_For_LayoutView(this, R.id.layoutAdmob, v, "YOUR_FACEBOOK_PLACEMENT_ID");
        }else{
            AdmobAds.getInstance().addAdView_For_LayoutView(this, layoutAdomb, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true);
        }


    }

    private String pathFileBur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            pathFileBur = b.getString(AppConst.BUNDLE_KEY_PATH_FILE_BLUR, "");
        }
        // An intent without the path extra ends the activity at once, since there is no image to
        // edit.
        if (pathFileBur.length() == 0) {
            finish();
        }
        heightViewBannerAds = (int) ExtraUtils.convertDpToPixel(50, BlurActivity.this);

        if (!UtilLib.getInstance().haveNetworkConnection(this) || !AdmobAds.getInstance().isShow()) {
            heightViewBannerAds = 0;
        }

        // For example, SCREENHEIGHT 1920 gives (1920 / 100.0) * 8 = 153.6, truncated to 153
        // pixels.
        heightLayoutBottom = (int) ((ConfigScreen.SCREENHEIGHT / 100.0f) * 8);


        layoutBottom = (RelativeLayout) mainView.findViewById(R.id.layoutBottom);
        layoutBottom.getLayoutParams().height = heightLayoutBottom;

        // The listener only records the height. initUI reads it later, so it must arrive before
        // initUI runs, or the blur rectangle takes the full height minus the banner.
        managerToolsBlur = new ManagerToolsBlur(this, new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout(int layoutHeight) {
                Log.e("A", " layoutBlur.getViewTreeObserver()");
                heightLayoutBlur = layoutHeight;
            }
        });

        managerToolsBlur.findID(mainView);
        managerToolsBlur.setOnToolsPhoto(this);
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();

        // Binding on action down keeps the following move and up events going to the entity that
        // got the touch. Front-to-back traversal gives the topmost entity the first chance at a
        // touch.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        mainScene.setBackground(new Background(0, 0, 0));

        showStart();
        return mainScene;
    }

    private void initUI() {

        myScreenCapture = new MyScreenCapture();
        // For example, 1920 - 300 tool height - 131 banner height = 1489 pixels for the blur
        // rectangle, which spans the full screen width from the top-left corner.
        float heightRectangleBlur = ConfigScreen.SCREENHEIGHT - heightLayoutBlur - heightViewBannerAds;

        rectangleBlur = new RectangleBlur(this, 0, 0, ConfigScreen.SCREENWIDTH, heightRectangleBlur, getVertexBufferObjectManager());
        mainScene.attachChild(rectangleBlur);

        rectangleBlur.reLoad(Uri.fromFile(new File(pathFileBur)), false);

    }

    /**
     * Shows the loading indicator on the UI thread, then hands initUI to doBackGround. onCompleted
     * hides the indicator once initUI has returned.
     */
    public void showStart() {
        final IDoBackGround mIDoBackGround = new IDoBackGround() {

            @Override
            public void onDoBackGround(boolean isHasMedia) {
                initUI();
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
            }
        };

        runOnUiThread(new Runnable() {
            public void run() {

                UtilLib.getInstance().showLoading(BlurActivity.this);
                UtilLib.getInstance().doBackGround(mIDoBackGround);
            }
        });
    }

    private void revokeGrantUriPermission(Uri uri) {
        revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * MyFile.init and the capture rectangle must be set before capture runs. The JPEG format is a
     * static on MyScreenCapture, so it applies to every instance. The current time in milliseconds
     * keeps each saved file name distinct.
     */
    public void startSavePhoto() {
        MyFile.init(this);
        caculatorRectangleCapture();
        MyScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
        myScreenCapture.capture(this, AppConst.NAME_PHOTO_SAVE + System.currentTimeMillis() + AppConst.FORMAT_SAVE, 0, new OnCapture() {

            @Override
            public void onSuccess(final String pathFile) {


                // The result dialog and any ad are run through handlerDoWork rather than straight
                // from the capture callback.
                UtilLib.getInstance().handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        showSaveWithAdsDialog(pathFile);
                    }
                });

            }

            @Override
            public void onFail() {
                L.e("onSave onFail");
                T.show(R.string.error_save_image);


            }

        });
    }

    public void caculatorRectangleCapture() {
        // The capture height works out to the blur rectangle's own height (as an int), because the
        // transparent band is subtracted back out. For example, 1920 - 131 - 153 - 1489 = 147 for
        // the band, so the capture height is 1920 - 131 - 153 - 147 = 1489. The capture then
        // starts at y = 1920 - 1489 = 431, and x centers the rectangle's width on the screen.
        int pHeightTRANSPARENT = ConfigScreen.SCREENHEIGHT - heightViewBannerAds - heightLayoutBottom - (int) rectangleBlur.getHeight();
        int pHeightCapture = ConfigScreen.SCREENHEIGHT - heightViewBannerAds - heightLayoutBottom - pHeightTRANSPARENT;
        int pXstartCapture = (ConfigScreen.SCREENWIDTH - (int) rectangleBlur.getWidth()) / 2;
        int pYstartCapture = ConfigScreen.SCREENHEIGHT - pHeightCapture;
        int pWidthCapture = (int) rectangleBlur.getWidth();
        myScreenCapture.set(pXstartCapture, pYstartCapture, pWidthCapture, pHeightCapture);
    }

    //********************************SAVE WITH ADSS************************
    private void showSaveWithAdsDialog(final String pathFile) {


        // An ad is shown only when getRandomIndex returns 0. The result is returned in either
        // case, from OnCloseAds when the ad path is taken.
        int random = UtilLib.getInstance().getRandomIndex(0, 3);
        if (random == 0) {
            ManagerAds.getInstance(this).showFullBanner(new ManagerAds.OnListenerManagerAds() {
                @Override
                public void OnCloseAds(boolean isShowAds) {
                    returnActivity(pathFile);
                }
            });

        } else {
            returnActivity(pathFile);
        }

    }

    private void returnActivity(String pathFile) {
        Intent returnIntent = new Intent();

        // The result reuses the key of the input extra, so the caller reads the saved path under
        // the same key it sent.
        returnIntent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR, pathFile);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts a request and
     * returns false, and the save then resumes from onRequestPermissionsResult.
     */
    private boolean isPermissionAllow(int permissionCode, String permission) {
        boolean isPermissionAllow = false;
        if (AppUtils.isPermissionAllow(BlurActivity.this, permission)) {
            isPermissionAllow = true;
        } else {
            AppUtils.requestPermission(BlurActivity.this, permission, permissionCode);
        }
        return isPermissionAllow;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case RequestCode.SAVE_PHOTO:
                // On denial, shouldShowRequestPermissionRationale returning false sends the user
                // to the app-settings dialog, because the system will not prompt again. Otherwise
                // the deny dialog offers to request the permission again.
                if (AppUtils.isPermissionAllow(BlurActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startSavePhoto();
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openAppSettings();
                    } else {
                        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
                    }
                }
                break;
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this,
                // Ok Listener
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.requestPermission(BlurActivity.this, permission, requestCode);
                    }
                },
                // Skip Listener
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
    }

    private void openAppSettings() {
        AppUtils.showRememberDialog(this,
                // Ok Listener
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExtraUtils.openAppSettings(BlurActivity.this, getPackageName());
                    }
                },
                // Skip Listener
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
    }

    public static void startBlurActivityForResult(Activity activity, String pathFile, int REQUEST_CODE) {
        Intent intent = new Intent(activity, BlurActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR, pathFile);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Entry point for saving. When the permission has to be requested, the save starts later from
     * onRequestPermissionsResult instead of here.
     */
    public void apply() {

        if (isPermissionAllow(RequestCode.SAVE_PHOTO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());

    }

    /**
     * The tool callbacks are synchronized on the activity, so border, resize and blur changes to
     * rectangleBlur run one at a time.
     */
    @Override
    public synchronized void OnBorderClick(int type) {

        rectangleBlur.OnBorderClick(type);

    }

    @Override
    public synchronized void OnSeekBarChange(int progress) {
        rectangleBlur.resizeBorder(progress);
    }

    @Override
    public synchronized void OnBlur(RectangleBlur.BLUR_LEVEL blurLevel) {

        // Adds the blur version of the photo at the chosen level to the rectangle.
        rectangleBlur.addPhotoBlur(blurLevel, true);


    }

    @Override
    public void onClick(View v) {

    }

    public ManagerToolsBlur getManagerToolsBlur() {
        return managerToolsBlur;
    }

    public void setManagerToolsBlur(ManagerToolsBlur managerToolsBlur) {
        this.managerToolsBlur = managerToolsBlur;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both banner providers are released, whichever one was actually loaded in
        // onSetContentView.
        AdmobAds.getInstance().onDestroyAdView();
        FacebookAds.getInstance().onDestroyAdView();

    }

    /**
     * Callback through which ManagerToolsBlur reports the tool layout's height in pixels, stored
     * as heightLayoutBlur.
     */
    public interface OnGlobalLayoutListener {
        public void onGlobalLayout(int layoutHeight);
    }

}
