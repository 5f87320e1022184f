/*
 * Shows the image at Utils.final_output with share and rate buttons and a delete menu item, and
 * runs a rate prompt on back press. Layout sizes come from screen fractions taken in onCreate,
 * while views, the ad and the preview bitmap are set up in onResume, so they are redone each time
 * the screen returns. Sharing first scans the file with the media scanner and sends the content
 * URI the scan returns. Back press and the rate dialog share one counter, "rateCount", in private
 * SharedPreferences.
 */
package com.ab.mylovelocketphotoframes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.mylovelocketphotoframes.source.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    private AdView mAdView;
    RelativeLayout share_inner_lay, share_lay, share_img_lay;
    RelativeLayout rate_inner_lay;
    MenuItem deleteItem;
    /**
     * Screen size in pixels from onCreate; onResume and rateDialog size views as fractions of it.
     */
    int width;
    int height;
    ImageView save_img;
    RelativeLayout preview_lay;
    TextView share_label, rate_label;
    Menu menu;
    public static final String mypreference = "com.ab.mylovelocketphotoframes";
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Share Photo");
        getSupportActionBar().setElevation(0);
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        width = screenMetrics.widthPixels;
        height = screenMetrics.heightPixels;
    }


    @Override
    protected void onResume() {
        super.onResume();
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        preview_lay = (RelativeLayout) findViewById(R.id.preview_lay);
        // With a 1080 by 1920 screen the preview box is 1080-270=810 wide and 960 high.
        preview_lay.getLayoutParams().width = width - (width / 4);
        preview_lay.getLayoutParams().height = height / 2;
        save_img = (ImageView) findViewById(R.id.save_img);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels. For a 3000 by 4000 image in an 810 by 960 box, 3000/810=3 and 4000/960=4, so
        // the sample factor below is 3.
        BitmapFactory.decodeFile(Utils.final_output, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes reduced by the largest whole factor that still covers the preview. decodeFile
        // returns null when the file cannot be decoded, which leaves the ImageView empty.
        opts.inSampleSize = Math.max(1, Math.min(bounds.outWidth / preview_lay.getLayoutParams().width,
                bounds.outHeight / preview_lay.getLayoutParams().height));
        Bitmap final_bitmap = BitmapFactory.decodeFile(Utils.final_output, opts);
        save_img.setImageBitmap(final_bitmap);
        share_lay = (RelativeLayout) findViewById(R.id.share_lay);
        share_lay.getLayoutParams().width = width;
        // The share bar is the full width and one twelfth of the height; each half-width button
        // below shares that height, and the icon holder is a square of side height/12, 160 pixels
        // on a 1920-high screen.
        share_lay.getLayoutParams().height = height / 12;

        share_inner_lay = (RelativeLayout) findViewById(R.id.share_inner_lay);
        share_inner_lay.getLayoutParams().width = width / 2;
        share_inner_lay.getLayoutParams().height = height / 12;
        share_inner_lay.setOnClickListener(this);
        share_img_lay = (RelativeLayout) findViewById(R.id.share_img_lay);
        share_img_lay.getLayoutParams().width = height / 12;
        share_img_lay.getLayoutParams().height = height / 12;
        // The font is loaded from assets on every resume and applied to both labels.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/FallingSky.otf");
        share_label = (TextView) findViewById(R.id.share_label);
        share_label.setTypeface(custom_font);
        share_label.setText("SHARE");

        rate_inner_lay = (RelativeLayout) findViewById(R.id.rate_inner_lay);
        rate_inner_lay.getLayoutParams().width = width / 2;
        rate_inner_lay.getLayoutParams().height = height / 12;
        rate_inner_lay.setOnClickListener(this);
        rate_label = (TextView) findViewById(R.id.rate_label);
        rate_label.setTypeface(custom_font);
        rate_label.setText("Rate this app");
    }

    /**
     * Adds the delete item and keeps references to the menu and the item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.delete_menu, menu);
        this.menu = menu;
        deleteItem = menu.findItem(R.id.delete);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        File file;
        boolean result = true;
        // based upon item clicked, do an action
        if (item.getItemId() == R.id.delete) {
            file = new File(Utils.final_output);
            if (file.delete()) {
                Utils.refreshAndroidGallery(this, Uri.parse("file://" + file.toString()));
            }
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        // The two checks compare against the views that onResume assigned, so clicks are told
        // apart by view identity.
        if (v == share_inner_lay) {
            shareImage("MY Love Locket Photo", Utils.final_output);
        }
        if (v == rate_inner_lay) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.ab.mylovelocketphotoframes"));
            startActivity(browserIntent);
        }

    }

    /**
     * The title goes into the subject and title extras; the path is the file to scan and send.
     */
    public void shareImage(final String title, String path) {

        // The scan adds the file to the media store and gives back a content URI, and the share
        // chooser starts only inside the completion callback, once that URI exists.
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        String link = "https://play.google.com/store/apps/details?id=" + "com.ab.mylovelocketphotoframes";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "MY Love Locket Photo Frames \n" + Html.fromHtml(""
                                + link));
                        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
                        // Attaches the URI from the scan rather than a file path.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.str_share_this_image)));
                    }
                });
    }

    /**
     * A count of 0 opens the rate dialog and keeps this screen open. A count from 1 to 6 is reset
     * to 0 and the screen closes, so the next back press on this screen shows the dialog again.
     * Above 6, the count grows by one on each back press and the screen closes. For example,
     * choosing no thanks sets 1; the next visit's back press resets it to 0; the one after shows
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        int rateCount = sharedpreferences.getInt("rateCount", 0);
        Log.e("rateCount", "" + rateCount);
        if (rateCount == 0) {
            rateDialog();
        } else if (rateCount <= 6) {
            rateCount = 0;
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("rateCount", rateCount);
            editor.commit();
            finish();
        } else {
            rateCount = rateCount + 1;
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("rateCount", rateCount);
            editor.commit();
            finish();
        }
    }

    /**
     * Opens a cancelable dialog covering the full width and half the height. Closing it with back
     * or by tapping outside leaves the count at 0 and this screen open.
     */
    public void rateDialog() {
        final Dialog dialog = new Dialog(ShareActivity.this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rate_layout);
        dialog.setTitle("Rate US");
        RelativeLayout main_lay = (RelativeLayout) dialog.findViewById(R.id.main_lay);
        main_lay.getLayoutParams().width = width;
        main_lay.getLayoutParams().height = height / 2;
        RelativeLayout ratenow_lay = (RelativeLayout) dialog.findViewById(R.id.ratenow_lay);
        ratenow_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate now adds one to the stored count, closes the dialog and opens the store
                // page, leaving this screen open behind it.
                int rateCount = sharedpreferences.getInt("rateCount", 0);
                rateCount = rateCount + 1;
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("rateCount", rateCount);
                editor.commit();
                dialog.cancel();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.ab.mylovelocketphotoframes"));
                startActivity(browserIntent);
            }
        });
        RelativeLayout nothanks_lay = (RelativeLayout) dialog.findViewById(R.id.nothanks_lay);
        nothanks_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No thanks adds one to the count, as rate now does, but also closes this screen.
                int rateCount = sharedpreferences.getInt("rateCount", 0);
                rateCount = rateCount + 1;
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("rateCount", rateCount);
                editor.commit();
                dialog.cancel();
                finish();
            }
        });
        dialog.show();
    }

}
