/*
 * Drives PhotoFrameActivity, the frames screen, under Robolectric. It loads the category list from
 * TestSupport's server or from the SharePrefUtils cache. Categories show on pager page 0 and a
 * category's frames on page 1. A frame click saves that frame's image and finishes with its path
 * and category in the result. The tests steer the source through CACHE_FRAMES_COUNTER and
 * CACHE_FRAMES and through the network state, click list items with clickItem and wait on the main
 * looper.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.TestSupport;
import com.selravik.grid.camera.collage.frame.ui.model.PhotoFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import mylibsutil.util.SharePrefUtils;

/** The frames screen, as the editor starts it for a result. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {

    /**
     * A cache with one category, Love, whose two frames both have 2 cells; its English name
     * differs from the server's, so tests can tell which list is shown.
     */
    private static final String CACHED_FRAMES = "{\"listPhotoFrames\":[{\"nameFolder\":\"Love\",\"nameEn\":\"Cached love\","
            + "\"nameVi\":\"Tinh yeu\",\"totalFrame\":2,\"defineFrame\":[{\"start\":1,\"end\":2,\"result\":2}]}]}";

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    @Test
    public void pickCategoryThenFrameReturnsSavedFrame() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, because saving the chosen frame writes to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();

        // The category list exists only once the server's answer has built the pager's pages.
        assertTrue(TestSupport.idleUntil(() -> {
            ListView list = (ListView) activity.findViewById(R.id.list_frame_category);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
        }, 20000));
        ListView categories = (ListView) activity.findViewById(R.id.list_frame_category);
        // The server's list has two categories, and the second is Nature.
        assertEquals("Nature", ((PhotoFrames) categories.getAdapter().getItem(1)).getNameEn());

        clickItem(categories, 1);
        TextView title = (TextView) activity.findViewById(R.id.text_action_bar_title);
        assertEquals("Nature", title.getText().toString());
        final GridView frames = (GridView) activity.findViewById(R.id.grid_photo_Frames);
        assertTrue(TestSupport.idleUntil(() -> frames.getAdapter() != null, 5000));
        // The Nature category has four frames.
        assertEquals(4, frames.getAdapter().getCount());

        // Removing an earlier copy means the file checked below must be written by this run.
        new File(String.format(Locale.US, AppConst.SAVE_PHOTO_FRAMES_PATH, "Nature", 3)).delete();
        // The frame's number is written with ASCII digits whatever the locale's digits.
        Locale.setDefault(new Locale("fa"));
        // Grid position 2 is frame 3, matching both the file name and positionClick 3 below.
        clickItem(frames, 2);
        // The activity finishes only after the frame is saved, so waiting on isFinishing covers
        // the download.
        assertTrue(TestSupport.idleUntil(activity::isFinishing, 20000));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        String path = result.getStringExtra("BUNDLE_KEY_FRAME_PATH");
        assertEquals(String.format(Locale.US, AppConst.SAVE_PHOTO_FRAMES_PATH, "Nature", 3), path);
        Bitmap frame = BitmapFactory.decodeFile(path);
        assertEquals(600, frame.getWidth());
        assertEquals(700, frame.getHeight());
        // An unsigned shift by 24 takes the alpha byte: the frame's centre is fully transparent
        // and its corner opaque.
        assertEquals(0, frame.getPixel(300, 350) >>> 24);
        assertEquals(255, frame.getPixel(5, 5) >>> 24);
        PhotoFrames selected = (PhotoFrames) result.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        assertEquals("Nature", selected.getNameFolder());
        assertEquals(3, selected.getPositionClick());
        // The second define range of Nature maps to 4 cells.
        assertEquals(4, selected.getDefineFrame().get(1).result);
    }

    @Test
    public void offlineWithEmptyCacheShowsMessageAndFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and nothing cached, the screen has no list to show.
        shadowOf(cm).setActiveNetworkInfo(null);

        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        TestSupport.idleFor(100);

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cachedCategoriesWithoutReloadAndBackThroughPages() throws Exception {
        TestSupport.startServer();
        // Second open: the counter asks for no reload, so the cached list is shown, not the server's.
        SharePrefUtils.putString("CACHE_FRAMES_COUNTER", "1");
        SharePrefUtils.putString("CACHE_FRAMES", CACHED_FRAMES);
        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        // A fixed idle is enough because the list comes from the cache, with no server answer to
        // wait for.
        TestSupport.idleFor(300);

        ListView categories = (ListView) activity.findViewById(R.id.list_frame_category);
        assertEquals(1, categories.getAdapter().getCount());
        TextView title = (TextView) activity.findViewById(R.id.text_action_bar_title);
        clickItem(categories, 0);
        assertEquals("Cached love", title.getText().toString());
        GridView frames = (GridView) activity.findViewById(R.id.grid_photo_Frames);
        assertEquals(2, frames.getAdapter().getCount());

        // The first back goes from the frames page to the category page and restores the title, so
        // the activity stays open.
        activity.findViewById(R.id.image_back).performClick();
        TestSupport.idleFor(100);
        assertEquals(activity.getString(R.string.text_title_photo_frames), title.getText().toString());
        assertFalse(activity.isFinishing());

        // The second back finishes the activity with RESULT_CANCELED, because no frame was picked.
        activity.findViewById(R.id.image_back).performClick();
        TestSupport.idleFor(100);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void screenRebuiltBySystemKeepsCategoriesAndClicks() throws Exception {
        SharePrefUtils.putString("CACHE_FRAMES_COUNTER", "1");
        SharePrefUtils.putString("CACHE_FRAMES", CACHED_FRAMES);
        // No server is started, so the counter and the cache alone supply the list.
        ActivityController<PhotoFrameActivity> controller = Robolectric.buildActivity(PhotoFrameActivity.class).setup();
        TestSupport.idleFor(300);

        // Rebuilt on the category page, as after a configuration change.
        controller.recreate();
        TestSupport.idleFor(300);
        ListView categories = (ListView) controller.get().findViewById(R.id.list_frame_category);
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(1, categories.getAdapter().getCount());
        clickItem(categories, 0);
        GridView frames = (GridView) controller.get().findViewById(R.id.grid_photo_Frames);
        assertEquals(2, frames.getAdapter().getCount());

        // Rebuilt on the frame page: it opens there.
        controller.recreate();
        TestSupport.idleFor(300);
        // Page 1 is the frames page, so the rebuilt screen stays where the user was.
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.pager_frames)).getCurrentItem());
    }

    private static void clickItem(android.widget.AdapterView<?> list, int position) throws InterruptedException {
        // performItemClick needs a view, so one is built from the adapter, and the position
        // doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestSupport.idleFor(100);
    }
}
