/*
 * Declares getCode for a phone and codeType, and updatePassword with phone, code and password.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 忘记密码
 */
public interface IForgetModel {
    void getCode(String phone, String codeType, IModel iModel);
    void updatePassword(String phone, String code, String password, IModel iModel);
}
