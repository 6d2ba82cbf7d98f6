/*
 * success takes two Strings, phone and smsId, while fail takes one String rather than none.
 */
package com.valtetor.loveart.view;

public interface IForgetView {
    void success(String phone, String smsId);
    void fail(String info);
}
