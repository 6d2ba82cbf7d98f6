/*
 * Declares a profile load, an OSS token request, and saving five profile fields, all passed as
 * Strings.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IUserInfoPresenter {
    void getData();
    void getOssToken();
    void saveUserInfo(String avatar, String nickname, String birthday, String gender, String signature);
}
