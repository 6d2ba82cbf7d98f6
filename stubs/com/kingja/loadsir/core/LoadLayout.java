// Stand-in for LoadSir's LoadLayout (not served by any registry): the wrapper that shows either the content or one state page.
package com.kingja.loadsir.core;

import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the registered content and the state pages, made on first use; only the current one is attached.
 */
public class LoadLayout extends FrameLayout {
    private final View content;
    private final LoadSir loadSir;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadLayout(View content, LoadSir loadSir, Callback.OnReloadListener onReloadListener) {
        super(content.getContext());
        this.content = content;
        this.loadSir = loadSir;
        this.onReloadListener = onReloadListener;
    }

    void show(Class<? extends Callback> state) {
        View page = state == SuccessCallback.class ? content : pages.get(state);
        if (page == null) {
            for (Callback callback : loadSir.callbacks) {
                if (callback.getClass() == state) {
                    page = callback.createView(this, onReloadListener);
                }
            }
            if (page == null) {
                throw new IllegalArgumentException(state.getName() + " was not added to LoadSir");
            }
            pages.put(state, page);
        }
        if (getChildCount() != 1 || getChildAt(0) != page) {
            removeAllViews();
            addView(page);
        }
    }
}
