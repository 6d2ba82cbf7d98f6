package com.valtetor.loveart.utils;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * Builds the string that a request's "sign" header is made from.
 */
public class ComUtils {

    /**
     * Sorts the "key=value" pairs in ascending order and joins them with "&".
     */
    public static String getSortRequestString(String... pairs) {
        String[] sorted = pairs.clone();
        Arrays.sort(sorted);
        return TextUtils.join("&", sorted);
    }
}
