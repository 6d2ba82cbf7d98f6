/*
 * Wraps each loaded bitmap in a RoundedBitmapDrawable before handing it to the ImageView, so the
 * rounding happens while drawing rather than in the bitmap.
 */
package com.valtetor.loveart.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that shows a cover picture with rounded corners.
 */
public class MyBitmapImageViewTarget extends BitmapImageViewTarget {

    private static final float CORNER_DP = 4;

    public MyBitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
        // The dp value is turned into pixels on every set. For example, 4dp at density 2.0 is an
        // 8px radius.
        drawable.setCornerRadius(CORNER_DP * view.getResources().getDisplayMetrics().density);
        view.setImageDrawable(drawable);
    }
}
