/*
 * Declares a code request taking phone and ms, and a regiest call taking phone, code and password.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ICodePresenter {
    void getCode(String phone, String ms);
    void regiest(String phone,String code,String password);

}
