package com.ab.mylovelocketphotoframes.source;

import android.graphics.Bitmap;

/**
 * One recommended app of the publisher's feed: its name, its store url and its icon, each null
 * until XmlDataParser sets it.
 */
public class App {
    String appName;
    String appUrl;
    Bitmap image;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

}
