/*
 * Drives PhotoEditorActivity under Robolectric to check the sticker tool. Picking a category puts
 * a sprite on the main scene and saves its file, and the seek bar then sets that sprite's alpha.
 * Cached categories show when the stored counter asks for no reload, and the panel keeps its
 * category through recreation. openStickerPanel builds the activity, waits for its scene and
 * bottom bar, taps the tool and waits for a filled grid. grid() and sticker() read through the
 * activity field, so that field must point at the live activity.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.TestSupport;
import com.selravik.grid.camera.collage.frame.ui.model.ListSticker;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Locale;

/** The editor's Sticker tool. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private ActivityController<PhotoEditorActivity> controller;
    private PhotoEditorActivity activity;

    @Before
    public void setUp() throws Exception {
        // Cleared here and again in tearDown, so state held app-wide by one test cannot reach the
        // next.
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    @Test
    public void pickedTattooStickerIsOnTheSceneAndTheSeekBarSetsItsAlpha() throws Exception {
        // The path is formatted in Locale.US and the file is deleted first, so the isFile check
        // below passes only if picking the sticker wrote this exact path.
        File saved = new File(String.format(Locale.US, AppConst.SAVE_STICKER_PATH, "Tattoo", 1));
        saved.delete();
        // The sticker's number is written with ASCII digits whatever the locale's digits.
        Locale.setDefault(new Locale("fa"));
        GridView grid = openStickerPanel();
        assertEquals("Tattoo", ((ListSticker) grid.getAdapter().getItem(0)).getNameFolder());
        assertEquals(4, grid.getCount());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(TestSupport.idleUntil(() -> sticker() != null, 30000));
        // The new sticker starts at alpha 0.5, which the seek bar shows as progress 50 below.
        assertEquals(0.5f, sticker().getAlpha(), 0.001f);
        assertTrue(saved.isFile());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutListSticker).getVisibility());

        SeekBar seekBar = activity.findViewById(R.id.seekBarAlphaForSticker);
        assertTrue(TestSupport.idleUntil(() -> seekBar.getProgress() == 50
                && activity.findViewById(R.id.layoutSeekBarForSticker).getVisibility() == View.VISIBLE, 30000));
        // Progress maps to alpha as progress / 100: 80 gives 0.8, just as 50 gave 0.5.
        seekBar.setProgress(80);
        assertEquals(0.8f, sticker().getAlpha(), 0.001f);
    }

    @Test
    public void cachedListIsUsedWhenTheCounterAsksForNoReload() throws Exception {
        // The counter's second open is no reload: the cached categories show, Tattoo first.
        SharePrefUtils.putString(AppConst.SHARF_CACHE_STICKER_COUNTER, "1");
        // Two cached categories: Cached with totalSticker 2 and Tattoo with 1. Tattoo still comes
        // first even though it is listed second.
        SharePrefUtils.putString(AppConst.SHARF_CACHE_STICKER,
                "{\"listSticker\":[{\"nameFolder\":\"Cached\",\"totalSticker\":2},{\"nameFolder\":\"Tattoo\",\"totalSticker\":1}]}");
        GridView grid = openStickerPanel();
        assertEquals("Tattoo", ((ListSticker) grid.getAdapter().getItem(0)).getNameFolder());
        // The grid's count is the shown category's totalSticker: 1 for cached Tattoo here, and 2
        // once Cached is shown.
        assertEquals(1, grid.getCount());

        // The tool's next tap shows the next category.
        activity.findViewById(R.id.btnSticker).performClick();
        assertTrue(TestSupport.idleUntil(() -> grid().getCount() == 2, 30000));
        assertEquals("Cached", ((ListSticker) grid().getAdapter().getItem(0)).getNameFolder());
    }

    @Test
    public void stickerPanelRebuiltBySystemKeepsItsCategory() throws Exception {
        openStickerPanel();
        // Destroys and rebuilds the activity as a configuration change would, so activity must be
        // read again from the controller.
        controller.recreate();
        activity = controller.get();
        assertTrue(TestSupport.idleUntil(() -> grid() != null, 30000));
        TestSupport.idleFor(100);
        assertEquals("Tattoo", ((ListSticker) grid().getAdapter().getItem(0)).getNameFolder());
    }

    private GridView openStickerPanel() throws Exception {
        controller = Robolectric.buildActivity(PhotoEditorActivity.class).setup();
        activity = controller.get();
        assertTrue(TestSupport.idleUntil(() -> activity.getMainScene() != null
                && activity.findViewById(R.id.layoutBottom).getVisibility() == View.VISIBLE, 30000));
        activity.findViewById(R.id.btnSticker).performClick();
        assertTrue(TestSupport.idleUntil(() -> grid() != null && grid().getAdapter() != null && grid().getCount() > 0, 30000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutListSticker).getVisibility());
        return grid();
    }

    private GridView grid() {
        // Looked up afresh on each call, so it follows the activity field and yields null while no
        // view with that id is present.
        return activity.findViewById(R.id.grid_sticker);
    }

    /** The sticker is the main rectangle's last child, over the cells, filter and frame. */
    private Sprite sticker() {
        IEntity main = activity.getMainScene().getChildByIndex(0);
        IEntity last = main.getChildByIndex(main.getChildCount() - 1);
        // Null when the last child is not a Sprite, so idleUntil keeps polling until a sticker is
        // added.
        return last instanceof Sprite ? (Sprite) last : null;
    }
}
