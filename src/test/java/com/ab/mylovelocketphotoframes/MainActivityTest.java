/*
 * Robolectric tests of the home screen and what it opens. They cover the permission request and
 * the refusal dialog, the frames strip and the recommended apps from the served feeds, and the
 * feed parser on its own. They also cover See All with a full and with an empty frame list, and
 * the rating dialog on back. Most tests start from Host.startMain, which grants both permissions
 * first. They wait on background loading with Host.idleUntil. The publisher rule serves the folder
 * fresh for each test and clears the shared static state after it.
 */
package com.ab.mylovelocketphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.mylovelocketphotoframes.source.App;
import com.ab.mylovelocketphotoframes.source.XmlDataParser;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * assertArrayEquals compares element by element, so this order must match the order in which
     * the app requests them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Rule
    public ExternalResource publisher = Host.publisherRunning();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startAsksForPermissionsThenShowsTheHomeScreen() {
        // The activity is built without granting anything, unlike Host.startMain, so the app must
        // ask.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Robolectric does not deliver permission results by itself, so the test grants the
        // permissions and then calls the callback directly with both granted.
        activity.onRequestPermissionsResult(123, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The title's typeface serves as the reference that each labelled view below must equal.
        Typeface fallingSky = ((TextView) activity.findViewById(R.id.recommend_title)).getTypeface();
        assertNotNull(fallingSky);
        int[] ids = {R.id.recommend_title, R.id.more_title, R.id.list_title, R.id.more_list_title, R.id.internet_label_frames};
        String[] texts = {"Recommended Apps for You", "MORE", "Select Frame :", "See All", "Loading..."};
        for (int i = 0; i < ids.length; i++) {
            TextView view = activity.findViewById(ids[i]);
            assertEquals(texts[i], view.getText().toString());
            assertEquals(fallingSky, view.getTypeface());
        }
        // The looper is never idled in this test, so the frames label still reads "Loading..." and
        // is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.internet_label_frames).getVisibility());
        // Host.reset destroys this loader after every test, so it must be set up again for this
        // test.
        assertTrue(MyApplication.imageLoader.isInited());
    }

    @Test
    public void refusedStoragePermissionAsksAgainThroughTheSettings() {
        // The controller is kept so that a return from the settings can be acted out later with
        // pause and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Two denials show a dialog. Earlier started activities are cleared so that the next one
        // read comes from the dialog's button.
        activity.onRequestPermissionsResult(123, PERMISSIONS, refused);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(activity).clearNextStartedActivities();
        // Host.click idles the main looper because the dialog passes the tap on through it.
        Host.click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ab.mylovelocketphotoframes", settings.getDataString());

        // A second refusal shows a new dialog; its negative button closes it and starts nothing.
        activity.onRequestPermissionsResult(123, PERMISSIONS, refused);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        Host.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granted in the settings, then back in the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Pause and resume act out returning from the settings with the permissions now granted.
        controller.pause().resume();
        assertEquals("Select Frame :", ((TextView) activity.findViewById(R.id.list_title)).getText().toString());
    }

    @Test
    public void framesStripShowsOneCardPerFrame() throws Exception {
        MainActivity activity = Host.startMain();
        // Three cards are expected, one per frame file served. The adapter check comes first so
        // the child count is read only once the list has one.
        Host.idleUntil(() -> activity.categories_listView.getAdapter() != null && activity.categories_listView.getChildCount() == 3);
        assertEquals(View.GONE, activity.internet_label_frames.getVisibility());

        // The thumbnail arrives through the image loader, so the wait polls until its pixel at
        // (2,2) has the second frame's colour.
        ImageView thumbnail = activity.categories_listView.getChildAt(1).findViewById(R.id.orig_image_lay);
        Host.idleUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(2, 2) == Color.parseColor("#7B1FA2"));
    }

    @Test
    public void framesStripSaysWhenTheServerOrTheNetworkIsDown() throws Exception {
        // The proxy points at port 1, where nothing answers, so every request fails.
        Host.publisherDown();
        MainActivity activity = Host.startMain();
        Host.idleUntil(() -> "Loading Failed..".contentEquals(activity.internet_label_frames.getText()));
        assertEquals("No Internet Connection.", activity.list_title.getText().toString());
        assertEquals(View.GONE, activity.more_list_lay.getVisibility());

        // With no active network, a fresh home screen shows the offline label straight after
        // start, without any idling.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Host.startMain();
        assertEquals(View.VISIBLE, offline.internet_label.getVisibility());
        assertEquals("No Internet Connection.", offline.internet_label.getText().toString());
    }

    @Test
    public void recommendedAppsShowOneCardPerAppAndOpenTheStore() throws Exception {
        MainActivity activity = Host.startMain();
        // The field is checked for null inside the wait, so the wait does not throw while it is
        // unset. Two cards are expected, one per app.
        Host.idleUntil(() -> activity.recycler_view_recommend != null && activity.recycler_view_recommend.getChildCount() == 2);
        View card = activity.recycler_view_recommend.getChildAt(1);
        assertEquals("Love Stickers", ((TextView) card.findViewById(R.id.label)).getText().toString());
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) card.findViewById(R.id.image)).getDrawable();
        assertEquals(Color.parseColor("#3949AB"), icon.getBitmap().getPixel(24, 24));

        // Tapping a card opens its market URL; the MORE header opens a market search by publisher.
        card.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.lovestickers", open.getDataString());

        activity.more_title_lay.performClick();
        assertEquals("market://search?q=pub:Example+Publisher", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void parserReadsTheAppsFeedUpToItsClosingRootTag() throws Exception {
        // The test builds its own folder. One icon is copied from the served folder so it exists,
        // and the other is left missing.
        Files.createDirectories(folder.getRoot().toPath().resolve("icons"));
        Files.copy(new File(Host.PUBLISHER_FOLDER, "icons/lovequotes.png").toPath(), folder.getRoot().toPath().resolve("icons/a.png"));
        // The feed mixes tag case between the two apps and puts a third app after the closing root
        // tag.
        Files.writeString(folder.getRoot().toPath().resolve("apps.xml"), "<APPS>"
                + "<App><Image>http://publisher.example/icons/a.png</Image><NAME>A</NAME><Url>market://a</Url></App>"
                + "<app><image>http://publisher.example/icons/missing.png</image><name>B</name><url>market://b</url></app>"
                + "</APPS><app><name>After the root</name></app>");
        // Restarting on this folder keeps the URL's host as written, because the server picks
        // files by path alone.
        Host.publisher(folder.getRoot());

        // Called on the test thread, with assertions right after, so the list must be filled
        // before this returns.
        new XmlDataParser().parseXmlData("http://publisher.example/apps.xml");

        // Two apps, not three: the app after </APPS> is not read.
        assertEquals(2, MainActivity.appsList.size());
        App first = MainActivity.appsList.get(0), second = MainActivity.appsList.get(1);
        assertEquals("A", first.getAppName());
        assertEquals("market://a", first.getAppUrl());
        assertNotNull(first.getImage());
        assertEquals("B", second.getAppName());
        assertEquals("market://b", second.getAppUrl());
        // A 404 for the icon leaves the image null without stopping the parse.
        assertNull(second.getImage());
    }

    @Test
    public void seeAllOpensTheGridOfEveryFrame() throws Exception {
        MainActivity activity = Host.startMain();
        Host.idleUntil(() -> activity.categories_listView.getAdapter() != null);
        activity.more_list_lay.performClick();
        Intent seeAll = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllPhotosActivity.class.getName(), seeAll.getComponent().getClassName());

        AllPhotosActivity grid = Robolectric.buildActivity(AllPhotosActivity.class, seeAll).setup().get();
        RecyclerView list = grid.findViewById(R.id.list);
        // Two columns, and three items: the same three frames the strip shows.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        // The home (up) item finishes the grid.
        shadowOf(grid).clickMenuItem(android.R.id.home);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void seeAllWithAnEmptyFrameListSaysSomethingIsWrong() throws Exception {
        // The empty temporary folder makes the frame list request return an empty ResponseResult
        // array, so See All starts nothing and shows a toast.
        Host.publisher(folder.getRoot());
        MainActivity activity = Host.startMain();
        Host.idleUntil(() -> activity.categories_listView.getAdapter() != null);
        activity.more_list_lay.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksForARatingBeforeLeaving() throws Exception {
        MainActivity activity = Host.startMain();
        // Back shows "Rate US". The negative button opens the store page and keeps the activity;
        // the positive button finishes it.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate US", shadowOf(dialog).getTitle().toString());
        Host.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.ab.mylovelocketphotoframes",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Host.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
