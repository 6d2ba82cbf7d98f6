/*
 * Declares one parameterless, void getData request, so results must reach callers by some route
 * other than a return value.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IAboutPresenter {
    void getData();
}
