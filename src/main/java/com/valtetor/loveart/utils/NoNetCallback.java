package com.valtetor.loveart.utils;

import com.kingja.loadsir.callback.Callback;
import com.valtetor.loveart.R;

/**
 * LoadSir page shown for a failed connection; a tap retries.
 */
public class NoNetCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_nonet;
    }
}
