package com.valtetor.loveart.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height grid that does not scroll on its own; the same view as {@link MyGridView}.
 */
public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
