/*
 * Declares one password change that takes the old and new passwords as Strings.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IUpdatePasswordPresenter {
    void updatePassword(String oldPwd, String newPwd);
}
