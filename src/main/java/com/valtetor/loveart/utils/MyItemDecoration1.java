package com.valtetor.loveart.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for the horizontal share lists: a gap of 10dp before every item.
 */
public class MyItemDecoration1 extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = (int) (10 * view.getResources().getDisplayMetrics().density);
    }
}
