/*
 * Checks how ManagerAds gets its ad-network switches. Each test builds a manager through
 * getInstance and lets the main looper run until the server's answer is stored in SharePrefUtils
 * under KEY_SAVE_SETTING_ADS. It then clears the static managerAds field, so the next getInstance
 * builds a fresh manager that reads only that cache. TestSupport.resetSingletons runs before and
 * after every test, so each test starts from the same shared state.
 */
package com.selravik.grid.camera.collage.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bazooka.networklibs.NetworkConfig;
import com.selravik.grid.camera.collage.frame.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mylibsutil.util.SharePrefUtils;

/** Ads on the frames screen, with ad stand-ins that never deliver an ad. */
@RunWith(RobolectricTestRunner.class)
public class ManagerAdsTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    @Test
    public void serverSettingsAreCachedAndFullBannerClosesWithoutAd() throws Exception {
        TestSupport.startServer();
        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();

        // The category fragment's ManagerAds asks the server; the answer only reaches the cache.
        assertTrue(TestSupport.idleUntil(() -> !SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "").isEmpty(), 20000));
        // The cache holds the server's setting values as JSON strings such as "true", not as
        // booleans.
        assertEquals("{\"admob\":\"true\",\"facebook\":\"false\"}", SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", ""));
        ManagerAds first = ManagerAds.getInstance(activity);
        // The first manager was built before the answer arrived, so it still reports facebook on
        // even though the cache now says "false".
        assertTrue(first.isFacebook());
        // Boolean.FALSE rather than null proves the listener was called synchronously, inside
        // showFullBanner, with false.
        assertEquals(Boolean.FALSE, showFullBanner(first));

        // The next manager reads the cached settings: Admob only, and still no ad to show.
        ManagerAds.managerAds = null;
        ManagerAds ads = ManagerAds.getInstance(activity);
        assertTrue(ads.isAdmob());
        assertFalse(ads.isFacebook());
        assertEquals(Boolean.FALSE, showFullBanner(ads));
    }

    @Test
    public void settingsWithoutControlAdsKeepTheCacheAndBothNetworksOn() throws Exception {
        // A server whose ad settings lack the controlAds object.
        AtomicBoolean served = new AtomicBoolean();
        // Port 0 lets the operating system choose a free port, which is read back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":0,\"message\":\"success\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // served is set only after the body is written and the stream closed, so waiting on it
            // means the whole answer was sent.
            served.set(true);
        });
        server.start();
        try {
            NetworkConfig.init("http://127.0.0.1:" + server.getAddress().getPort() + "/", false);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ManagerAds.getInstance(activity);
            assertTrue(TestSupport.idleUntil(served::get, 20000));
            // A short wait whose result is ignored: it gives a late write time to land, so the
            // assertion below shows the cache stays empty rather than not yet filled.
            TestSupport.idleUntil(() -> !SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "").isEmpty(), 2000);
            assertEquals("", SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", ""));

            // The next launch reads no settings, so both networks are on.
            ManagerAds.managerAds = null;
            ManagerAds ads = ManagerAds.getInstance(activity);
            assertTrue(ads.isAdmob());
            assertTrue(ads.isFacebook());
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges, even when an
            // assertion has failed.
            server.stop(0);
        }
    }

    /** The answer showFullBanner gives at once; null when it gives none. */
    private static Boolean showFullBanner(ManagerAds ads) {
        // The list stays empty when the listener is not called before showFullBanner returns; the
        // helper then returns null.
        final List<Boolean> closed = new ArrayList<>();
        ads.showFullBanner(new ManagerAds.OnListenerManagerAds() {
            @Override
            public void OnCloseAds(boolean isClose) {
                closed.add(isClose);
            }
        });
        // Only the first answer counts; later calls to the listener are ignored.
        return closed.isEmpty() ? null : closed.get(0);
    }
}
