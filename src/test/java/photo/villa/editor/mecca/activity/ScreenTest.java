/*
 * Base class for the screen tests. Before each test it starts a local HTTP server on the port
 * taken from the app's ads_server_url, serving a data directory. It also counts the requests that
 * finish on the shared Volley queue. launch builds an activity and then pumps the main looper
 * until exactly the expected number of requests have finished. next and nextScreen return the
 * intents the activity started, in order.
 */
package photo.villa.editor.mecca.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.AppController;
import photo.villa.editor.mecca.R;
import server.AppServer;

/** Runs each test with the server replacement serving stubs/server on the app's configured port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Static so that serve can stop the previous server before binding the same port again.
     */
    static HttpServer server;
    /**
     * Incremented by the queue listener for each finished request, whether it succeeded or failed;
     * launch resets it to zero.
     */
    int finishedRequests;

    static int port() {
        // The server must listen on the port the app is configured to call, so the port is read
        // from the same setting.
        return URI.create(RuntimeEnvironment.getApplication().getString(R.string.ads_server_url)).getPort();
    }

    static void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server at once, freeing the port for the next bind.
            server.stop(0);
            server = null;
        }
    }

    static void serve(Path data) throws IOException {
        stopServer();
        // Any test can call serve again with its own directory to replace the default data.
        server = AppServer.start(port(), data);
    }

    @Before
    public void startServer() throws IOException {
        serve(Path.of("stubs/server"));
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> finishedRequests++);
    }

    /** Starts the screen and waits, 10 s at most, until its requests to the server have finished. */
    <T extends Activity> T launch(Class<T> type, int requests) throws InterruptedException {
        finishedRequests = 0;
        T activity = Robolectric.buildActivity(type).setup().get();
        await(requests);
        return activity;
    }

    void await(int requests) throws InterruptedException {
        // Runs at most 1000 rounds of idling plus 10 ms of sleep, about 10 s. Idling delivers the
        // responses Volley posted to the main looper.
        for (int i = 0; i < 1000 && finishedRequests < requests; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails when fewer requests finished in time, or when more finished than expected.
        assertEquals(requests, finishedRequests);
    }

    static Intent next(Activity activity) {
        // Each call removes the intent it returns, so repeated calls walk the started activities
        // in order and return null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextScreen(Activity activity) {
        return next(activity).getComponent().getClassName();
    }
}
