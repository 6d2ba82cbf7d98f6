package com.valtetor.loveart.adapter;

import android.content.Context;

import java.util.List;

/**
 * Image grid of one home-feed post; the same grid as ImageAdapter.
 */
public class DynamicGridAdapter extends ImageAdapter {

    public DynamicGridAdapter(Context context, List<String> images) {
        super(context, images);
    }
}
