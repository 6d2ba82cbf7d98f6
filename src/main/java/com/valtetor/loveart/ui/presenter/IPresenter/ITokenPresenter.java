/*
 * Declares one getToken request keyed by a mobile String.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ITokenPresenter {
    void getToken(String mobile);
}
