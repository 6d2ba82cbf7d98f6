package com.valtetor.loveart.utils;

import com.kingja.loadsir.callback.Callback;
import com.valtetor.loveart.R;

/**
 * LoadSir page shown for no data.
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
