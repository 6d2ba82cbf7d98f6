/*
 * Declares three String callbacks, success, getOssToken and saveUserInfo, plus an argument-less
 * fail.
 */
package com.valtetor.loveart.view;

public interface IUserInfoView {
    
    void success(String info);
    void getOssToken(String info);
    void saveUserInfo(String info);
    void fail();
}
