/*
 * Lets the user pick a photo frame in two steps and returns it as a saved PNG path. The category
 * list comes from the app service or from a JSON copy kept in shared preferences, and it fills a
 * two-page pager: categories first, then the frames of the chosen category. Fragments call back
 * through onPassDataToActivity. A category click stores the category and moves to page 1. A frame
 * click checks write-storage permission, downloads the image with Glide, saves it under the frames
 * root and finishes with RESULT_OK.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.AppUtils;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.custom.NonSwipeableViewPager;
import com.selravik.grid.camera.collage.frame.ui.fragment.FrameCategoryFragment;
import com.selravik.grid.camera.collage.frame.ui.fragment.ListFrameFragment;
import com.selravik.grid.camera.collage.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.grid.camera.collage.frame.ui.interfaces.Redirect;
import com.selravik.grid.camera.collage.frame.ui.model.Data;
import com.selravik.grid.camera.collage.frame.ui.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {

    /**
     * Page 0 holds the category list and page 1 the frame list, matching the choice made in
     * ListCategoryFrameAdapter.getItem.
     */
    private static final int MAX_PAGE = 2;
    private final static String TAG = "PhotoFrameActivity";

    @Bind(R.id.image_back)
    ImageView buttonBackHome;
    @Bind(R.id.text_action_bar_title)
    TextView textTitle;
    @Bind(R.id.view_shadow_top_common)
    View viewShadow;
    @Bind(R.id.pager_frames)
    NonSwipeableViewPager mViewPager;

    /**
     * Category list shown on page 0. It is set from either the network response or the cached
     * JSON, and stays null until one of them succeeds.
     */
    private List<PhotoFrames> arrData;
    private String mJsonCached;

    // permission
    private static final int REQUEST_WRITE_STORAGE = 1212;
    /**
     * The last category clicked on page 0. It drives the page 1 title, is handed to fragments by
     * getDataFromActivity and is put in the result intent.
     */
    private PhotoFrames mPhotoCategorySelected;
    /**
     * The frame and position are kept in fields because the save may have to wait for a permission
     * answer, which arrives later in onRequestPermissionsResult.
     */
    private PhotoFrames mPhotoFrameSelected;
    private int mPhotoFramePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        ButterKnife.bind(this);

        setPageTitle(getString(R.string.text_title_photo_frames));
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent me) {
                onBackPressed();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setPageTitle(getString(R.string.text_title_photo_frames));
                } else {
                    if (mPhotoCategorySelected != null) {
                        if (AppUtils.getCurrentLocale().toUpperCase().equals("EN")) {
                            setPageTitle(mPhotoCategorySelected.getNameEn());
                        } else {
                            setPageTitle(mPhotoCategorySelected.getNameVi());
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // fetch from the server when the open counter asks for a reload, otherwise use the cache
        CacheCounter.getInstance().countOpenApp(AppConst.SHARF_CACHE_FRAMES_COUNTER, AppConst.RELOAD_FRAMES_TIME_POINT);
        // If a reload is due but there is no connection, the cache is tried instead.
        // loadDataFromCache in turn tries the network only when the cache is empty.
        if (CacheCounter.getInstance().IsReload()) {
            boolean networkAvailable = UtilLib.getInstance().haveNetworkConnection(this);
            if (networkAvailable) {
                getListCategoryFrames();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }

    }

    /**
     * Reads the cached JSON. If it is empty, this fetches from the server when online, or
     * otherwise shows a message and closes, since there is nothing to display.
     */
    private void loadDataFromCache() {
        mJsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_FRAMES, "");
        if (TextUtils.isEmpty(mJsonCached)) {
            boolean networkAvailable = UtilLib.getInstance().haveNetworkConnection(this);
            if (networkAvailable) {
                getListCategoryFrames();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
            Gson gson = new Gson();
            // The cache holds the whole Data object as written by getListCategoryFrames, so it is
            // parsed back into the same type.
            Data data = gson.fromJson(mJsonCached, Data.class);
            arrData = data.getListPhotoFrames();
            setFramesAdapter();
        }
    }

    private void setPageTitle(String pageTitle) {
        textTitle.setText(pageTitle);
    }

    @Override
    public void onBackPressed() {
        // On the frame list page, Back returns to the categories instead of leaving. Only page 0
        // ends the activity, and it ends it as cancelled.
        if (mViewPager.getCurrentItem() == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    private void cacheFramesData(String json) {
        SharePrefUtils.putString(AppConst.SHARF_CACHE_FRAMES, json);
    }

    /**
     * Shows a loading dialog and requests the frame categories for the current locale,
     * lower-cased. Every result path hides the dialog before doing anything else.
     */
    private void getListCategoryFrames() {
        L.d(TAG, "getListCategoryFrames STARTING...");
        UtilLib.getInstance().showLoading(this);
        getAppService().getListPhotoFrames(AppUtils.getCurrentLocale().toLowerCase())
                .enqueue(new NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        UtilLib.getInstance().hideLoading();
                        Data data = response.getData();
                        arrData = data.getListPhotoFrames();
                        L.e("getListCategoryFrames arrData = " + arrData.toString());

                        Gson gson = new Gson();
                        // The full response data is saved, not just the list, so that later cache
                        // reads can parse it as Data.
                        String json = gson.toJson(data);
                        cacheFramesData(json);

                        setFramesAdapter();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        L.d(TAG, "getListCategoryFrames failed > " + error.getMessage());
                        UtilLib.getInstance().hideLoading();
                        // On a network failure this falls back to any earlier cached copy. The
                        // activity closes only when no copy exists either.
                        mJsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_FRAMES, "");
                        if (!TextUtils.isEmpty(mJsonCached)) {
                            L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                            Gson gson = new Gson();
                            Data data = gson.fromJson(mJsonCached, Data.class);
                            arrData = data.getListPhotoFrames();

                            setFramesAdapter();
                        } else {
                            T.show(R.string.message_not_connect_network);
                            finish();
                        }
                    }
                });
    }

    /**
     * With a null or empty list no adapter is set, so the pager stays blank rather than building a
     * category page with nothing in it.
     */
    private void setFramesAdapter() {
        if (arrData != null && !arrData.isEmpty()) {
            FragmentPagerAdapter adapter = new ListCategoryFrameAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(adapter);
        }
    }

    private void nextToListFrame() {
        mViewPager.setCurrentItem(1);
    }

    /**
     * Returns the saved file path and the selected category to the caller, then closes.
     */
    private void finishActivityAndReturn(String framePath, PhotoFrames typeFrame) {
        Intent data = new Intent();
        data.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, framePath);
        data.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, mPhotoCategorySelected);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Ensures the frames root folder exists, then downloads the frame image for the given folder
     * name and position and writes it as a PNG. The loading dialog is hidden on success, on
     * failure and when the load is cleared, so it cannot stay on screen.
     */
    private void savePhotoFrameToTemp(final PhotoFrames itemToSave, final int positionFrame) {
        final String rootPath = AppConst.ROOT_SAVE_FRAMES;
        ExtraUtils.createFolder(rootPath);

        UtilLib.getInstance().showLoading(this, getString(R.string.message_download_in_app), null);
        // Locale.US keeps the formatted position in ASCII digits whatever the device locale is.
        String urlImage = String.format(Locale.US, AppConst.ULR_PHOTO_FRAME_IMAGE, itemToSave.getNameFolder(), positionFrame);
        Glide.with(this)
                .load(urlImage)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UtilLib.getInstance().hideLoading();
                        String filePath = String.format(Locale.US, AppConst.SAVE_PHOTO_FRAMES_PATH, itemToSave.getNameFolder(), positionFrame);
                        // The file is written only when its path resolves inside rootPath. If
                        // either the check or the write fails, the user sees an error and stays on
                        // the frame list.
                        if (isInsideFolder(rootPath, filePath) && ExtraUtils.saveBitmapToPNG(resource, filePath)) {
                            finishActivityAndReturn(filePath, itemToSave);
                        } else {
                            T.show(R.string.error_save_image);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        T.show(R.string.error_save_image);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        UtilLib.getInstance().hideLoading();
                    }
                });
    }

    /**
     * Compares canonical paths, so segments like ".." and symbolic links are resolved first. The
     * separator is appended to the root to rule out sibling folders: with root "/x/frames",
     * "/x/frames2/a.png" fails while "/x/frames/a.png" passes. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(String rootPath, String filePath) {
        try {
            String base = new File(rootPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onPassDataToActivity(Redirect typeRedirect, Object object, int position) {
        // Objects that are not PhotoFrames are ignored for both kinds of redirect.
        if (object instanceof PhotoFrames) {
            switch (typeRedirect) {
                case FRAME_CATEGORY_CLICK: {
                    mPhotoCategorySelected = (PhotoFrames) object;
                    nextToListFrame();
                    break;
                }

                case PHOTO_FRAME_ITEM_CLICK: {
                    mPhotoFrameSelected = (PhotoFrames) object;
                    // The clicked position is stored on the frame item and also kept in a field
                    // for the permission callback.
                    mPhotoFrameSelected.setPositionClick(position);
                    mPhotoFramePosition = position;
                    // If permission is missing, a request is started and this returns false. The
                    // save then resumes in onRequestPermissionsResult.
                    if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                    }
                    break;
                }

            }
        }
    }

    @Override
    public Object getDataFromActivity() {
        // Returns null until a category has been clicked.
        return mPhotoCategorySelected;
    }

    /*****
     * Permission
     *****/
    boolean isPermissionAllow(int requestCode, String permission) {
        // Returns true only when the permission is already granted. Otherwise it requests the
        // permission as a side effect and returns false.
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permission, requestCode);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // Checks the permission state again instead of reading grantResults, and retries
                // the save with the frame and position stored before the request.
                if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                } else {
                    // After a denial, shouldShowRequestPermissionRationale returns false when the
                    // system will no longer show the prompt. The user is then sent toward app
                    // settings; otherwise the deny dialog offers to ask again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openAppSettings();
                    } else {
                        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                    }
                }
                break;
            }

        }
    }

    /**
     * Confirming the dialog asks for the same permission again. The result comes back into
     * onRequestPermissionsResult with the same request code.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(PhotoFrameActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.requestPermission(PhotoFrameActivity.this, permission, requestCode);
                    }
                },
                null);
    }

    /**
     * Shows a reminder dialog whose confirm button opens this app's system settings page, the only
     * place the permission can still be granted.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoFrameActivity.this, getPackageName());
            }
        }, null);
    }

    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {

        public ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 gets the category list and this activity as its callback. Any other position
            // gets the frame list, which is given only the activity.
            return position == 0 ? FrameCategoryFragment.newInstance(arrData, PhotoFrameActivity.this) : ListFrameFragment.newInstance(PhotoFrameActivity.this);
        }

        @Override
        public int getCount() {
            return MAX_PAGE;
        }
    }
}
