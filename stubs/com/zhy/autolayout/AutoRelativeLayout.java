// Stand-in for AndroidAutoLayout's AutoRelativeLayout (not served by any registry); the layouts use dp, so nothing is scaled.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A plain RelativeLayout under the name the layouts and callers use.
 */
public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
