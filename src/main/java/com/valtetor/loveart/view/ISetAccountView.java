/*
 * Declares a single callback, saceSuccess, which receives a String, and no failure callback.
 */
package com.valtetor.loveart.view;

public interface ISetAccountView {

    void saceSuccess(String info);
}
