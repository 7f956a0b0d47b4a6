/*
 * Builds the path of an "images" folder under the app's internal files directory, without creating
 * it.
 */
package com.cyriro.cloud;

import android.content.Context;

import java.io.File;

public class ImageStorage {

    public static File imagesDirectory(Context context) {
        return new File(context.getFilesDir(), "images");
    }

}
