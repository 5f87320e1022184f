/*
 * Robolectric tests of the share screen and of saved photos reached from home. Each test writes a
 * green PNG into the saved folder under a distinct name and stores its path in Utils.final_output,
 * the shared state that ShareActivity reads. The tests check the preview, the share chooser, the
 * rate link, deletion with the media scanner notified, and the rateCount rules on back. The last
 * test opens the saved-photos grid from home and follows a tap into the share screen.
 */
package com.ab.mylovelocketphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.mylovelocketphotoframes.source.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /**
     * Both rate paths below open this store page.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.ab.mylovelocketphotoframes";

    /** A media scanner that answers, as the device's does, once the file is scanned. */
    @Implements(MediaScannerConnection.class)
    public static class AnsweringScanner {
        /**
         * This replaces scanFile only in the test that declares it. It calls the listener at once
         * with the first path and its file URI, and reads only paths[0].
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Rule
    public ExternalResource publisher = Host.publisherRunning();

    private File savedFolder;

    @Before
    public void setUp() throws Exception {
        // Each test starts with this folder under Robolectric's external storage directory.
        savedFolder = new File(Environment.getExternalStorageDirectory(), "MY Love Locket Photo");
        savedFolder.mkdirs();
    }

    private ShareActivity openShare(String name) throws Exception {
        // Host.photo always writes "photo.png", so the picture is renamed to keep each file
        // distinct and let a later Host.photo call write a new one.
        File picture = Host.photo(savedFolder, Color.GREEN);
        File named = new File(savedFolder, name);
        assertTrue(picture.renameTo(named));
        Utils.final_output = named.getAbsolutePath();
        // The screen is built with no intent; it finds the picture only through
        // Utils.final_output.
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    @Config(shadows = AnsweringScanner.class)
    public void shareScreenPreviewsSharesAndRates() throws Exception {
        ShareActivity screen = openShare("20261216_101010.png");
        assertEquals(Color.GREEN, ((BitmapDrawable) screen.save_img.getDrawable()).getBitmap().getPixel(10, 10));
        assertEquals("SHARE", screen.share_label.getText().toString());

        screen.share_inner_lay.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share this image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(Utils.final_output)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.rate_inner_lay.performClick();
        assertEquals(STORE_PAGE, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void deleteRemovesTheFileAndTellsTheGallery() throws Exception {
        ShareActivity screen = openShare("20261216_101011.png");
        String path = Utils.final_output;
        // This test uses Robolectric's default scanner shadow, which records the scanned paths
        // checked below.
        shadowOf(screen).clickMenuItem(R.id.delete);
        assertFalse(new File(path).exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backFollowsTheRateCountRules() throws Exception {
        // rateCount lives in the preferences file named by ShareActivity.mypreference. Traced
        // below: from 0, back shows the dialog; RATE NOW sets 1, opens the store page and keeps
        // the screen. The next back sets 0 and finishes. From 0 again, NO THANKS sets 1 and
        // finishes. From a preset 7, back gives 8 and finishes.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences(ShareActivity.mypreference, Context.MODE_PRIVATE);

        ShareActivity screen = openShare("20261216_101012.png");
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View rateNow = dialog.findViewById(R.id.ratenow_lay);
        assertEquals("RATE NOW", ((TextView) ((ViewGroup) rateNow).getChildAt(0)).getText().toString());
        rateNow.performClick();
        assertEquals(1, preferences.getInt("rateCount", 0));
        assertFalse(dialog.isShowing());
        assertEquals(STORE_PAGE, shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertEquals(0, preferences.getInt("rateCount", -1));
        assertTrue(screen.isFinishing());

        screen = openShare("20261216_101013.png");
        screen.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        View noThanks = dialog.findViewById(R.id.nothanks_lay);
        assertEquals("NO, THANKS", ((TextView) ((ViewGroup) noThanks).getChildAt(0)).getText().toString());
        noThanks.performClick();
        assertEquals(1, preferences.getInt("rateCount", 0));
        assertTrue(screen.isFinishing());

        preferences.edit().putInt("rateCount", 7).commit();
        screen = openShare("20261216_101014.png");
        screen.onBackPressed();
        assertEquals(8, preferences.getInt("rateCount", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savedPhotosOpenFromTheHomeScreenIntoTheShareScreen() throws Exception {
        // The folder is still empty from setUp, so deleting it succeeds and home finds no saved
        // photos.
        savedFolder.delete();
        ActivityController<MainActivity> home = Host.startMainController();
        MainActivity main = home.get();
        assertEquals(View.GONE, main.saved_lay.getVisibility());
        assertEquals("No Saved Photos...!", main.saved_label.getText().toString());

        // The first photo is renamed so the second Host.photo call does not overwrite it.
        File first = Host.photo(savedFolder, Color.GREEN);
        assertTrue(first.renameTo(new File(savedFolder, "20261216_101015.png")));
        Host.photo(savedFolder, Color.BLUE);
        // Pause and resume make home look at the folder again, now holding two files.
        home.pause().resume();
        assertEquals(View.VISIBLE, main.saved_lay.getVisibility());
        assertEquals(View.GONE, main.saved_label.getVisibility());

        main.saved_lay.performClick();
        SavedImages grid = Robolectric.buildActivity(SavedImages.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = grid.findViewById(R.id.list);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getAdapter().getItemCount());
        Host.idleUntil(() -> list.getChildCount() == 2);
        // Tapping the first card makes its path the share screen's input, starts exactly one
        // ShareActivity and finishes the grid.
        list.getChildAt(0).performClick();
        assertEquals(Utils.savedImages.get(0), Utils.final_output);
        assertTrue(new File(Utils.final_output).exists());
        assertEquals(ShareActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(grid.isFinishing());
        assertNull(shadowOf(grid).getNextStartedActivity());
    }
}
