/*
 * Drives PhotoEditorActivity under Robolectric as the app starts it. Each test builds it with an
 * intent listing temporary JPEG paths and waits until the AndEngine scene exists, the bottom bar
 * shows and every given photo fills a cell. It then acts through view clicks, touches dispatched
 * to the render surface and faked activity results. The helpers read the scene tree by position:
 * the scene's child 0 is the clipping rectangle, whose child 0 holds the cells, child 1 the filter
 * layer and child 2 the frame layer. A cell's last child is its selection mask. The activity field
 * is set only by start, so every test calls start first.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.GlobalApplication;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.RequestCode;
import com.selravik.grid.camera.collage.frame.TestSupport;
import com.selravik.grid.camera.collage.frame.ui.components.RectangleBaseClipping;
import com.selravik.grid.camera.collage.frame.ui.components.RectanglePhoto;
import com.selravik.grid.camera.collage.frame.ui.livewallpaper.MainLiveWallpaperService;
import com.selravik.grid.camera.collage.frame.ui.model.PhotoFrames;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import mylibsutil.util.SharePrefUtils;

/** The collage editor as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {

    /**
     * Each test gets a fresh folder that is deleted afterwards, so photo and frame files never
     * clash between tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private PhotoEditorActivity activity;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    @Test
    public void launchShowsSceneBarsAndOneEmptyCell() throws Exception {
        start();
        assertTrue(activity.getApplication() instanceof GlobalApplication);
        RectangleBaseClipping main = main();
        // Only the aspect ratio is checked, not the size in pixels, so the check does not depend
        // on the emulated screen size.
        assertEquals(600f / 700f, main.getWidth() / main.getHeight(), 0.01f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTop).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutBottom).getVisibility());
        List<RectanglePhoto> cells = cells();
        assertEquals(1, cells.size());
        // An empty cell has no photo sprite, and its first child is visible; the pick test shows
        // that child is hidden once a photo arrives.
        assertNull(cells.get(0).getSpritePhoto());
        assertTrue(cells.get(0).getChildByIndex(0).isVisible());
    }

    @Test
    public void photosFromIntentFillOneCellEach() throws Exception {
        // Each photo is a solid 40x20 JPEG from photo(int).
        start(photo(Color.RED), photo(Color.GREEN), photo(Color.BLUE));
        assertEquals(3, cells().size());
        for (RectanglePhoto cell : cells()) {
            Sprite sprite = cell.getSpritePhoto();
            assertNotNull(sprite);
            // Covers the cell: 40x20 in a cell taller than half its width fills the height.
            assertEquals(cell.getHeight(), sprite.getHeight(), 0.5f);
            assertTrue(sprite.getWidth() >= cell.getWidth());
        }
    }

    @Test
    public void tapOnEmptyCellPicksPhotoTurnedByExif() throws Exception {
        start();
        RectanglePhoto cell = cells().get(0);
        tap(cell);
        // The tap on an empty cell starts the picker at once, so the intent is already recorded
        // when this line runs.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File turned = photo(Color.RED);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // ROTATE_90 on a 40x20 image should yield a 20x40 bitmap, which is how the checks below
        // show the EXIF tag was honoured.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Delivers the pick as if the user chose this file; the bitmap appears only after later
        // looper work, hence the wait.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(turned)));
        assertTrue(TestSupport.idleUntil(() -> cell.getBitmap() != null, 10000));
        assertEquals(20, cell.getBitmap().getWidth());
        assertEquals(40, cell.getBitmap().getHeight());
        assertFalse(cell.getChildByIndex(0).isVisible());
    }

    @Test
    public void tapSelectsCellAndAddToolReplacesItsPhoto() throws Exception {
        start(photo(Color.RED), photo(Color.GREEN));
        RectanglePhoto first = cells().get(0);
        RectanglePhoto second = cells().get(1);
        // On launch the first cell is selected, so its mask is visible.
        assertTrue(mask(first).isVisible());
        tap(second);
        // Tapping a cell that already has a photo only moves the selection and starts no picker.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(mask(first).isVisible());
        assertTrue(mask(second).isVisible());

        activity.findViewById(R.id.btnAddPhoto).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A 30x30 photo makes the replacement easy to spot by width, while the unselected first
        // cell keeps its 40-pixel width.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(Color.BLUE, 30, 30))));
        assertTrue(TestSupport.idleUntil(() -> second.getBitmap().getWidth() == 30, 10000));
        assertEquals(40, first.getBitmap().getWidth());
    }

    @Test
    public void layoutTapMovesCellsAndBackClosesPanelFirst() throws Exception {
        start(photo(Color.RED), photo(Color.GREEN));
        ViewGroup listLayout = activity.findViewById(R.id.listLayout);
        // The layout list is filled after launch; with two photos it holds one row, whose two
        // entries are checked below.
        assertTrue(TestSupport.idleUntil(() -> listLayout.getChildCount() == 1, 10000));
        RectanglePhoto first = cells().get(0);
        RectanglePhoto second = cells().get(1);
        // The default two-cell layout places the cells side by side at the same Y.
        assertTrue(second.getX() > first.getX());
        assertEquals(first.getY(), second.getY(), 0.01f);

        activity.findViewById(R.id.btnLayout).performClick();
        TestSupport.idleFor(50);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutListLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutTop).getVisibility());
        ViewGroup row = (ViewGroup) listLayout.getChildAt(0);
        assertEquals(2, row.getChildCount());
        // Choosing the second layout stacks the cells, so now X matches and Y differs.
        row.getChildAt(1).performClick();
        TestSupport.idleFor(50);
        assertTrue(second.getY() > first.getY());
        assertEquals(first.getX(), second.getX(), 0.01f);

        // The first back only closes the open panel and brings back the top bar; the second back
        // finishes the activity.
        activity.onBackPressed();
        TestSupport.idleFor(50);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutListLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTop).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void layoutToolOpensThePanelOfAStyleWithoutLayouts() throws Exception {
        // Ten photos make style 10, which has no layouts in assets/layout.
        File[] photos = new File[10];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = photo(Color.RED);
        }
        start(photos);
        activity.findViewById(R.id.btnLayout).performClick();
        TestSupport.idleFor(50);
        // Even with no layouts for this style, the layout tool still opens the panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutListLayout).getVisibility());
    }

    @Test
    public void returnedFrameIsDrawnAndSetsStyle() throws Exception {
        start(photo(Color.RED), photo(Color.GREEN), photo(Color.BLUE));
        // Selecting the third cell lets the test check where the selection goes when that cell
        // disappears.
        tap(cells().get(2));
        activity.findViewById(R.id.btnFrame).performClick();
        Intent frames = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoFrameActivity.class.getName(), frames.getComponent().getClassName());

        // A 60x70 frame has the same 6:7 ratio as the collage, and solid magenta lets a centre
        // pixel prove which bitmap the sprite draws.
        File framePng = temp.newFile("frame.png");
        Bitmap frame = Bitmap.createBitmap(60, 70, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(framePng)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // defineFrame maps frames 1-3 to 2 cells and 4-6 to 3 cells. positionClick 2 is frame 3,
        // just as panel position 3 is frame 4 below, so the collage drops from three cells to two.
        PhotoFrames category = new Gson().fromJson("{\"nameFolder\":\"Love\",\"totalFrame\":6,\"defineFrame\":"
                + "[{\"start\":1,\"end\":3,\"result\":2},{\"start\":4,\"end\":6,\"result\":3}]}", PhotoFrames.class);
        category.setPositionClick(2);
        shadowOf(activity).receiveResult(frames, Activity.RESULT_OK, new Intent()
                .putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, framePng.getPath())
                .putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, category));
        TestSupport.idleFor(50);

        assertEquals(2, cells().size());
        // Child 2 of the main rectangle is the frame layer, and its sprite is stretched to the
        // full collage width.
        IEntity layerFrame = main().getChildByIndex(2);
        Sprite frameSprite = (Sprite) layerFrame.getChildByIndex(0);
        assertEquals(main().getWidth(), frameSprite.getWidth(), 0.01f);
        // Pixel (30, 35) is the centre of the 60x70 frame bitmap.
        assertEquals(Color.MAGENTA, frameSprite.getTextureRegion().getBitmap().getPixel(30, 35));
        // The removed third cell was selected: the selection goes to the first.
        assertTrue(mask(cells().get(0)).isVisible());

        activity.findViewById(R.id.btnFrame).performClick();
        TestSupport.idleFor(50);
        // Once a frame category is known, the frame tool opens the in-editor frame list instead of
        // starting PhotoFrameActivity again.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutListFrame).getVisibility());

        // The panel's frame 4 of Love is downloaded and has 3 cells (define 4-6:3), also where
        // numbers are written with other digits.
        Locale.setDefault(new Locale("fa"));
        TestSupport.startServer();
        RecyclerView list = activity.findViewById(R.id.horizontal_recycler_view);
        // The thumbnail at position 3 exists only once the list has bound that row and the image
        // has been loaded.
        assertTrue(TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(3) != null
                && ((ImageView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image_thumb_frame)).getDrawable() != null, 10000));
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image_thumb_frame).performClick();
        // The wait ends only when both the cell count and the frame sprite have changed, since the
        // new frame is applied after its download.
        assertTrue(TestSupport.idleUntil(() -> cells().size() == 3 && layerFrame.getChildByIndex(0) != frameSprite, 10000));
        // The downloaded frame is 600 pixels wide, unlike the 60-pixel frame returned earlier, so
        // this proves the sprite was replaced.
        assertEquals(600, ((Sprite) layerFrame.getChildByIndex(0)).getTextureRegion().getBitmap().getWidth());
    }

    @Test
    public void filterTapSeekBarApplyOriginalCancel() throws Exception {
        start(photo(Color.RED));
        ViewGroup listFilter = activity.findViewById(R.id.listFilter);
        // The filter list is filled after launch; its one row holds four entries.
        assertTrue(TestSupport.idleUntil(() -> listFilter.getChildCount() == 1, 10000));
        activity.findViewById(R.id.btnFilter).performClick();
        TestSupport.idleFor(50);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutListFilter).getVisibility());
        ViewGroup row = (ViewGroup) listFilter.getChildAt(0);
        assertEquals(4, row.getChildCount());
        // The second entry adds a filter sprite to layer 1 with alpha ALPHA_FILTER/100.
        row.getChildAt(1).performClick();
        TestSupport.idleFor(50);
        IEntity layerFilter = main().getChildByIndex(1);
        Sprite filter = (Sprite) layerFilter.getChildByIndex(0);
        assertEquals(AppConst.ALPHA_FILTER / 100f, filter.getAlpha(), 0.001f);
        SeekBar seekBar = activity.findViewById(R.id.seekBarAlphaFilter);
        assertEquals(AppConst.ALPHA_FILTER, seekBar.getProgress());
        // Progress is a percentage, so 60 gives alpha 0.6 at once, without pressing apply.
        seekBar.setProgress(60);
        assertEquals(0.6f, filter.getAlpha(), 0.001f);

        activity.findViewById(R.id.filterApply).performClick();
        TestSupport.idleFor(50);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutListFilter).getVisibility());
        // Apply keeps the very same sprite object, not a copy.
        assertSame(filter, layerFilter.getChildByIndex(0));

        // Original removes the overlay; cancel returns to the applied one.
        activity.findViewById(R.id.btnFilter).performClick();
        TestSupport.idleFor(50);
        activity.findViewById(R.id.filterOriginal).performClick();
        // Original empties the filter layer at once; cancel then restores the applied sprite with
        // its 0.6 alpha.
        assertEquals(0, layerFilter.getChildCount());
        activity.findViewById(R.id.filterCancel).performClick();
        TestSupport.idleFor(50);
        assertSame(filter, layerFilter.getChildByIndex(0));
        assertEquals(0.6f, filter.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTop).getVisibility());
    }

    @Test
    public void blurResultReplacesSelectedPhoto() throws Exception {
        File source = photo(Color.RED);
        start(source);
        activity.findViewById(R.id.btnBlur).performClick();
        Intent blur = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BlurActivity.class.getName(), blur.getComponent().getClassName());
        // The blur screen receives the file path of the selected cell's source photo.
        assertEquals(source.getPath(), blur.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR));

        File blurred = photo(Color.BLUE, 30, 30);
        // The blurred result comes back as a file path under the same key, and its 30-pixel width
        // marks the swap.
        shadowOf(activity).receiveResult(blur, Activity.RESULT_OK,
                new Intent().putExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR, blurred.getPath()));
        RectanglePhoto cell = cells().get(0);
        assertTrue(TestSupport.idleUntil(() -> cell.getBitmap().getWidth() == 30, 10000));
    }

    @Test
    public void cropMakesSquareAndColourCycles() throws Exception {
        start(photo(Color.RED));
        RectanglePhoto cell = cells().get(0);
        // Crop cuts the 40x20 photo to a square on its shorter side: 20x20, checked synchronously
        // right after the click.
        activity.findViewById(R.id.btnCrop).performClick();
        assertEquals(20, cell.getBitmap().getWidth());
        assertEquals(20, cell.getBitmap().getHeight());

        // Each colour click changes the cell's tint: the first gives COLOR_ITEMS[1], the second
        // brings back COLOR_ITEMS[0].
        activity.findViewById(R.id.btnColor).performClick();
        assertColour(AppConst.COLOR_ITEMS[1], cell);
        activity.findViewById(R.id.btnColor).performClick();
        assertColour(AppConst.COLOR_ITEMS[0], cell);
    }

    @Test
    public void saveAsksPermissionThenWritesCollageJpegAndShareSendsIt() throws Exception {
        start(photo(Color.RED));
        // Save first asks for WRITE_EXTERNAL_STORAGE; nothing is written until the permission
        // result arrives.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        File folder = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        // newest ignores files modified before this moment, allowing a margin of one second.
        long before = System.currentTimeMillis();

        // Robolectric needs the grant set by hand, and the callback is invoked directly with 0,
        // which is PERMISSION_GRANTED.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(RequestCode.SAVE_PHOTO,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        TestSupport.idleFor(50);
        File saved = newest(folder, before);
        assertNotNull(saved);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getName()));
        // The live wallpaper shows the saved collage.
        assertEquals(saved.getCanonicalPath(), new File(SharePrefUtils.getString(
                MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, "")).getCanonicalPath());
        Bitmap collage = BitmapFactory.decodeFile(saved.getPath());
        // The saved JPEG has the collage's size in scene units, truncated to whole pixels.
        assertEquals((int) main().getWidth(), collage.getWidth());
        assertEquals((int) main().getHeight(), collage.getHeight());
        // The photo shows without the selection mask over it.
        int centre = collage.getPixel(collage.getWidth() / 2, collage.getHeight() / 2);
        // JPEG shifts colours slightly, so red is checked by ranges rather than an exact value.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);
        // The mask, hidden only while the file is drawn, is visible again afterwards.
        assertTrue(mask(cells().get(0)).isVisible());

        activity.findViewById(R.id.btnShare).performClick();
        TestSupport.idleFor(50);
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the saved image.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(AppConst.MESSAGE_SHARE));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI holds a path to a file that exists on disk.
        assertTrue(new File(stream.getPath()).isFile());
    }

    // ------------------------------------------------------------------ helpers

    private void start(File... photos) throws Exception {
        // setup() runs create, start and resume, but the scene is built by later looper work,
        // hence the wait below.
        activity = Robolectric.buildActivity(PhotoEditorActivity.class, intentWith(photos)).setup().get();
        // All three conditions must hold, so no test acts on a half-built screen. The number of
        // filled cells must equal the number of photos given, including zero.
        assertTrue(TestSupport.idleUntil(() -> activity.getMainScene() != null
                && activity.findViewById(R.id.layoutBottom).getVisibility() == View.VISIBLE
                && cells().stream().filter(c -> c.getSpritePhoto() != null).count() == photos.length, 10000));
    }

    private Intent intentWith(File... photos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        // With no photos the extra is left out entirely, and the editor then shows one empty cell.
        if (photos.length > 0) {
            ArrayList<String> paths = new ArrayList<>();
            for (File photo : photos) {
                paths.add(photo.getPath());
            }
            intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO, paths);
        }
        return intent;
    }

    private File photo(int color) throws Exception {
        return photo(color, 40, 20);
    }

    /**
     * Files get unique names from TemporaryFolder; JPEG quality 95 keeps the solid colour close to
     * its value.
     */
    private File photo(int color, int width, int height) throws Exception {
        File file = temp.newFile();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private RectangleBaseClipping main() {
        // Assumes the scene already has a child; call it only after start's wait.
        return (RectangleBaseClipping) activity.getMainScene().getChildByIndex(0);
    }

    private List<RectanglePhoto> cells() {
        List<RectanglePhoto> cells = new ArrayList<>();
        // Returns an empty list while the scene is missing or still empty, so it can run inside
        // start's wait.
        if (activity.getMainScene() != null && activity.getMainScene().getChildCount() > 0) {
            IEntity container = main().getChildByIndex(0);
            for (int i = 0; i < container.getChildCount(); i++) {
                cells.add((RectanglePhoto) container.getChildByIndex(i));
            }
        }
        return cells;
    }

    private static IEntity mask(RectanglePhoto cell) {
        // The mask is the last child of a cell.
        return cell.getChildByIndex(cell.getChildCount() - 1);
    }

    /** A tap at the cell's centre on the render surface (scene and view coordinates coincide). */
    private void tap(RectanglePhoto cell) throws Exception {
        // The cell's centre in scene coordinates is used directly as a view position on the
        // surface.
        float[] point = cell.convertLocalToSceneCoordinates(cell.getWidth() / 2, cell.getHeight() / 2);
        View surface = ((ViewGroup) activity.findViewById(R.id.mainView)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        // Down and up at the same point, 50 ms apart, form a tap; the idle lets the scene handle
        // it.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        TestSupport.idleFor(50);
    }

    private static void assertColour(String expected, RectanglePhoto cell) {
        int color = Color.parseColor(expected);
        // Cell colours are floats from 0 to 1, so each channel of the parsed colour is divided by
        // 255.
        assertEquals(Color.red(color) / 255f, cell.getRed(), 0.001f);
        assertEquals(Color.green(color) / 255f, cell.getGreen(), 0.001f);
        assertEquals(Color.blue(color) / 255f, cell.getBlue(), 0.001f);
    }

    private static File newest(File folder, long since) {
        File found = null;
        File[] files = folder.listFiles();
        // listFiles gives null when the folder is missing; that case counts as empty, and newest
        // then returns null.
        for (File file : files == null ? new File[0] : files) {
            // Only files ending in FORMAT_SAVE and modified no more than a second before since
            // count; the newest of these wins.
            if (file.getName().endsWith(AppConst.FORMAT_SAVE) && file.lastModified() >= since - 1000
                    && (found == null || file.lastModified() > found.lastModified())) {
                found = file;
            }
        }
        return found;
    }
}
