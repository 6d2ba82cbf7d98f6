package com.valtetor.loveart.adapter;

import android.content.Context;

import java.util.List;

/**
 * Image grid of one post in the older home feed; the same grid as ImageAdapter (a null list shows
 * nothing).
 */
public class SelectedPicAdapter extends ImageAdapter {

    public SelectedPicAdapter(Context context, List<String> images) {
        super(context, images);
    }
}
