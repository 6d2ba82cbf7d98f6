/*
 * Declares String callbacks success and zambia, plus a fail callback with no arguments.
 */
package com.valtetor.loveart.view;

public interface IHomePageFragment {

    void success(String info);
    void zambia(String info);
    void fail();
}
