/*
 * Tests the smiley picker. It opens on the cake set, a later pick replaces an earlier one, and
 * confirm returns category "1" with the picked position. Switching to the love set shows that set
 * and clears the pick. Confirm without a pick shows a toast and keeps the screen open. Both the
 * back button and the back key finish the screen. A SquareLayout measures as tall as it is wide.
 */
package photo.villa.editor.mecca.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import photo.villa.editor.mecca.utils.SmileyImages;

public class SmileyActivityTest extends ScreenTest {

    static SmileyActivity open() {
        return Robolectric.buildActivity(SmileyActivity.class).setup().get();
    }

    static void pick(SmileyActivity smiley, int position) {
        // Idling lets the grid lay out its children, so getChildAt returns a real cell.
        shadowOf(Looper.getMainLooper()).idle();
        // The real cell view is passed, so the click handler can style the view that was tapped.
        smiley.smileyGrid.performItemClick(smiley.smileyGrid.getChildAt(position), position, 0);
    }

    static Integer[] shown(SmileyActivity smiley) {
        // The adapter's images array shows which set the grid is displaying.
        return ((SmileyActivity.SmileyAdapter) smiley.smileyGrid.getAdapter()).images;
    }

    @Test
    public void confirmReturnsThePickedCakeSmiley() {
        SmileyActivity smiley = open();
        assertArrayEquals(SmileyImages.CAKE_SMILEYS, shown(smiley));
        pick(smiley, 1);
        // The second pick replaces the first: afterwards only position 2 is selected.
        pick(smiley, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // After the redraw, cell 1 has a plain colour background, and only position 2 reports
        // selected.
        assertTrue(smiley.smileyGrid.getChildAt(1).getBackground() instanceof ColorDrawable);
        assertTrue(smiley.smileyAdapter.getView(2, null, smiley.smileyGrid).isSelected());
        assertFalse(smiley.smileyAdapter.getView(1, null, smiley.smileyGrid).isSelected());
        smiley.confirmButton.performClick();
        Intent result = shadowOf(smiley).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(smiley).getResultCode());
        // Category "1" is the cake set, first in SMILEY_SETS order.
        assertEquals("1", result.getStringExtra("CATAGORY_NAME"));
        assertEquals(2, result.getIntExtra("SELECT_SMILEY_POSITION", -1));
    }

    @Test
    public void categoryShowsItsSetAndClearsThePick() {
        SmileyActivity smiley = open();
        pick(smiley, 1);
        smiley.loveButton.performClick();
        assertArrayEquals(SmileyImages.LOVE_SMILEYS, shown(smiley));
        smiley.confirmButton.performClick();
        // Switching category cleared the earlier pick, so confirm shows the toast and the activity
        // stays open.
        assertEquals("Select Atleast 1 Smiley", ShadowToast.getTextOfLatestToast());
        assertFalse(smiley.isFinishing());
        pick(smiley, 0);
        smiley.confirmButton.performClick();
        // The love set reports "8", the index MainActivity maps to LOVE_SMILEYS.
        assertEquals("8", shadowOf(smiley).getResultIntent().getStringExtra("CATAGORY_NAME"));
    }

    @Test
    public void backButtonAndBackKeyClose() {
        SmileyActivity smiley = open();
        smiley.backButton.performClick();
        assertTrue(smiley.isFinishing());
        smiley = open();
        smiley.onBackPressed();
        assertTrue(smiley.isFinishing());
    }

    @Test
    public void squareLayoutIsAsTallAsWide() {
        SquareLayout cell = new SquareLayout(RuntimeEnvironment.getApplication());
        // An exact width of 120 with no height constraint must give a height of 120.
        cell.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(120, cell.getMeasuredHeight());
    }
}
