/*
 * Loads a frame image by its index into Utils.categories_list and shows it. Only after the frame
 * has arrived does it enable buttons that start the gallery picker or the camera. The chosen photo
 * comes back through onActivityResult and is stored in Utils.user_Pic, next to the frame in
 * Utils.frame_pic, and then EditActivity is started. The static field keeps this screen reachable
 * so EditActivity can finish it later.
 */
package com.ab.mylovelocketphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.mylovelocketphotoframes.source.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.InputStream;

/**
 * Downloads the frame at the position given in IMAGE_POS, then lets the user pick the photo to
 * frame from the gallery or the camera and opens EditActivity with both.
 */
public class FrameDownloadActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * EditActivity finishes this screen through it after saving.
     */
    public static Activity frameDownloadActivity;

    /**
     * Request codes that tell onActivityResult which of the two pickers answered.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    ImageView frame_img;
    TextView status_label;
    Button gallery_btn, camera_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framedownload);

        // Each new instance overwrites the static field, so it holds the latest of these screens.
        frameDownloadActivity = FrameDownloadActivity.this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Select Photo");
        getSupportActionBar().setElevation(0.0f);

        frame_img = (ImageView) findViewById(R.id.frame_img);
        status_label = (TextView) findViewById(R.id.status_label);
        gallery_btn = (Button) findViewById(R.id.gallery_btn);
        camera_btn = (Button) findViewById(R.id.camera_btn);
        gallery_btn.setOnClickListener(this);
        camera_btn.setOnClickListener(this);
        // Both buttons stay disabled until the frame has loaded, so no photo can be picked while
        // Utils.frame_pic is still null. After a failed load they stay disabled.
        gallery_btn.setEnabled(false);
        camera_btn.setEnabled(false);

        // A frame from an earlier visit must not stand in for this one while it loads.
        Utils.frame_pic = null;
        status_label.setText("Downloading Frame...");
        // The position arrives as a string extra. A missing or non-numeric value makes parseInt
        // throw, and an index outside categories_list makes get throw.
        int position = Integer.parseInt(getIntent().getStringExtra("IMAGE_POS"));
        MyApplication.imageLoader.loadImage(Utils.categories_list.get(position).getOriginal(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Utils.frame_pic = loadedImage;
                frame_img.setImageBitmap(loadedImage);
                status_label.setVisibility(View.GONE);
                gallery_btn.setEnabled(true);
                camera_btn.setEnabled(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure only the label changes; the buttons stay off.
                status_label.setText("Frame Download Failed..");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs, and a click on any other view starts nothing.
        if (v == gallery_btn) {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, REQUEST_GALLERY);
        }
        if (v == camera_btn) {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(i, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no intent, leaves the screen as it is.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap photo = null;
        // Any exception while reading is only printed and leaves photo null, so the editor is not
        // opened. Examples are an unreadable uri or a camera result without extras.
        try {
            if (requestCode == REQUEST_GALLERY) {
                InputStream input = getContentResolver().openInputStream(data.getData());
                try {
                    // decodeStream returns null for data it cannot decode, which also skips the
                    // editor below.
                    photo = BitmapFactory.decodeStream(input);
                } finally {
                    // The stream is closed even when decoding throws.
                    input.close();
                }
            } else if (requestCode == REQUEST_CAMERA) {
                // Without an output file the camera hands back its picture in the "data" extra.
                photo = (Bitmap) data.getExtras().get("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photo != null) {
            Utils.user_Pic = photo;
            // The photo is handed over through Utils.user_Pic, not through the intent's extras.
            startActivity(new Intent(getApplicationContext(), EditActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
