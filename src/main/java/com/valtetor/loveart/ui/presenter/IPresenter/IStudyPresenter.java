/*
 * Declares a single parameterless, void getData request with no direct return value.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IStudyPresenter {
    void getData();
}
