/*
 * Lets the user arrange their photo under a chosen frame, add text stickers, and save the composed
 * image as a PNG before moving on to ShareActivity. onCreate sizes the layout from the screen,
 * hands Utils.user_Pic to photoSortrView and shows Utils.frame_pic over it. Text from AddText
 * comes back through onActivityResult and is added to main_hold_lay as a StickerTextView. On
 * "done", sticker controls are hidden. If an interstitial ad is loaded it is shown and saving runs
 * when it closes; otherwise saving runs at once. Both paths write a snapshot of main_hold_lay and
 * store its path in Utils.final_output.
 */
package com.ab.mylovelocketphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.mylovelocketphotoframes.source.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Pixel size of the default display, read once in onCreate.
     */
    int screenHeight, screenWidth;
    PhotoSortrView photoSortrView;

    ImageView frame;
    /**
     * Request code for the AddText screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHECK = 1;


    /**
     * Static so that disableAll can reach it. It holds the frame, the photo view and the stickers,
     * and it is the view captured when saving.
     */
    public static RelativeLayout main_hold_lay;
    RelativeLayout options_lay, add_text_lay, add_sticker_lay;

    /**
     * Static handle to the running instance, set in onCreate.
     */
    public static Activity editActivity;

    MenuItem done;
    Menu menu;

    private InterstitialAd mInterstitialAd;

    public static final String mypreference = "com.ab.mylovelocketphotoframes";
    SharedPreferences sharedpreferences;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        screenWidth = screenMetrics.widthPixels;
        screenHeight = screenMetrics.heightPixels;

        editActivity = EditActivity.this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Edit Photo");
        getSupportActionBar().setElevation(0.0f);

        options_lay = (RelativeLayout) findViewById(R.id.options_lay);
        // The options strip spans the full width and takes an eighth of the height, for example
        // 1920/8 = 240 px.
        options_lay.getLayoutParams().width = screenWidth;
        options_lay.getLayoutParams().height = screenHeight / 8;

        main_hold_lay = (RelativeLayout) findViewById(R.id.main_hold_lay);
        // The edit area is four fifths of the width and three quarters of the height: a 1080x1920
        // screen gives 864x1440.
        main_hold_lay.getLayoutParams().width = (screenWidth - (screenWidth / 5));
        main_hold_lay.getLayoutParams().height = (screenHeight - (screenHeight / 4));

        photoSortrView = (PhotoSortrView) findViewById(R.id.photoSortrView);
        // The photo view shares that width but takes half the height, 864x960 on the same screen.
        photoSortrView.getLayoutParams().width = (screenWidth - (screenWidth / 5));
        photoSortrView.getLayoutParams().height = (screenHeight - (screenHeight / 2));

        // The user's photo is added at half the screen width on each side, 540x540 at a width of
        // 1080.
        photoSortrView.addImages(EditActivity.this, Utils.user_Pic, (screenWidth / 2), (screenWidth / 2));

        frame = (ImageView) findViewById(R.id.frame);
        frame.setImageBitmap(Utils.frame_pic);


        add_text_lay = (RelativeLayout) findViewById(R.id.add_text_lay);
        add_text_lay.setOnClickListener(EditActivity.this);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);



        // The interstitial is loaded ahead of time so it can be shown when "done" is pressed; when
        // it is shown, saving moves into onAdClosed.
        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
                // After the ad closes, a fresh ad is requested for the next save. Then the same
                // save as in onOptionsItemSelected runs and, on success, ShareActivity opens.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                try {

                    // The drawing cache is on only for the snapshot. The bitmap is copied before
                    // the cache is turned off, so the saved image does not depend on the cache's
                    // buffer.
                    main_hold_lay.setDrawingCacheEnabled(true);
                    Bitmap fb = main_hold_lay.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, true);
                    main_hold_lay.setDrawingCacheEnabled(false);

                    //To get the external storage files directory
                    File mSdCard = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath());
                    //Adding my folder name with external storage files directory
                    File APP_DIRECTORY = new File(mSdCard, "MY Love Locket Photo");

                    //create this directory if not already created
                    if (!APP_DIRECTORY.exists()) {
                        APP_DIRECTORY.mkdirs();
                    }

                    // A timestamp to the second is used as the file name, so two saves in the same
                    // second get the same name and the later write replaces the earlier file.
                    String recordedTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                    File f = new File(APP_DIRECTORY.getAbsolutePath()
                            + File.separator + recordedTime + ".png");
                    FileOutputStream ostream = new FileOutputStream(f);
                    try {
                        // PNG is lossless, so the quality value 100 has no effect.
                        fb.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    } finally {
                        // The stream is closed even when compress throws; the exception still
                        // reaches the outer catch.
                        ostream.close();
                    }

                    //Setting the output path
                    Utils.final_output = f.getAbsolutePath();

                } catch (Exception e) {
                    // Nothing was saved, so the share screen is not opened.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Saving Failed..", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent i = new Intent(getApplicationContext(), ShareActivity.class);
                startActivity(i);


            }
        });


    }

    /**
     * Hides the controls of each direct child of main_hold_lay that is a StickerView, skipping
     * other children. It needs onCreate to have set main_hold_lay first.
     */
    public static void disableAll() {
        for (int i = 0; i < main_hold_lay.getChildCount(); i++) {
            if (main_hold_lay.getChildAt(i) instanceof StickerView)
                ((StickerView) main_hold_lay.getChildAt(i)).setControlItemsHidden(true);
        }
    }

    @Override
    public void onClick(View v) {

        if (v == add_text_lay) {

            // Opens the text entry screen; its result comes back in onActivityResult under
            // REQUEST_CODE_CHECK.
            Intent i = new Intent(EditActivity.this, AddText.class);
            startActivityForResult(i, REQUEST_CODE_CHECK);


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case REQUEST_CODE_CHECK:


                if (resultCode == Activity.RESULT_OK) {

                    // Only a non-empty "TADA" string creates a sticker; a result other than
                    // RESULT_OK, or empty text, adds nothing.
                    if (!data.getExtras().getString("TADA").equalsIgnoreCase("")) {

                        final StickerTextView tv_sticker = new StickerTextView(EditActivity.this);
                        tv_sticker.setText("" + data.getExtras().getString("TADA"));

                        // The sticker goes into main_hold_lay, so it becomes part of the saved
                        // snapshot.
                        main_hold_lay.addView(tv_sticker);

                    }
                }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the images added to photoSortrView in onCreate when the screen is destroyed.
        photoSortrView.removeAllImages();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The press is forwarded to photoSortrView and consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            photoSortrView.trackballClicked();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the "done" item, whose selection triggers saving.
        getMenuInflater().inflate(R.menu.done_menu, menu);

        this.menu = menu;
        done = menu.findItem(R.id.done);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.done) {
            // The snapshot must not show the stickers' controls.
            disableAll();

            // When an ad is loaded, only the ad is shown here and the save runs from onAdClosed.
            // Otherwise a new ad is requested for next time and the save runs immediately.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {

                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                try {

                    main_hold_lay.setDrawingCacheEnabled(true);
                    Bitmap fb = main_hold_lay.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, true);
                    main_hold_lay.setDrawingCacheEnabled(false);

                    //To get the external storage files directory
                    File mSdCard = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath());
                    //Adding my folder name with external storage files directory
                    File APP_DIRECTORY = new File(mSdCard, "MY Love Locket Photo");

                    //create this directory if not already created
                    if (!APP_DIRECTORY.exists()) {
                        APP_DIRECTORY.mkdirs();
                    }

                    String recordedTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                    File f = new File(APP_DIRECTORY.getAbsolutePath()
                            + File.separator + recordedTime + ".png");
                    FileOutputStream ostream = new FileOutputStream(f);
                    try {
                        fb.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    } finally {
                        ostream.close();
                    }

                    //Setting the output path
                    Utils.final_output = f.getAbsolutePath();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Saving Failed..", Toast.LENGTH_SHORT).show();
                    // On failure this screen stays open and the event counts as handled.
                    return true;
                }

                // Closes the frame download screen through its static handle before ShareActivity
                // opens; that screen must have set the handle.
                FrameDownloadActivity.frameDownloadActivity.finish();

                Intent i = new Intent(getApplicationContext(), ShareActivity.class);
                startActivity(i);

            }
        }

        // After "done" the item id is not home, so control reaches the else branch and returns the
        // default result. The home arrow finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            EditActivity.this.finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
