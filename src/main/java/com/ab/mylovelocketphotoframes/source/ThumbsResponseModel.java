/*
 * One public thumbnail string field, set and read directly.
 */
package com.ab.mylovelocketphotoframes.source;

public class ThumbsResponseModel {
    public String thumbnail;


}
