// Stand-in for the Banner 1.4 library's OnBannerListener (the 1.x artifact is not served).
package com.youth.banner.listener;

/**
 * Told which slide was tapped, as an index into the list given to Banner.setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
