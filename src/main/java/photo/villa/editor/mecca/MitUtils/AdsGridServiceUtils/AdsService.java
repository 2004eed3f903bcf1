/*
 * Fetches the list of promoted apps once per construction and hands it to the activity that
 * created the service. The constructor builds the URL, queues one JSON-array request on the
 * application's shared Volley queue and returns at once. When the response comes, it parses every
 * object into an AdItem, publishes the whole list in adList, and only then calls the activity's
 * onAdsLoaded. The activity must implement Listener; otherwise the cast in the response handler
 * throws.
 */
package photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import photo.villa.editor.mecca.MitUtils.LoadMakSekure;

/**
 * Fetches the promoted apps from the app's server into adList, then tells the activity, which
 * implements Listener. On a network or parse error the activity is not told.
 */
public class AdsService {

    /**
     * Volley delivers responses on the main thread, so onAdsLoaded runs there and may touch views.
     */
    public interface Listener {
        void onAdsLoaded();
    }

    /**
     * Null until the first successful parse, and then replaced as a whole rather than appended to.
     */
    public List<AdItem> adList;

    public AdsService(final Activity activity) {
        // The path is joined without a separator, so the configured base URL must end with a
        // slash.
        String url = new LoadMakSekure(activity).MitAdsService() + "apps";
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // The list is built locally, so a JSONException part way through leaves adList
                    // unchanged and the listener uncalled.
                    List<AdItem> items = new ArrayList<>();
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject app = response.getJSONObject(i);
                        // Both keys must be present: getString throws JSONException for a missing
                        // key, and that abandons the whole response.
                        items.add(new AdItem(app.getString("name"), app.getString("url")));
                    }
                    adList = items;
                    ((Listener) activity).onAdsLoaded();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Needs AppController to be the running Application; otherwise getInstance returns null
        // here.
        AppController.getInstance().addToRequestQueue(request);
    }
}
