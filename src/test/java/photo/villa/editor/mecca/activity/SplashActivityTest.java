/*
 * Tests the splash screen, where each launch waits for two server requests. The served apps fill a
 * grid whose taps open store pages. Start opens MainActivity, and Trending opens
 * TrendingAppActivity. The privacy button and the privacy text both open the policy. Back opens
 * ExitActivity, where no keeps the splash and yes closes it through CLOSE_ACTION. An update dialog
 * appears depending on the server's answer and the reminder prefs. Its positive button opens the
 * app's own store page and clears the flag. Its negative button stores the flag and the current
 * time. Once reminded, the dialog returns only after seven days. No dialog appears for a closed
 * splash, a malformed answer or a missing server.
 */
package photo.villa.editor.mecca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.AppController;
import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import photo.villa.editor.mecca.R;
import photo.villa.editor.mecca.utils.Prefs;

public class SplashActivityTest extends ScreenTest {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms. The L suffix makes later products such as 7 * DAY long
     * arithmetic.
     */
    static final long DAY = 24 * 3600 * 1000L;

    /**
     * Clicks a button of the latest dialog, then idles so the work posted by its handler runs
     * before the asserts.
     */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsServedAppsAndOpensTheirStorePage() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, 2);
        assertEquals(View.VISIBLE, splash.adsTextLayout.getVisibility());
        // Three apps are served; toString returns the name, so item 1 reads as its display name.
        assertEquals(3, splash.adsGridView.getAdapter().getCount());
        assertEquals("Sticker Studio", splash.adsGridView.getAdapter().getItem(1).toString());
        splash.adsGridView.performItemClick(null, 1, 0);
        assertEquals("market://details?id=com.example.stickerstudio", next(splash).getDataString());
    }

    @Test
    public void startOpensMainThroughInterstitial() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, 2);
        splash.startButton.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void trendingOpensItsGridWhoseTapOpensStorePage() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, 2);
        splash.trendingButton.performClick();
        assertEquals(TrendingAppActivity.class.getName(), nextScreen(splash));
        // The trending screen makes its own apps request, so its launch waits for one.
        TrendingAppActivity trending = launch(TrendingAppActivity.class, 1);
        trending.<GridView>findViewById(R.id.ads_gridview).performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.example.collagemaker", next(trending).getDataString());
    }

    @Test
    public void privacyButtonAndTextOpenPolicy() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, 2);
        String url = splash.getString(R.string.privacy_url);
        splash.privacyButton.performClick();
        assertEquals(url, next(splash).getDataString());
        splash.privacyText.performClick();
        assertEquals(url, next(splash).getDataString());
    }

    @Test
    public void backOpensExitWhereNoKeepsSplashAndYesClosesIt() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, 2);
        splash.onBackPressed();
        Intent exitIntent = next(splash);
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());
        // The exit screen is built from the intent the splash started, just as the system would
        // start it.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        exit.findViewById(R.id.btn_no).performClick();
        // Idling delivers any pending broadcast, so the next asserts see its effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        // No finishes only the exit screen.
        assertFalse(splash.isFinishing());
        exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        exit.findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes sent CLOSE_ACTION, and once idled the splash receiver finishes it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateOpensOwnStorePageAndClearsReminder() throws Exception {
        // The flag is set beforehand, so the later assert shows that the positive button cleared
        // it.
        Prefs.getInstance().putBoolean("is_remind_me_later", true);
        SplashActivity splash = launch(SplashActivity.class, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=photo.villa.editor.mecca", next(splash).getDataString());
        assertFalse(Prefs.getInstance().getBoolean("is_remind_me_later"));
    }

    @Test
    public void remindMeLaterStoresTimeAndFlag() throws Exception {
        // The time is taken before launch, so the stored launch time must be at or after it.
        long before = System.currentTimeMillis();
        launch(SplashActivity.class, 2);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Prefs.getInstance().getBoolean("is_remind_me_later"));
        assertTrue(Prefs.getInstance().getLong("date_first_launch", 0) >= before);
    }

    @Test
    public void closedSplashShowsNoUpdate() throws Exception {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // A stopped queue holds both requests back, so the splash is already closing when their
        // responses arrive. Restarting the queue then lets await see both finish, and no dialog
        // must appear.
        queue.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.closeReceiver.onReceive(splash, new Intent(SplashActivity.CLOSE_ACTION));
        queue.start();
        await(2);
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void remindedUpdateWaitsSevenDays() throws Exception {
        Prefs.getInstance().putBoolean("is_remind_me_later", true);
        // One minute short of seven days ago gives no dialog. Exactly seven days ago, below, does
        // show it, so the wait includes the seventh day.
        Prefs.getInstance().putLong("date_first_launch", System.currentTimeMillis() - 7 * DAY + 60000);
        launch(SplashActivity.class, 2);
        assertNull(ShadowDialog.getLatestDialog());
        Prefs.getInstance().putLong("date_first_launch", System.currentTimeMillis() - 7 * DAY);
        launch(SplashActivity.class, 2);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noUpdateWhenFlagFalseAnswerMalformedOrNoServer() throws Exception {
        Path data = Files.createTempDirectory("server");
        // First case: a versions file plus an empty app list, and this answer must show no dialog.
        Files.writeString(data.resolve("versions.properties"), "photo.villa.editor.mecca=33");
        Files.writeString(data.resolve("apps.json"), "[]");
        serve(data);
        launch(SplashActivity.class, 2);
        assertNull(ShadowDialog.getLatestDialog());

        stopServer();
        // Second case: every path answers 200 with the 2-byte body "{}". The apps request expects
        // an array and fails to parse, so the grid stays gone and no dialog appears.
        server = HttpServer.create(new InetSocketAddress("localhost", port()), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        SplashActivity splash = launch(SplashActivity.class, 2);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, splash.adsGridView.getVisibility());

        // Third case: no server at all. Both requests fail to connect, still count as finished,
        // and leave no dialog and a hidden grid.
        stopServer();
        splash = launch(SplashActivity.class, 2);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, splash.adsGridView.getVisibility());
    }
}
