/*
 * Reports whether some network is connected or connecting. It asks the system connectivity service
 * through the application instance, so it needs no activity but does need AppController running.
 */
package photo.villa.editor.mecca.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.AppController;

public class ConnectivityReceiver {

    public static boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, and the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
