package photo.villa.editor.mecca.MitUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import photo.villa.editor.mecca.R;

public class AppUtils {

    /**
     * Opens the store page of the app with the given package name.
     */
    public static void openLink(Activity activity, String packageName) {
        open(activity, "market://details?id=" + packageName);
    }

    public static void rateApp(Activity activity) {
        openLink(activity, activity.getPackageName());
    }

    public static void moreApps(Activity activity) {
        // The pub: query limits the store search to the publisher named by the developer_name
        // resource.
        open(activity, "market://search?q=pub:" + activity.getString(R.string.developer_name));
    }

    public static void openPrivacyPolicy(Activity activity) {
        open(activity, activity.getString(R.string.privacy_url));
    }

    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
