/*
 * Robolectric tests of helpers that the editor activity inherits: the update prompt, centre
 * cropping and EXIF-based rotation. Each test starts from reset singletons and a running content
 * server, builds PhotoEditorActivity through setup, and idles 200 ms so its start-up work settles.
 * The update test builds AppInfo from hand-written JSON with Gson, so only version, force flag and
 * target address change between calls.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.view.View;

import com.bazooka.networklibs.core.model.AppInfo;
import com.google.gson.Gson;
import com.selravik.grid.camera.collage.frame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The base helpers of the engine screens, on the app's editor screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityAndengineTest {

    private PhotoEditorActivity activity;

    @Before
    public void setUp() throws Exception {
        // Reset before each test as well as after, in case an earlier class left state behind.
        TestSupport.resetSingletons();
        TestSupport.startServer();
        activity = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        TestSupport.idleFor(200);
    }

    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    @Test
    public void updateAppAsksOnlyForNewerVersionAndForcesOnYes() throws Exception {
        // Version 4 gets no dialog while 5 gets one below, so 4 does not count as newer than the
        // installed version.
        activity.updateApp(activity, appInfo(4, "yes", ""));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With forceUpdate set to no, the dialog can be cancelled and keeps its negative button.
        activity.updateApp(activity, appInfo(5, "no", ""));
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(optional.isShowing());
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        optional.dismiss();

        // Upper-case YES still forces, so the flag is compared without regard to case, and
        // urlSwitch gives the address to open.
        activity.updateApp(activity, appInfo(5, "YES", "https://example.com/new-app"));
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // Must be a new dialog, not the optional one shown again.
        assertTrue(forced != optional && forced.isShowing());
        // A forced dialog cannot be cancelled and hides its negative button, leaving only the
        // positive choice.
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started activity is checked.
        TestSupport.idleFor(50);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The positive click starts an activity whose data is the urlSwitch address.
        assertEquals("https://example.com/new-app", opened.getDataString());
    }

    @Test
    public void cropCenterKeepsTheMiddleSquare() throws Exception {
        Bitmap wide = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // Red 400 x 300 with a blue band over x 50 to 349, which is exactly the central 300-wide
        // square.
        for (int x = 50; x < 350; x++) {
            for (int y = 0; y < 300; y++) {
                wide.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap cropped = activity.cropCenterBitmap(wide);
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        // Both opposite corners being blue proves the crop took x 50 to 349, because a crop that
        // was not centred would reach red.
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(299, 299));

        Bitmap square = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // An already square bitmap comes back as the same object, with no copy.
        assertSame(square, activity.cropCenterBitmap(square));
        // Null in gives null out.
        assertNull(activity.cropCenterBitmap(null));
    }

    @Test
    public void autoRotateTurnsByExifOrientation() throws Exception {
        // A relative file in the working directory, deleted at the end of the test.
        File jpeg = new File("auto-rotate-test.jpg");
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bitmap plain = BitmapFactory.decodeFile(jpeg.getPath());
        // Without an orientation tag the bitmap is not turned, so the width stays 40.
        assertEquals(40, activity.autoRotateBitmap(plain, jpeg.getPath()).getWidth());

        ExifInterface exif = new ExifInterface(jpeg.getPath());
        // Only the header tag is rewritten in place, and the pixels stay as they were.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = activity.autoRotateBitmap(BitmapFactory.decodeFile(jpeg.getPath()), jpeg.getPath());
        // A quarter turn swaps the sides, so 40 x 20 becomes 20 x 40.
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        jpeg.delete();
    }

    private static AppInfo appInfo(int versionCode, String forceUpdate, String urlSwitch) {
        // Gson fills AppInfo by these JSON names, with versionCode as the only number.
        return new Gson().fromJson("{\"acc\":\"SampleStudio\",\"versionCode\":" + versionCode
                + ",\"forceUpdate\":\"" + forceUpdate + "\",\"urlSwitch\":\"" + urlSwitch + "\"}", AppInfo.class);
    }
}
