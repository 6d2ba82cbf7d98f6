// Stand-in for the Banner 1.4 library's Transformer (the 1.x artifact is not served): page animations for Banner.setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The page transformers a Banner can use.
 */
public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> ZoomOut = ZoomOutTransformer.class;

    /**
     * Pages shrink and fade as they move away from the centre.
     */
    public static class ZoomOutTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.abs(position) >= 1 ? 0f : 0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        }
    }
}
