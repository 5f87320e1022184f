/*
 * Sets up process-wide services before any activity starts: crash reporting, the Mobile Ads SDK
 * and the shared ImageLoader used by the grid screens. The static instance and imageLoader are
 * assigned in onCreate, so getInstance returns null and imageLoader is unset until then.
 */
package com.ab.mylovelocketphotoframes;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {

    private static MyApplication instance = null;
    public static ImageLoader imageLoader;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this,new Crashlytics()); //for getting crash analytics

        instance = this;
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        imageLoader = ImageLoader.getInstance();

        // Any image request without its own options shows background_pannel while loading, for an
        // empty URI and on failure, and caches the result in memory and on disk.
        DisplayImageOptions display_image_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.background_pannel)
                .showImageOnFail(R.drawable.background_pannel)
                .showImageOnLoading(R.drawable.background_pannel)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .cacheOnDisc(true)
                .build();

        // Both caches are capped at 50 MiB (52,428,800 bytes), up to five threads load images at
        // once, and debug logging is on.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .defaultDisplayImageOptions(display_image_options)
                .memoryCacheSize(50 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .threadPoolSize(5).writeDebugLogs().build();

        imageLoader.init(config);
    }

}
