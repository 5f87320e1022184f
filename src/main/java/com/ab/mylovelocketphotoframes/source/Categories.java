/*
 * Holds one category's original and thumbnail strings in package-visible fields, read and written
 * through plain getters and setters.
 */
package com.ab.mylovelocketphotoframes.source;

public class Categories {
    String original;
    String thumbnail;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }


    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
