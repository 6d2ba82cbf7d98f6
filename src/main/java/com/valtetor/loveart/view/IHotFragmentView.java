/*
 * Declares six String callbacks, among them follow, jubao and pullBlack, plus a fail method that
 * takes no arguments.
 */
package com.valtetor.loveart.view;

public interface IHotFragmentView {

    void success(String info);

    void like(String info);

    void collection(String info);

    void follow(String info);

    void jubao(String info);

    void pullBlack(String info);

    void fail();
}
