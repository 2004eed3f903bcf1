/*
 * Launch screen that leads to the main editor, an exit screen, a trending-apps list and the
 * privacy policy, and also checks for app updates. onCreate registers a CloseReceiver and loads a
 * banner when online. When R.bool.isAdVisible is true, it also loads an interstitial whose close
 * callback carries out the navigation chosen in nextAction. It then creates the AdsService, takes
 * the server base URL from LoadMakSekure and calls checkVersion, which posts the package name and
 * version code and may show the update dialog. The remind-me-later state lives in Prefs under
 * is_remind_me_later and date_first_launch.
 */
package photo.villa.editor.mecca.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import photo.villa.editor.mecca.MitUtils.AppUtils;
import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.AppController;
import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.AdsService;
import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import photo.villa.editor.mecca.MitUtils.LoadMakSekure;
import photo.villa.editor.mecca.MitUtils.UnderlineTextView;
import photo.villa.editor.mecca.R;
import photo.villa.editor.mecca.utils.Prefs;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, AdsService.Listener {

    ImageView startButton;
    ImageView trendingButton;
    Activity activity;
    LinearLayout adsTextLayout;
    GridView adsGridView;
    AdsService adsService;
    ImageView privacyButton;
    UnderlineTextView privacyText;
    /**
     * Static, so these outlive this activity; onDestroy dismisses and drops the dialog.
     * firstLaunchDate starts at 0 in each new process.
     */
    private static AlertDialog dialog;
    private static long firstLaunchDate;
    private static final int MAX_ATTEMPTS = 7;
    CloseReceiver closeReceiver;
    /**
     * Broadcast action that makes CloseReceiver finish this screen.
     */
    public static final String CLOSE_ACTION = "ACTION_CLOSE";

    InterstitialAd interstitialAd;
    /**
     * Destination pending while an interstitial is on screen: 1 opens MainActivity and 2 opens
     * ExitActivity, and onAdClosed acts on it.
     */
    int nextAction;
    private LoadMakSekure adsLoader;
    /**
     * Stays empty until onCreate fills it from adsLoader, so checkVersion has to run after that
     * assignment.
     */
    private String baseUrl = "";
    AdView bannerAd;

    private void initViews() {
        adsGridView = findViewById(R.id.ads_gridview);
        adsTextLayout = findViewById(R.id.layout_adstext);
        startButton = findViewById(R.id.btn_start);
        privacyButton = findViewById(R.id.btn_privacypolicy);
        trendingButton = findViewById(R.id.btn_trendingapp);
        startButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        trendingButton.setOnClickListener(this);
    }

    /**
     * Builds a request and starts loading; show() has an ad to display only once isLoaded() turns
     * true.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Static so it can be called with any Activity, and the dialog is kept in the static field so
     * onDestroy can dismiss it. Update clears the remind flag and passes the package name to
     * AppUtils.openLink. Remind Me Later stores the current time and sets the flag, but only while
     * firstLaunchDate is still 0, so within one process only the first tap is recorded.
     */
    public static void showUpdateDialog(final Activity activity) {
        dialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle).setTitle("New update available!")
                .setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features."
                        + "We have removed some minor bugs for you. \nThanks you.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Prefs.getInstance().putBoolean("is_remind_me_later", false);
                        AppUtils.openLink(activity, activity.getPackageName());
                        dialogInterface.dismiss();
                    }

                }).setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (firstLaunchDate == 0) {
                            firstLaunchDate = System.currentTimeMillis();
                            Prefs.getInstance().putLong("date_first_launch", firstLaunchDate);
                            Prefs.getInstance().putBoolean("is_remind_me_later", true);
                        }
                        dialogInterface.dismiss();

                    }
                }).create();
        // Cancelable, so back or an outside tap closes it without changing either preference.
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * The latest flag from the server and the stored remind-me-later choice, both refreshed on
     * each version response.
     */
    boolean updateRequired;
    Boolean remindMeLater;

    /**
     * Sends a form-encoded POST to baseUrl plus check_version_code through AppController's queue.
     * Network errors are ignored and a bad JSON body is only printed, so in either case the splash
     * carries on with no dialog.
     */
    public void checkVersion() {
        try {
            String url = baseUrl + "check_version_code";
            StringRequest versionReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // The screen may have been closed or recreated while the request was out.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean throws JSONException when flag is missing or not a boolean,
                        // and that lands in the catch below.
                        updateRequired = jsonObject.getBoolean("flag");

                        remindMeLater = Prefs.getInstance().getBoolean("is_remind_me_later");
                        Long firstLaunch = Prefs.getInstance().getLong("date_first_launch", 0);

                        // after "remind me later", ask again once seven days have passed
                        if (updateRequired) {
                            // Example: with stored time T and WEEK_IN_MILLIS of 604,800,000, the
                            // dialog reappears on the first check at or after T + 604,800,000 ms,
                            // and earlier checks show nothing.
                            if (remindMeLater) {
                                // Fires seven days after the stored time. With no stored time the
                                // default 0 makes it true at once.
                                if (System.currentTimeMillis() >= firstLaunch + DateUtils.WEEK_IN_MILLIS) {
                                    showUpdateDialog(activity);
                                }
                            } else {
                                showUpdateDialog(activity);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("package_name", activity.getPackageName());
                    // The reported version is the literal 33, not a value read from the installed
                    // package.
                    params.put("version_code", String.valueOf(33));
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };

            AppController.getInstance().addToRequestQueue(versionReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Checks only for null, so a non-null empty list still reveals the grid and its heading with
     * no cells in it.
     */
    @Override
    public void onAdsLoaded() {
        if (adsService.adList != null) {
            adsGridView.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);
            AdsGridAdapter adsAdapter = new AdsGridAdapter(activity, R.layout.ads_griditem, adsService.adList);
            adsGridView.setAdapter(adsAdapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String link = adsService.adList.get(i).getUrl();
                    AppUtils.openLink(activity, link);
                }
            });
        }
    }

    /**
     * Back never runs the default handler. It shows the interstitial if one is ready and lets
     * onAdClosed open ExitActivity; otherwise it opens ExitActivity at once, and the splash stays
     * in the stack beneath.
     */
    @Override
    public void onBackPressed() {
        nextAction = 2;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent i = new Intent(this,ExitActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same pattern as back, with target 1: the ad goes first when loaded, else
            // MainActivity opens directly.
            case R.id.btn_start:
                nextAction = 1;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent startIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(startIntent);
                }

                break;
            case R.id.btn_privacypolicy:
                AppUtils.openPrivacyPolicy(activity);
                break;
            case R.id.btn_trendingapp:
                startActivity(new Intent(getApplicationContext(), TrendingAppActivity.class));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        IntentFilter filter = new IntentFilter(CLOSE_ACTION);
        closeReceiver = new CloseReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregisterReceiver throws.
        registerReceiver(closeReceiver, filter);
        MobileAds.initialize(this, getString(R.string.APP_ID));

        bannerAd = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
        interstitialAd = new InterstitialAd(this);
        // With isAdVisible false, the interstitial gets no unit id and is never loaded, so
        // isLoaded() stays false and both navigation paths go direct.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // Once the ad closes, carries out the navigation that was waiting on it, then
                    // starts loading the next ad so later taps can show one too.
                    if (nextAction == 1) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    } else if (nextAction == 2) {
                        Intent i = new Intent(SplashActivity.this,ExitActivity.class);

                        startActivity(i);
                    }
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }
        // Set before AdsService is created and before the listeners that read it can fire.
        activity = this;
        initViews();
        adsService = new AdsService(activity);
        privacyText = findViewById(R.id.privacy);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openPrivacyPolicy(activity);
            }
        });
        adsLoader = new LoadMakSekure(activity);
        baseUrl = adsLoader.MitAdsService();
        checkVersion();

    }

    @Override
    protected void onDestroy() {
        // Dismisses and drops the static dialog so it does not stay tied to this destroyed
        // activity.
        super.onDestroy();
        unregisterReceiver(closeReceiver);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * Finishes the splash when a broadcast with CLOSE_ACTION arrives. The registered filter
     * already limits deliveries to that action, and the equals check repeats the test.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(CLOSE_ACTION)) {
                SplashActivity.this.finish();
            }
        }
    }
}
