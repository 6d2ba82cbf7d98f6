/*
 * Declares a password reset with mobile, code and password, and a getCode request with phone and
 * ms.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IForgetPresenter {
    void updatePassword(String mobile, String code, String password);
    void  getCode(String phone,String ms);
}
