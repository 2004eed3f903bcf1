/*
 * A runner rather than a check: it launches the splash against the server and waits for its two
 * requests. It then prints the text of every visible TextView on the screen and in any dialog.
 * Finally it draws the screen into target/screens/splash.png. Native graphics mode makes the
 * drawing produce real pixels.
 */
package photo.villa.editor.mecca.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as its host would, against the server replacement: mvn -q test -Dtest=StartApp */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTest {

    static void print(View view) {
        // isShown is true only when the view and all its ancestors are visible, so hidden texts
        // are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Walks children depth-first. The ViewGroup test comes first in the condition, so a plain
        // view ends the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        View screen = launch(SplashActivity.class, 2).getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Splash screen shows:");
        print(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the size of the laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Creates the output directory when it is absent; an existing directory is left as it is.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/splash.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
