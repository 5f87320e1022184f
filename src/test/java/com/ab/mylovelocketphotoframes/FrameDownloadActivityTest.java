/*
 * Robolectric tests of the frame download screen. The first test reaches it through the app's own
 * screens: See All, then the second card of the grid. It then checks the download and sends
 * cancelled and accepted gallery and camera results into it. The second test puts one category
 * straight into Utils.categories_list, so the download fails. The Utils static fields carry the
 * frame and photo between screens; the publisher rule clears them after each test.
 */
package com.ab.mylovelocketphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.ab.mylovelocketphotoframes.source.Utils;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives bitmaps real pixels, which every getPixel assertion below depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameDownloadActivityTest {

    /**
     * Before each test this serves the publisher folder on a free local port and points the JVM's
     * HTTP proxy at it; after the test it stops the server and clears the Utils statics and the
     * image loader.
     */
    @Rule
    public ExternalResource publisher = Host.publisherRunning();

    /**
     * Holds the gallery photo written by Host.photo; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void secondFrameOfTheGridThenAPhotoFromTheGalleryOrTheCameraOpenTheEditor() throws Exception {
        MainActivity main = Host.startMain();
        // Host.idleUntil runs the main looper every 20 ms and fails the test after ten seconds if
        // the condition never holds.
        Host.idleUntil(() -> main.categories_listView.getAdapter() != null);
        main.more_list_lay.performClick();
        // Robolectric records started activities without launching them, so each next screen is
        // built by hand from the recorded intent, keeping its extras.
        AllPhotosActivity grid = Robolectric.buildActivity(AllPhotosActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = grid.findViewById(R.id.list);
        // Index 1 below is the second card, so at least two cards must be laid out first.
        Host.idleUntil(() -> list.getChildCount() >= 2);
        list.getChildAt(1).performClick();

        FrameDownloadActivity screen = Robolectric.buildActivity(FrameDownloadActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        // This is read before the looper is idled, so the download has not yet completed.
        assertEquals("Downloading Frame...", screen.status_label.getText().toString());
        // frame_pic is null at the start of each test because of the rule, so non-null here means
        // this download finished.
        Host.idleUntil(() -> Utils.frame_pic != null);
        int secondFrame = Color.parseColor("#7B1FA2");
        // Both the shared bitmap and the image view must show the second served frame's colour,
        // which ties the tapped position to the file downloaded.
        assertEquals(secondFrame, Utils.frame_pic.getPixel(2, 2));
        assertEquals(secondFrame, ((BitmapDrawable) screen.frame_img.getDrawable()).getBitmap().getPixel(2, 2));

        screen.gallery_btn.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick starts no screen and leaves user_Pic unset.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(Utils.user_Pic);

        screen.gallery_btn.performClick();
        pick = shadowOf(screen).getNextStartedActivity();
        // The result carries a file URI to a 200x200 green PNG; (100,100) is its centre.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Host.photo(folder.getRoot(), Color.GREEN))));
        assertEquals(EditActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Color.GREEN, Utils.user_Pic.getPixel(100, 100));

        screen.camera_btn.performClick();
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 64x48 blue bitmap in the "data" extra stands in for the camera result; afterwards
        // user_Pic holds it instead of the green photo.
        Bitmap taken = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        taken.eraseColor(Color.BLUE);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        assertEquals(EditActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Color.BLUE, Utils.user_Pic.getPixel(10, 10));

        // The editor is built with no intent, so the frame it shows can only come from shared
        // state.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        assertEquals(secondFrame, ((BitmapDrawable) editor.frame.getDrawable()).getBitmap().getPixel(2, 2));
    }

    @Test
    public void failedFrameDownloadIsShown() throws Exception {
        // The category is added by hand, and "IMAGE_POS" "0" selects it.
        Utils.categories_list.add(new com.ab.mylovelocketphotoframes.source.Categories());
        // The server answers 404 for any path with no file under its folder, so the download of
        // this URL is expected to fail.
        Utils.categories_list.get(0).setOriginal("http://publisher.example/frames/none.png");
        FrameDownloadActivity screen = Robolectric.buildActivity(FrameDownloadActivity.class,
                new Intent().putExtra("IMAGE_POS", "0")).setup().get();
        Host.idleUntil(() -> "Frame Download Failed..".contentEquals(screen.status_label.getText()));
        // After the failure the gallery button stays disabled.
        assertEquals(false, screen.gallery_btn.isEnabled());
    }
}
