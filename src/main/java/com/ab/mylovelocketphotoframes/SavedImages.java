/*
 * Lists the images in the app's folder on external storage and shows them in a two-column grid;
 * tapping one opens it in ShareActivity. onCreate fills the shared list Utils.savedImages with
 * full file paths and sizes the adapter from it. The adapter and its view holders read that list
 * by position, and they read the static screenWidth that onCreate sets. A tap stores the chosen
 * path in Utils.final_output, which ShareActivity reads, and then closes this screen.
 */
package com.ab.mylovelocketphotoframes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ab.mylovelocketphotoframes.source.CustomImageView;
import com.ab.mylovelocketphotoframes.source.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public class SavedImages extends AppCompatActivity {
    RecyclerView categories_listView;
    /**
     * Set in onCreate before the adapter exists and read on every bind to size the grid cells.
     */
    public static int screenWidth;
    public static int screenHeight;
    private AdView mAdView;
    CategoriesRecycleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savedimages);
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        screenWidth = screenMetrics.widthPixels;
        screenHeight = screenMetrics.heightPixels;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Saved Images");
        getSupportActionBar().setElevation(0);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        categories_listView = (RecyclerView) findViewById(R.id.list);
        // Utils.savedImages is static and outlives this activity, so it is emptied first to keep
        // paths from an earlier visit from being listed twice.
        Utils.savedImages.clear();
        File mSdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        File APP_DIRECTORY = new File(mSdCard, "MY Love Locket Photo");
        if (APP_DIRECTORY.exists()) {
            String[] files = APP_DIRECTORY.list();
            if (files != null) {
                int count = files.length;
                if (count != 0) {
                    // Walks the names backwards, so the grid shows them in the reverse of the
                    // order list() returned them.
                    for (int i = count - 1; i >= 0; i--) {
                        Utils.savedImages.add(APP_DIRECTORY.getAbsolutePath() + File.separator + files[i]);
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    categories_listView.setLayoutManager(gridLayoutManager);
                    // The item count is fixed here; files added or removed later do not change the
                    // grid until the activity is created again. When the folder is empty or
                    // missing, no layout manager or adapter is set and the list stays empty.
                    mAdapter = new CategoriesRecycleAdapter(getApplicationContext(), Utils.savedImages.size());
                    categories_listView.setVisibility(View.VISIBLE);
                    categories_listView.setAdapter(mAdapter);
                }
            }
        } else {
            // A missing folder is created here and nothing is listed on this visit.
            APP_DIRECTORY.mkdir();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // based upon item clicked, do an action
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    /**
     * Binds the paths in Utils.savedImages, by the same index, to cards that are sized from the
     * screen width instead of the layout file.
     */
    public class CategoriesRecycleAdapter extends RecyclerView.Adapter<CategoriesRecycleAdapter.ViewHolder> {
        Context mContext;
        int mCount = 0;
        private LayoutInflater inflater;

        public CategoriesRecycleAdapter(Context context, int count) {
            inflater = LayoutInflater.from(getApplicationContext());
            mContext = context;
            mCount = count;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = inflater.inflate(R.layout.categorieslist_item, null);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewholder, int position) {
            // Positions 0 and 1 make up the first row of the two-column grid and get a smaller
            // bottom margin. With screenWidth 1080 the card is 1080 by 540+90=630, with margins 54
            // left, 13 top and 27 right; the bottom margin is 13 on the first row and 27 on every
            // later row.
            if (position == 0 || position == 1) {
                RelativeLayout.LayoutParams main_lay_params = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2 + screenWidth / 12);
                main_lay_params.setMargins(screenWidth / 20, screenWidth / 80, screenWidth / 40, screenWidth / 80);
                viewholder.main_lay.setLayoutParams(main_lay_params);
            } else {
                RelativeLayout.LayoutParams main_lay_params = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2 + screenWidth / 12);
                main_lay_params.setMargins(screenWidth / 20, screenWidth / 80, screenWidth / 40, screenWidth / 40);
                viewholder.main_lay.setLayoutParams(main_lay_params);
            }
            // The inner layout gets the same 630-pixel height for a 1080 screen, with an even
            // margin of screenWidth/80 (13) on every side.
            RelativeLayout.LayoutParams image_lay_layparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2 + screenWidth / 12);
            image_lay_layparams.setMargins(screenWidth / 80, screenWidth / 80, screenWidth / 80, screenWidth / 80);
            viewholder.image_lay.setLayoutParams(image_lay_layparams);
            // Resets a recycled view to the placeholder panel so that it does not show the
            // previous item's picture while the new file loads.
            viewholder.orig_image_lay.setImageResource(R.drawable.background_pannel);
            MyApplication.imageLoader.displayImage("file:///" + Utils.savedImages.get(position), viewholder.orig_image_lay, null, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns the count passed in at construction, not the current size of the list.
            return mCount;
        }

        /**
         * Holds the card, its inner layout and its image view; the whole item view is the click
         * target.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout image_lay;
            CardView main_lay;
            CustomImageView orig_image_lay;

            public ViewHolder(View v) {
                super(v);
                main_lay = (CardView) v.findViewById(R.id.main_lay);
                image_lay = (RelativeLayout) v.findViewById(R.id.image_lay);
                orig_image_lay = (CustomImageView) v.findViewById(R.id.orig_image_lay);
                v.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The holder's position indexes the same list the adapter bound from, so the tap
                // opens the file shown in that cell.
                String path = Utils.savedImages.get(getPosition());
                Utils.final_output = path;
                Intent i = new Intent(getApplicationContext(), ShareActivity.class);
                startActivity(i);
                // Finishing keeps this grid off the back stack, so leaving ShareActivity does not
                // return to it.
                finish();
            }
        }
    }
}
