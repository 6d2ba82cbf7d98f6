/*
 * Declares five String callbacks, including jubao and pullBlack, plus a fail method with no
 * arguments.
 */
package com.valtetor.loveart.view;

public interface IFollowFragmentView {

    void success(String info);

    void like(String info);

    void collection(String info);

    void jubao(String info);

    void pullBlack(String info);

    void fail();
}
