/*
 * Declares a getData load plus three parameterless remve…bind calls that differ only by name.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IAccountNumberPresenter {
    void getData();
    void remveQQbind();
    void remveWBbind();
    void remveWXbind();
}
