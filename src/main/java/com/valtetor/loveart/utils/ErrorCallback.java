package com.valtetor.loveart.utils;

import com.kingja.loadsir.callback.Callback;
import com.valtetor.loveart.R;

/**
 * LoadSir page shown for a server error; a tap retries.
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
