/*
 * Declares a single callback, success, which receives a String.
 */
package com.valtetor.loveart.view;

public interface IAboutView {

    void success(String info);

}
