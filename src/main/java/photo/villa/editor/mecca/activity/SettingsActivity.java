/*
 * Settings screen with a toolbar back arrow, buttons to rate the app, show more apps and open the
 * privacy page, and a grid of promoted apps that is filled when the ad service reports back.
 * onCreate inflates the layout and wires the views through initViews, then sets activity and
 * creates the AdsService. The click handlers read activity only when tapped, so it is set by then.
 * Each network action first checks ConnectivityReceiver.isOnline() and does nothing while offline.
 */
package photo.villa.editor.mecca.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import photo.villa.editor.mecca.MitUtils.AppUtils;
import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils.AdsService;
import photo.villa.editor.mecca.MitUtils.UnderlineTextView;
import photo.villa.editor.mecca.R;
import photo.villa.editor.mecca.utils.ConnectivityReceiver;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, AdsService.Listener {
    Toolbar toolbar;
    TextView rateNowButton;
    LinearLayout moreAppsButton;
    TextView privacyButton;
    Activity activity;
    LinearLayout adsLayout;
    GridView adsGridView;
    AdsService adsService;
    UnderlineTextView privacyText;

    /**
     * Looks up each view in activity_settings, so it must run after setContentView; otherwise
     * findViewById returns null and the listener calls below throw.
     */
    private void initViews() {
        toolbar = findViewById(R.id.setting_toolbar);
        rateNowButton = findViewById(R.id.btn_ratenowST);
        moreAppsButton = findViewById(R.id.btn_moreappsST);
        privacyButton = findViewById(R.id.btn_privacyST);
        adsLayout = findViewById(R.id.layout_adsview_setting);
        adsGridView = findViewById(R.id.ads_gridview);
        rateNowButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        // The privacy button gets its own listener because the shared onClick switch has no case
        // for it. It hands the URL from R.string.privacy_url to whatever app handles ACTION_VIEW,
        // and taps are ignored while offline.
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectivityReceiver.isOnline()) {
                    String url = getString(R.string.privacy_url);
                    Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(action);
                }
            }
        });

    }

    /**
     * AdsService.Listener callback. When adList holds at least one entry, it reveals the ad
     * section and binds the list to the grid; with an empty list both stay as the layout left
     * them.
     */
    @Override
    public void onAdsLoaded() {

        if (adsService.adList.size() != 0) {
            adsLayout.setVisibility(View.VISIBLE);
            adsGridView.setVisibility(View.VISIBLE);
            AdsGridAdapter adsAdapter = new AdsGridAdapter( activity,R.layout.ads_griditem, adsService.adList);
            adsGridView.setAdapter(adsAdapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position indexes adList directly, so this relies on the adapter showing
                    // that same list in the same order.
                    String link = adsService.adList.get(i).getUrl();
                    AppUtils.openLink(activity, link);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Shared handler for the rate and more-apps buttons, told apart by view id; any other id falls
     * through with no action.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_moreappsST:
                if(ConnectivityReceiver.isOnline()) {
                    AppUtils.moreApps(activity);
                }
                break;
            case R.id.btn_ratenowST:
                if(ConnectivityReceiver.isOnline()) {
                    AppUtils.rateApp(activity);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initViews();
        activity = this;
        adsService = new AdsService(activity);
        setSupportActionBar(toolbar);
        // The toolbar gets its title, back icon and finish-on-tap handler only when
        // setSupportActionBar produced an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Settings");
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back_creation));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        privacyText = findViewById(R.id.privacy);
        // A second privacy entry point, the underlined text, which goes through
        // AppUtils.openPrivacyPolicy without the online check the button uses.
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openPrivacyPolicy(activity);
            }
        });
    }

}
