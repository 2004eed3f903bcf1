/*
 * onCreate finds the grid and starts an AdsService with this activity as its listener. The grid
 * stays empty until onAdsLoaded fills it from the service's list. A failed load leaves the grid
 * empty.
 */
package photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import photo.villa.editor.mecca.MitUtils.AppUtils;
import photo.villa.editor.mecca.R;

/**
 * The promoted apps in a grid. A tap opens that app's store page.
 */
public class TrendingAppActivity extends AppCompatActivity implements AdsService.Listener {
    GridView adsGridView;
    AdsService adsService;

    @Override
    public void onAdsLoaded() {
        // The adapter and the click handler both read adsService.adList, so a tapped position maps
        // to the same entry that is shown there.
        adsGridView.setAdapter(new AdsGridAdapter(this, R.layout.ads_griditem, adsService.adList));
        adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item's url holds a package name, so tapping position 0 opens the store
                // details page for that package.
                AppUtils.openLink(TrendingAppActivity.this, adsService.adList.get(i).getUrl());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        adsGridView = findViewById(R.id.ads_gridview);
        // Only starts the request; the grid is filled later, through onAdsLoaded.
        adsService = new AdsService(this);
    }
}
