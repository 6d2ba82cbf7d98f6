package com.example.fixedfloatwindow;

import android.view.View;

/**
 * fixed float window manager
 */
interface FixedFloatView {


    /**
     * set the view
     * @param view need to set
     */
    void setView(View view);

    /**
     * set the view
     * @param view need to set
     * @param w specify the view size
     * @param h specify the view size
     */
    void setView(View view, int w, int h);

    /**
     * Sets where the window is placed: a gravity value plus x and y offsets applied with it.
     */
    void setGravity(int gravity, int xOffset, int yOffset);

    void show();


    void dismiss();
}
