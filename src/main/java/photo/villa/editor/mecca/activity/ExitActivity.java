/*
 * Both buttons share one click handler, and that handler always finishes this screen. The yes
 * button first sends the close broadcast. A no therefore closes only this screen and leaves the
 * splash running.
 */
package photo.villa.editor.mecca.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import photo.villa.editor.mecca.R;

/**
 * Asks whether to exit. Yes broadcasts SplashActivity.CLOSE_ACTION, which finishes the splash.
 */
public class ExitActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_yes) {
            // The broadcast goes out to every registered receiver of CLOSE_ACTION. This screen
            // itself closes in the next step, whichever button was pressed.
            sendBroadcast(new Intent(SplashActivity.CLOSE_ACTION));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
    }
}
