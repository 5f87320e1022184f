/*
 * Public fields holding one category's original and thumbnail strings.
 */
package com.ab.mylovelocketphotoframes.source;

public class CategoriesResponseModel {

    public String original;

    public String thumbnail;


}
