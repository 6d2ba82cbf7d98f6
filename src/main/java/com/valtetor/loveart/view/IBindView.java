/*
 * Declares a String success callback and a fail callback with no arguments.
 */
package com.valtetor.loveart.view;

public interface IBindView {

    void success(String info);
    void fail();
}
