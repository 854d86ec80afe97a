/*
 * Robolectric tests of the blur screen, launched with the intent that
 * BlurActivity.startBlurActivityForResult builds from a plain host activity. Each test writes a
 * 240 x 300 black and white checker JPEG, starts the screen on it and waits until the loading
 * dialog closes, and clicks on blur and border buttons wait the same way. Results are judged by
 * grey-level mean and deviation: blurring pulls the checker toward even grey, and the applied
 * capture must be a JPEG of the rectangle's size with a white border.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.SeekBar;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.TestSupport;
import com.selravik.grid.camera.collage.frame.ui.components.blur.RectangleBlur;

import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The blur screen, as the editor starts it for a result, on a sharp checker photo. */
@RunWith(RobolectricTestRunner.class)
public class BlurActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.startServer();
        // Granted so the screen runs as if the user had allowed storage writes.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    @Test
    public void blurAndBorderThenApplyReturnsBlurredCapture() throws Exception {
        BlurActivity activity = start(writeCheckerPhoto().getPath());
        RectangleBlur rectangle = (RectangleBlur) activity.getEngine().getScene().getChildByIndex(0);

        click(activity, R.id.btnBlurHigh);
        click(activity, R.id.btnBorderWhite);
        ((SeekBar) activity.findViewById(R.id.seekBarBorder)).setProgress(50);
        activity.findViewById(R.id.btnApplyBlur).performClick();
        // Apply saves the capture and then finishes, so finishing marks completion, within 10 s.
        assertTrue(TestSupport.idleUntil(activity::isFinishing, 10000));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR);
        // The path is the failure message, so a mismatch shows what came back.
        assertTrue(path, path.startsWith(AppConst.PATH_FILE_SAVE_PHOTO) && path.endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(path, options);
        int w = saved.getWidth();
        int h = saved.getHeight();
        // Type and size are compared as one string, so a failure reports both.
        assertEquals("image/jpeg " + (int) rectangle.getWidth() + "x" + (int) rectangle.getHeight(),
                options.outMimeType + " " + w + "x" + h);
        // The black/white squares (deviation ~127) are blurred into an even grey.
        double[] stats = luminance(saved, w / 4, h / 4, w * 3 / 4, h * 3 / 4);
        // The mean stays near 127 because black and white cover equal areas of the checker.
        assertTrue("mean " + stats[0], Math.abs(stats[0] - 127) < 30);
        assertTrue("deviation " + stats[1], stats[1] < 15);
        // White border, 5% of the shorter side at 50.
        assertTrue(luminance(saved, 2, h / 2, 6, h / 2 + 1)[0] > 230);
        // The same check near the bottom edge, centred across the width.
        assertTrue(luminance(saved, w / 2, h - 6, w / 2 + 1, h - 2)[0] > 230);
    }

    @Test
    public void eachHigherLevelBlursMore() throws Exception {
        BlurActivity activity = start(writeCheckerPhoto().getPath());
        RectangleBlur rectangle = (RectangleBlur) activity.getEngine().getScene().getChildByIndex(0);
        int[] levels = {R.id.btnBlurNone, R.id.btnBlurLow, R.id.btnBlurMedium, R.id.btnBlurHigh};
        // Deviation must fall strictly at each step from NONE to HIGH, and NONE only has to be
        // below MAX_VALUE.
        double previous = Double.MAX_VALUE;
        for (int level : levels) {
            click(activity, level);
            // The scene's first child is the RectangleBlur, whose first child is the photo layer,
            // whose only child is the sprite.
            Sprite photo = (Sprite) rectangle.getChildByIndex(0).getChildByIndex(0);
            Bitmap shown = photo.getTextureRegion().getBitmap();
            // Measured over the whole shown image, which holds no border, since the borders are
            // separate entities.
            double deviation = luminance(shown, 0, 0, shown.getWidth(), shown.getHeight())[1];
            assertTrue(deviation + " after " + previous, deviation < previous);
            previous = deviation;
        }
    }

    @Test
    public void emptyPathFinishes() throws Exception {
        // Uses launch, not start, because no loading dialog is awaited for an empty path.
        BlurActivity activity = launch("");
        TestSupport.idleFor(200);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Started as the editor starts it; start() returns once the scene shows the photo. */
    private static BlurActivity launch(String path) {
        // The host only records the intent, which is then handed to a new BlurActivity, so the
        // extras match what the editor sends; 7 is just the request code and nothing checks it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BlurActivity.startBlurActivityForResult(host, path, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(BlurActivity.class, intent).setup().get();
    }

    private static BlurActivity start(String path) throws Exception {
        BlurActivity activity = launch(path);
        assertTrue(TestSupport.idleUntil(BlurActivityTest::loadingDone, 10000));
        return activity;
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        assertTrue(TestSupport.idleUntil(BlurActivityTest::loadingDone, 10000));
    }

    private static boolean loadingDone() {
        // False until a dialog has ever appeared; if a click shows no new dialog, an earlier
        // closed one already counts as done.
        Dialog loading = ShadowDialog.getLatestDialog();
        return loading != null && !loading.isShowing();
    }

    /** A 240 x 300 JPEG of 10 px black and white squares. */
    private static File writeCheckerPhoto() throws Exception {
        Bitmap checker = Bitmap.createBitmap(240, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 240; x++) {
                // Cells alternate every 10 px, and a cell is black when x / 10 + y / 10 is even,
                // so the cell at 0,0 is black.
                checker.setPixel(x, y, (x / 10 + y / 10) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        // A temporary file, saved as JPEG at quality 100.
        File file = File.createTempFile("checker", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            checker.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Mean and standard deviation of the grey level over [x0, x1) x [y0, y1). */
    private static double[] luminance(Bitmap bitmap, int x0, int y0, int x1, int y1) {
        double sum = 0, sumSquares = 0;
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int p = bitmap.getPixel(x, y);
                // Grey is the plain average of the three colour channels.
                double grey = (Color.red(p) + Color.green(p) + Color.blue(p)) / 3.0;
                sum += grey;
                sumSquares += grey * grey;
                n++;
            }
        }
        double mean = sum / n;
        // Variance is the mean of squares minus the square of the mean, clamped at 0 because
        // rounding can make it slightly negative; an empty region gives n = 0 and a NaN mean.
        return new double[]{mean, Math.sqrt(Math.max(0, sumSquares / n - mean * mean))};
    }
}
