package photo.villa.editor.mecca.MitUtils;

import android.app.Activity;

import photo.villa.editor.mecca.R;

/**
 * Gives the base URL of the app's server, read from the ads_server_url setting.
 */
public class LoadMakSekure {
    private Activity activity;

    public LoadMakSekure(Activity activity) {
        this.activity = activity;
    }

    public String MitAdsService() {
        return activity.getString(R.string.ads_server_url);
    }
}
