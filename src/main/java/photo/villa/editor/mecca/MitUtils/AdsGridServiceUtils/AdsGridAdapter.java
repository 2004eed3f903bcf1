package photo.villa.editor.mecca.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows each promoted app's name in the given item layout, whose root is a TextView.
 */
public class AdsGridAdapter extends ArrayAdapter<AdItem> {

    public AdsGridAdapter(Activity activity, int layout, List<AdItem> items) {
        super(activity, layout, items);
    }
}
