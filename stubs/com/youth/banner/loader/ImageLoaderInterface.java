// Stand-in for the Banner 1.4 library's ImageLoaderInterface (the 1.x artifact is not served).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one slide and loads an image into it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
