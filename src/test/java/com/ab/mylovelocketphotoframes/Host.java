package com.ab.mylovelocketphotoframes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.ab.mylovelocketphotoframes.source.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import publisher.PublisherServer;

/**
 * Test helper: runs the publisher stand-in, points the app's requests at it, starts the app and
 * waits for its background work.
 */
class Host {
    static final File PUBLISHER_FOLDER = new File("stubs/publisher/www");
    private static HttpServer server;

    /** Runs the publisher stand-in on its own folder around each test, and forgets its state after. */
    static ExternalResource publisherRunning() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                publisher(PUBLISHER_FOLDER);
            }

            @Override
            protected void after() {
                reset();
            }
        };
    }

    /** Serves the folder on a free port and points the JVM's proxy settings at it. */
    static void publisher(File folder) throws Exception {
        stopPublisher();
        server = PublisherServer.start(folder, 0);
        proxyTo(server.getAddress().getPort());
    }

    /** Points the app's requests at a port where nothing answers. */
    static void publisherDown() throws Exception {
        stopPublisher();
        proxyTo(1);
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    /**
     * Forgets what a test left in the app's shared state; the image loader is set up again by
     * MyApplication when the next test starts.
     */
    static void reset() {
        stopPublisher();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        Utils.categories_list.clear();
        Utils.savedImages.clear();
        Utils.user_Pic = null;
        Utils.frame_pic = null;
        Utils.final_output = null;
        MainActivity.appsList = null;
    }

    private static void stopPublisher() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static MainActivity startMain() {
        return startMainController().get();
    }

    /** Starts the app with the permissions that it asks for granted, as a user would grant them. */
    static ActivityController<MainActivity> startMainController() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Writes a photo of one colour, as a gallery would hold it. */
    static File photo(File dir, int color) throws Exception {
        File file = new File(dir, "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * As a user would: starts the app, taps the first frame of the home strip, picks the photo
     * file from the gallery and opens the editor that the app starts.
     */
    static EditActivity openEditor(File photo) throws Exception {
        MainActivity main = startMain();
        idleUntil(() -> main.categories_listView.getChildCount() == 3);
        main.categories_listView.getChildAt(0).performClick();
        FrameDownloadActivity chooser = Robolectric.buildActivity(FrameDownloadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> Utils.frame_pic != null);
        chooser.gallery_btn.performClick();
        Intent pick = shadowOf(chooser).getNextStartedActivity();
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return Robolectric.buildActivity(EditActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
    }

    /** Taps a button of a dialog; the dialog hands the tap on through the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
