package com.valtetor.loveart.photo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File names for photos taken with the camera.
 */
public class FileUtils {

    /**
     * A new file name from the current time, such as IMG_20240131_142501.jpg.
     */
    public static String getPhotoFileName_new() {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'", Locale.US).format(new Date());
    }
}
