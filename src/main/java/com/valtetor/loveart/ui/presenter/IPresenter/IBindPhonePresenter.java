/*
 * Declares binding a phone with mobile and code, and a getCode request taking mobile and ms.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IBindPhonePresenter {
    void bindPhone(String mobile, String code);
    void getCode(String mobile, String ms);
}
