/*
 * Declares a single callback, loginOut, which receives a String, and no failure callback.
 */
package com.valtetor.loveart.view;

public interface ISettingView {
    void loginOut(String info);
}
