package com.ab.mylovelocketphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.publisher(Host.PUBLISHER_FOLDER);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void startAsksForPermissionsThenShowsTheHomeScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Typeface fallingSky = ((TextView) activity.findViewById(R.id.recommend_title)).getTypeface();
        assertNotNull(fallingSky);
        int[] ids = {R.id.recommend_title, R.id.more_title, R.id.list_title, R.id.more_list_title, R.id.internet_label_frames};
        String[] texts = {"Recommended Apps for You", "MORE", "Select Frame :", "See All", "Loading..."};
        for (int i = 0; i < ids.length; i++) {
            TextView view = activity.findViewById(ids[i]);
            assertEquals(texts[i], view.getText().toString());
            assertEquals(fallingSky, view.getTypeface());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.internet_label_frames).getVisibility());
        assertNotNull(MyApplication.imageLoader);
        assertEquals(true, MyApplication.imageLoader.isInited());
    }
}
