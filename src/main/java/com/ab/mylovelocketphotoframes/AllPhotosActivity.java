/*
 * Shows every frame thumbnail from Utils.categories_list in a two-column vertical grid and opens
 * FrameDownloadActivity for the one tapped. onCreate measures the screen, builds the grid and its
 * adapter, then loads a banner ad only if ConnectionDetector reports a connection. The adapter
 * sizes each card from screenWidth, which onCreate fills before the adapter is set, and loads
 * thumbnails through the shared MyApplication.imageLoader. The tapped position is passed on as a
 * string extra, so the next screen has to look it up in the same list.
 */
package com.ab.mylovelocketphotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import com.ab.mylovelocketphotoframes.source.ConnectionDetector;
import com.ab.mylovelocketphotoframes.source.CustomImageView;
import com.ab.mylovelocketphotoframes.source.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class AllPhotosActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static handle to the running instance so other screens can reach it, for example to finish
     * it; it is set in onCreate and not cleared here.
     */
    public static Activity allPhotosActivity;

    /**
     * Pixel size of the default display, read once in onCreate and used for every card's size and
     * margins.
     */
    int screenHeight, screenWidth;
    RecyclerView categories_listView;
    CategoriesRecycleAdapter mAdapter;
    private Boolean isInternetPresent = false;
    private ConnectionDetector cd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allphotos);

        allPhotosActivity = AllPhotosActivity.this;

        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        screenWidth = screenMetrics.widthPixels;
        screenHeight = screenMetrics.heightPixels;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("All Photo Frames");
        getSupportActionBar().setElevation(0.0f);

        categories_listView = (RecyclerView) findViewById(R.id.list);
        categories_listView.setVisibility(View.GONE);
        // Two items per row, so positions 0 and 1 make up the first row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AllPhotosActivity.this, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        categories_listView.setLayoutManager(gridLayoutManager);

        // The item count is fixed to the list's size at this moment; items added to
        // Utils.categories_list later are not shown unless a new adapter is built.
        mAdapter = new CategoriesRecycleAdapter(getApplicationContext(), Utils.categories_list.size());
        categories_listView.setVisibility(View.VISIBLE);
        categories_listView.setAdapter(mAdapter);

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        // Without a connection the banner view is left without any request.
        if (isInternetPresent) {

            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);

        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so the action bar carries only the up arrow handled below.
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow acts like the back key and the event counts as handled; any other item goes
        // to the default handling.
        if (item.getItemId() == android.R.id.home) {
            AllPhotosActivity.this.onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Binds one card per list position, sizing it from the activity's screenWidth and loading its
     * thumbnail asynchronously.
     */
    public class CategoriesRecycleAdapter extends RecyclerView.Adapter<CategoriesRecycleAdapter.ViewHolder> {

        Context mContext;
        int mCount;
        private LayoutInflater inflater = LayoutInflater.from(AllPhotosActivity.this.getApplicationContext());


        public CategoriesRecycleAdapter(Context context, int count) {
            mContext = context;
            mCount = count;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Inflated without a parent, so the card's size and margins come from the parameters
            // set in onBindViewHolder.
            View view = inflater.inflate(R.layout.categorieslist_item, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

            // Positions 0 and 1 form the first grid row and get a smaller bottom margin than the
            // rest. For screenWidth 1080, each card is 1080 wide and 540 + 90 = 630 high, with
            // left margin 54, top 13 and right 27; the bottom margin is 13 for the first row and
            // 27 for the others, because integer division drops the .5 in 1080/80.
            if (i == 0 || i == 1) {

                RelativeLayout.LayoutParams main_lay_params = new RelativeLayout.LayoutParams(screenWidth, (screenWidth / 2) + (screenWidth / 12));
                main_lay_params.setMargins(screenWidth / 20, screenWidth / 80, screenWidth / 40, screenWidth / 80);
                viewHolder.main_lay.setLayoutParams(main_lay_params);

            } else {


                RelativeLayout.LayoutParams main_lay_params = new RelativeLayout.LayoutParams(screenWidth, (screenWidth / 2) + (screenWidth / 12));
                main_lay_params.setMargins(screenWidth / 20, screenWidth / 80, screenWidth / 40, screenWidth / 40);
                viewHolder.main_lay.setLayoutParams(main_lay_params);

            }

            // The inner image area uses the same size with an even screenWidth/80 margin on each
            // side, 13 px at a width of 1080.
            RelativeLayout.LayoutParams image_lay_layparams = new RelativeLayout.LayoutParams(screenWidth, (screenWidth / 2) + (screenWidth / 12));
            image_lay_layparams.setMargins(screenWidth / 80, screenWidth / 80, screenWidth / 80, screenWidth / 80);
            viewHolder.image_lay.setLayoutParams(image_lay_layparams);

            // Reset to the placeholder first, so a recycled view does not briefly show the
            // previous item's thumbnail while the new one loads.
            viewHolder.orig_image_lay.setImageResource(R.drawable.background_pannel);

            // Loads the thumbnail URI with the default display options set up in MyApplication.
            // The listeners do nothing, so a failed load just leaves the placeholder those options
            // configure.
            MyApplication.imageLoader.displayImage("" + Utils.categories_list.get(i).getThumbnail(), viewHolder.orig_image_lay, null,
                    new ImageLoadingListener() {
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
            // Returns the count fixed in the constructor, not the list's current size.
            return mCount;
        }

        /**
         * Holds the views of one card; the whole card is the click target.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            CardView main_lay;
            RelativeLayout image_lay;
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

                // Sends the holder's current position as a string under "IMAGE_POS", for example
                // "3" for the fourth thumbnail.
                Intent i = new Intent(AllPhotosActivity.this, FrameDownloadActivity.class);
                i.putExtra("IMAGE_POS", "" + getPosition());
                startActivity(i);

            }
        }
    }
}
