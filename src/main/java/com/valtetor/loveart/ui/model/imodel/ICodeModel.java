/*
 * Declares getCode for a phone and codeType, and regiest with phone, code and password.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 验证码注册
 */
public interface ICodeModel {
    void getCode(String phone, String codeType, IModel iModel);
    void regiest(String phone, String code, String password, IModel iModel);
}
