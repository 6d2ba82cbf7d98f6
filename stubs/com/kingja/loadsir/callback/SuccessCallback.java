// Stand-in for LoadSir's SuccessCallback (not served by any registry): the state that shows the registered content itself.
package com.kingja.loadsir.callback;

/**
 * The success state: the LoadLayout shows the original content instead of a page of its own.
 */
public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
