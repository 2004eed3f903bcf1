/*
 * Smiley picker that returns the chosen sticker to its caller through setResult. Eight category
 * buttons each bind a new SmileyAdapter over one of the SmileyImages arrays and record a category
 * code from "1" to "8". Tapping a grid cell stores its index in selectedPosition and sets
 * itemSelected. Confirm finishes with RESULT_OK only once a cell has been picked since the last
 * category change, sending the code and the index. The inner adapter reads selectedPosition from
 * the activity to draw the highlight.
 */
package photo.villa.editor.mecca.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.standlib.imagetasklib.bitmaputils.MessageUtils;

import photo.villa.editor.mecca.R;
import photo.villa.editor.mecca.utils.BitmapUtils;
import photo.villa.editor.mecca.utils.SmileyImages;

public class SmileyActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    ImageView confirmButton;
    GridView smileyGrid;
    SmileyAdapter smileyAdapter;
    ImageView cakeButton, cartoonButton, comicButton, emojiButton, faceButton, flowerButton, glassButton, loveButton;
    Activity activity;
    /**
     * Category code sent back as CATAGORY_NAME; onCreate sets it to "1" to match the cake grid
     * shown first.
     */
    String category = "";
    AdView adView;
    /**
     * Set by a grid tap and cleared on each category switch, so confirm cannot send a position
     * from a grid no longer shown.
     */
    boolean itemSelected = false;
    /**
     * Index into the current category's image array, or -1 when nothing is picked; the adapter
     * highlights the cell whose index equals it.
     */
    private int selectedPosition = -1;

    private void initViews() {
        adView = findViewById(R.id.adView);
        backButton = findViewById(R.id.btn_back);
        confirmButton = findViewById(R.id.btn_confirm);
        smileyGrid = findViewById(R.id.gridview_smiley);
        cakeButton = findViewById(R.id.btn_cakeSMILEY);
        cartoonButton = findViewById(R.id.btn_cartoonSMILEY);
        comicButton = findViewById(R.id.btn_comicSMILEY);
        emojiButton = findViewById(R.id.btn_emojiSMILEY);
        faceButton = findViewById(R.id.btn_faceSMILEY);
        flowerButton = findViewById(R.id.btn_flowerSMILEY);
        glassButton = findViewById(R.id.btn_glassSMILEY);
        loveButton = findViewById(R.id.btn_loveSMILEY);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cakeButton.setOnClickListener(this);
        cartoonButton.setOnClickListener(this);
        comicButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        flowerButton.setOnClickListener(this);
        glassButton.setOnClickListener(this);
        loveButton.setOnClickListener(this);
    }

    /**
     * True when the system reports an active network that is connected or connecting. With no
     * active network, getActiveNetworkInfo returns null and this returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_confirm:
                // With nothing picked, it shows a message and keeps the screen open. Otherwise the
                // caller gets, for example, CATAGORY_NAME "6" and SELECT_SMILEY_POSITION 2 after
                // tapping the third flower smiley.
                if (itemSelected) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("CATAGORY_NAME", category);
                    resultIntent.putExtra("SELECT_SMILEY_POSITION", selectedPosition);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    MessageUtils.showMessage(getApplicationContext(), "Select Atleast 1 Smiley");
                }
                break;

            // Every category case takes the same three steps: set the code, drop the old pick, and
            // bind a fresh adapter so the grid rebuilds from the new array.
            case R.id.btn_cakeSMILEY:
                category = "1";
                selectedPosition = -1;
                itemSelected = false;
                smileyGrid.setAdapter(new SmileyAdapter(getApplicationContext(), SmileyImages.CAKE_SMILEYS));
                break;

            case R.id.btn_cartoonSMILEY:
                category = "2";
                selectedPosition = -1;
                itemSelected = false;
                smileyGrid.setAdapter(new SmileyAdapter(getApplicationContext(), SmileyImages.CARTOON_SMILEYS));
                break;

            case R.id.btn_comicSMILEY:
                category = "3";
                selectedPosition = -1;
                itemSelected = false;
                smileyGrid.setAdapter(new SmileyAdapter(getApplicationContext(), SmileyImages.COMIC_SMILEYS));
                break;

            case R.id.btn_emojiSMILEY:
                category = "4";
                selectedPosition = -1;
                itemSelected = false;
                smileyGrid.setAdapter(new SmileyAdapter(getApplicationContext(), SmileyImages.EMOJI_SMILEYS));
                break;

            case R.id.btn_faceSMILEY:
                category = "5";
                selectedPosition = -1;
                itemSelected = false;
                smileyGrid.setAdapter(new SmileyAdapter(getApplicationContext(), SmileyImages.FACE_SMILEYS));
                break;

            case R.id.btn_flowerSMILEY:
                category = "6";
                selectedPosition = -1;
                itemSelected = false;
                smileyGrid.setAdapter(new SmileyAdapter(getApplicationContext(), SmileyImages.FLOWER_SMILEYS));
                break;

            case R.id.btn_glassSMILEY:
                category = "7";
                selectedPosition = -1;
                itemSelected = false;
                smileyGrid.setAdapter(new SmileyAdapter(getApplicationContext(), SmileyImages.GLASS_SMILEYS));
                break;

            case R.id.btn_loveSMILEY:
                category = "8";
                selectedPosition = -1;
                itemSelected = false;
                smileyGrid.setAdapter(new SmileyAdapter(getApplicationContext(), SmileyImages.LOVE_SMILEYS));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smiley);
        initViews();
        activity = this;

        // The banner is requested only when a network is up; its listener is attached either way,
        // and every one of its callbacks is empty.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new AdListener() {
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
        category = "1";
        smileyAdapter = new SmileyAdapter(getApplicationContext(), SmileyImages.CAKE_SMILEYS);
        smileyGrid.setAdapter(smileyAdapter);
        // Records the tap and paints the tapped cell at once. notifyDataSetChanged then makes
        // getView redraw each visible cell, so the previously highlighted one goes back to
        // transparent. The adapter is taken from adapterView because category buttons replace it,
        // leaving smileyAdapter pointing at the first one.
        smileyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemSelected = true;
                selectedPosition = i;
                view.setBackgroundResource(R.drawable.smiley_selector);
                smileyGrid.setItemChecked(i, true);
                ((SmileyAdapter) adapterView.getAdapter()).notifyDataSetChanged();
            }
        });

    }


    /**
     * Grid adapter over an array of drawable resource ids. It is an inner class so getView can
     * compare each index with the activity's selectedPosition. getItem returns null and getItemId
     * returns 0, so click handling goes by position alone.
     */
    public class SmileyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        ImageView imageView;

        SmileyAdapter(Context c, Integer[] gridImages) {

            inflater = LayoutInflater.from(c);
            context = c;
            images = gridImages;
        }

        public int getCount() {
            return images.length;
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        Integer[] images;

        /**
         * Builds or reuses a grid_smiley_row cell. Both branches of the selection check set the
         * background, because a recycled view may still carry the selector from another index.
         */
        public View getView(final int index, View view, ViewGroup viewGroup) {
            if (inflater == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (view == null) {
                view = inflater.inflate(R.layout.grid_smiley_row, null);
            }
            if (selectedPosition != index) {
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setSelected(false);

            } else {
                view.setBackgroundResource(R.drawable.smiley_selector);
                view.setSelected(true);
            }
            imageView = view.findViewById(R.id.img_gridsmiley);
            // Decodes the resource through BitmapUtils.decodeSampled with 160 by 160 as the
            // requested size. This happens on every call, so each scroll that rebinds a cell
            // decodes again.
            Bitmap bitmap = BitmapUtils.decodeSampled(getResources(), images[index], 160, 160);
            imageView.setImageBitmap(bitmap);
            return view;
        }
    }
}
