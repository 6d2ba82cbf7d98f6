/*
 * Declares sending an SMS with mobile, ms and type, and updating the phone with mobile, code and
 * pass.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IUpdatePhonePresenter {
    void sendSms(String mobile, String ms, String type);
    void updatePhone(String mobile, String code, String pass);
}
