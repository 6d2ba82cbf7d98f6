/*
 * Measures and clears the internal cache folder and, only when external storage is mounted, the
 * external cache folder. Sizes are summed by walking each tree; clearing empties each tree while
 * keeping the two top folders.
 */
package com.valtetor.loveart.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches: the internal cache folder and, when storage is mounted,
 * the external one.
 */
public class DataCleanManager {

    /**
     * Total size of both caches as text, e.g. "0.00B" or "1.25MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        double size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null; getFolderSize counts null as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides while a larger unit exists: 1,310,720 bytes becomes 1280 KB, then 1.25 MB. Sizes
        // beyond the GB range stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Rounds half up to two places, so 0 bytes gives "0.00B".
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing folder adds nothing instead of failing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and such a folder counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a directory can only be deleted once it is empty; a
                // failed delete is ignored.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
