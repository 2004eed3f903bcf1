/*
 * Tests the settings screen against the served data, with each launch waiting for one request.
 * With apps served, the ads layout is visible and a grid tap opens that app's store page. An empty
 * list keeps the layout gone. Online, the rate, more-apps and privacy buttons open their URIs.
 * Offline, only the privacy text opens anything. The toolbar's navigation button finishes the
 * screen.
 */
package photo.villa.editor.mecca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class SettingsActivityTest extends ScreenTest {

    @Test
    public void gridShowsServedAppsAndOpensTheirStorePage() throws Exception {
        SettingsActivity settings = launch(SettingsActivity.class, 1);
        assertEquals(View.VISIBLE, settings.adsLayout.getVisibility());
        // Position 2 is the third served app, whose package forms the expected store URI.
        settings.adsGridView.performItemClick(null, 2, 0);
        assertEquals("market://details?id=com.example.framefun", next(settings).getDataString());
    }

    @Test
    public void emptyListKeepsGridHidden() throws Exception {
        // This temporary directory holds only an empty apps.json, and serve swaps it in for the
        // default data.
        Path data = Files.createTempDirectory("server");
        Files.writeString(data.resolve("apps.json"), "[]");
        serve(data);
        assertEquals(View.GONE, launch(SettingsActivity.class, 1).adsLayout.getVisibility());
    }

    @Test
    public void linksOpenWhenOnline() throws Exception {
        SettingsActivity settings = launch(SettingsActivity.class, 1);
        settings.rateNowButton.performClick();
        assertEquals("market://details?id=photo.villa.editor.mecca", next(settings).getDataString());
        settings.moreAppsButton.performClick();
        // The search query is the developer_name string resource appended after "pub:".
        assertEquals("market://search?q=pub:Photo Villa", next(settings).getDataString());
        settings.privacyButton.performClick();
        assertEquals("https://www.example.com/privacy-policy", next(settings).getDataString());
    }

    @Test
    public void offlineOnlyPrivacyTextOpens() throws Exception {
        SettingsActivity settings = launch(SettingsActivity.class, 1);
        // Clearing the active network after launch leaves the ads loaded but makes isOnline false.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings.rateNowButton.performClick();
        settings.moreAppsButton.performClick();
        settings.privacyButton.performClick();
        // Null means none of the three button clicks started an activity.
        assertNull(next(settings));
        settings.privacyText.performClick();
        assertEquals("https://www.example.com/privacy-policy", next(settings).getDataString());
    }

    @Test
    public void toolbarBackClosesSettings() throws Exception {
        SettingsActivity settings = launch(SettingsActivity.class, 1);
        // The navigation button has no id, so the test clicks every ImageButton child of the
        // toolbar to reach it.
        for (int i = 0; i < settings.toolbar.getChildCount(); i++) {
            if (settings.toolbar.getChildAt(i) instanceof ImageButton) {
                settings.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(settings.isFinishing());
    }
}
