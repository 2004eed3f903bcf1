/*
 * The home screen routes both buttons through one click switch. The smiley button starts the
 * picker for a result under REQUEST_SMILEY, and settings opens plainly. When the picker returns
 * OK, its two extras choose a set from SMILEY_SETS and an index within it. That drawable then
 * appears in smileyImage.
 */
package photo.villa.editor.mecca.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import photo.villa.editor.mecca.R;
import photo.villa.editor.mecca.utils.SmileyImages;

/**
 * Opens the smiley picker and settings, and shows the smiley that the picker returned.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tags the picker launch so that onActivityResult handles only that result.
     */
    private static final int REQUEST_SMILEY = 1;
    /**
     * In the picker's category order, so CATAGORY_NAME "1" is the first set.
     */
    private static final Integer[][] SMILEY_SETS = {SmileyImages.CAKE_SMILEYS, SmileyImages.CARTOON_SMILEYS,
            SmileyImages.COMIC_SMILEYS, SmileyImages.EMOJI_SMILEYS, SmileyImages.FACE_SMILEYS,
            SmileyImages.FLOWER_SMILEYS, SmileyImages.GLASS_SMILEYS, SmileyImages.LOVE_SMILEYS};
    ImageView smileyImage;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_smiley:
                startActivityForResult(new Intent(this, SmileyActivity.class), REQUEST_SMILEY);
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the image unchanged.
        if (requestCode == REQUEST_SMILEY && resultCode == RESULT_OK) {
            // CATAGORY_NAME is a 1-based digit string, so the picker must send "1" to "8". For
            // example, "8" gives index 7, which is LOVE_SMILEYS.
            Integer[] smileys = SMILEY_SETS[Integer.parseInt(data.getStringExtra("CATAGORY_NAME")) - 1];
            // The position defaults to 0 when absent, and each set holds three drawables, so it
            // must be 0 to 2. For example, "8" with 2 shows LOVE_SMILEYS[2].
            smileyImage.setImageResource(smileys[data.getIntExtra("SELECT_SMILEY_POSITION", 0)]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        smileyImage = findViewById(R.id.img_smiley);
        findViewById(R.id.btn_smiley).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
    }
}
