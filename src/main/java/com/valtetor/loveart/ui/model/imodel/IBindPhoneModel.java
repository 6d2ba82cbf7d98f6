/*
 * Declares getCode for a phone and codeType, and bindPhone with a mobile and code.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 绑定手机号
 */
public interface IBindPhoneModel {
    void getCode(String phone, String codeType, IModel iModel);
    void bindPhone(String mobile, String code, IModel iModel);
}
