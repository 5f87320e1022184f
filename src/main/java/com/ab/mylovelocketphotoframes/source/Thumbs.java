/*
 * Holds one top string behind a plain getter and setter.
 */
package com.ab.mylovelocketphotoframes.source;

public class Thumbs {
    String top;

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

}
