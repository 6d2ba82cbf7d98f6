/*
 * Declares saving an account change that carries only a nickname.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ISetAccountPresenter {
    void save(String nickname);
}
