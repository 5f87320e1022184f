package com.ab.mylovelocketphotoframes.source;

/**
 * Holds an original and a thumbnail string. Both stay null until their setters are called.
 */
public class Categories {
    String original;
    String thumbnail;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String _original) {
        this.original = _original;
    }


    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String _thumbnail) {
        this.thumbnail = _thumbnail;
    }

}
