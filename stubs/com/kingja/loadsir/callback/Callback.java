// Stand-in for LoadSir's Callback (not served by any registry): one state page (loading, empty, error...) of a LoadLayout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A state page; subclasses name its layout. A tap on the page asks for a reload unless onReloadEvent takes it.
 */
public abstract class Callback {

    public Callback() {
    }

    /**
     * @return the layout id of this state's page
     */
    protected abstract int onCreateView();

    /**
     * @return true when this state handles the tap itself, so no reload is asked for
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * Inflates a new page of this state into parent; its taps go to listener.
     */
    public View createView(ViewGroup parent, final OnReloadListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onReloadEvent(v.getContext(), v) && listener != null) {
                    listener.onReload(v);
                }
            }
        });
        return view;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
