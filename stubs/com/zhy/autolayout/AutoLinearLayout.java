// Stand-in for AndroidAutoLayout's AutoLinearLayout (not served by any registry); the layouts use dp, so nothing is scaled.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A plain LinearLayout under the name the layouts and callers use.
 */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
