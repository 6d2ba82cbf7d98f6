/*
 * Declares a single callback, success, which receives a String, and no failure callback.
 */
package com.valtetor.loveart.view;

public interface IUpdatePasswordView {

    void success(String info);
    
}
