/*
 * Declares a single follow call keyed by a userId String.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IUserLongPresenter {
    void follow(String userId);
}
