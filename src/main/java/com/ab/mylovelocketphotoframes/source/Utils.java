package com.ab.mylovelocketphotoframes.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;

/**
 * State shared by the screens: the frame list, the saved files, the chosen photo and frame, and
 * the path of the last saved picture.
 */
public class Utils {
    public static ArrayList<Categories> categories_list = new ArrayList<Categories>();
    public static ArrayList<String> savedImages = new ArrayList<String>();
    public static Bitmap user_Pic;
    public static Bitmap frame_pic;
    public static String final_output;

    /**
     * Tells the media scanner that the file behind the uri was added, changed or removed.
     */
    public static void refreshAndroidGallery(Context context, Uri fileUri) {
        MediaScannerConnection.scanFile(context, new String[]{fileUri.getPath()}, null, null);
    }
}
