/*
 * Checks the home screen under Robolectric. Settings must start SettingsActivity, and the smiley
 * button must start SmileyActivity for a result. An OK result with category "8" and position 2
 * must show the drawable LOVE_SMILEYS[2].
 */
package photo.villa.editor.mecca.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import photo.villa.editor.mecca.R;
import photo.villa.editor.mecca.utils.SmileyImages;

public class MainActivityTest extends ScreenTest {

    @Test
    public void opensSettingsAndPickerAndShowsThePickedSmiley() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_settings).performClick();
        // nextScreen consumes the settings intent, so the following next call returns the picker
        // intent.
        assertEquals(SettingsActivity.class.getName(), nextScreen(main));
        main.findViewById(R.id.btn_smiley).performClick();
        Intent pick = next(main);
        assertEquals(SmileyActivity.class.getName(), pick.getComponent().getClassName());
        // Passing back the intent that was started lets Robolectric match it to REQUEST_SMILEY.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("CATAGORY_NAME", "8").putExtra("SELECT_SMILEY_POSITION", 2));
        assertEquals((int) SmileyImages.LOVE_SMILEYS[2], shadowOf(main.smileyImage.getDrawable()).getCreatedFromResId());
    }
}
