package com.example.fixedfloatwindow;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReqType {
    /**
     * Allowed values are 0 to 4. Source retention means only compile-time checks apply, and any
     * int is accepted at runtime.
     */
    @IntDef({AUTO_REQ, ME_REQ, ALL_AUTO_REQ, ALL_ME_REQ, NO_REQ})
    @Retention(RetentionPolicy.SOURCE)
    public @interface REQ_TYPE {}

    //Automatic processing of permissions
    public static final int AUTO_REQ = 0;
    //Manual application
    public static final int ME_REQ = 1;
    //Handle permissions one by one automatically
    public static final int ALL_AUTO_REQ = 2;
    //Apply for permissions one by one and handle them one by one.
    public static final int ALL_ME_REQ = 3;
    //No authorization required
    public static final int NO_REQ = 4;
}
