/*
 * Declares two String callbacks, sendSms and updatePhone, and no failure callback.
 */
package com.valtetor.loveart.view;

public interface IUpdatePhoneView {

    void sendSms(String info);
    void updatePhone(String info);

}
