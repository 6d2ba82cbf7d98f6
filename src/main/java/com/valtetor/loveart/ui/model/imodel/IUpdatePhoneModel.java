/*
 * Declares sendSms and updatePhone. Both carry a captchaCode, and updatePhone adds smsCode and
 * newMobile.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 修改手机号
 */
public interface IUpdatePhoneModel {
    void sendSms(String mobile, String codeType, String captchaCode, IModel iModel);
    void updatePhone(String smsCode, String newMobile, String captchaCode, IModel iModel);
}
