/*
 * Declares two int constants, SHOW and NOT_SHOW, and a source-retained IntDef annotation that lets
 * lint restrict annotated ints to them.
 */
package com.example.fixedfloatwindow;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设置过滤的Activity
 *
 */
public class FilterType {

    @IntDef({SHOW, NOT_SHOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FILTER_TYPE {}
    public static final int SHOW = 2;
    public static final int NOT_SHOW = 1;

}
