/*
 * Declares a success callback carrying phone and code, and a fail callback carrying one message
 * String.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ICodeViewPresenter {
    void  success(String phone,String code);
    void fail(String msg);
}
