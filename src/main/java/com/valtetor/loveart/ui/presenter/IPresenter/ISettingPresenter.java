/*
 * Declares a parameterless getToken request and a loginOut call.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ISettingPresenter {
    void getToken();
    void loginOut();
}
