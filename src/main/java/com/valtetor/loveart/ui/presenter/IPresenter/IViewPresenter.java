/*
 * Declares one getToken callback typed as Object, so implementations must cast the value before
 * using it as a specific type.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IViewPresenter {
    void getToken(Object object);
}
