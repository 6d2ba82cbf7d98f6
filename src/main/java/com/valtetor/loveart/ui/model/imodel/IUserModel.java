/*
 * Declares saving five profile fields, from icon to sign, and fetching user data.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description:用户信息
 */
public interface IUserModel {
    void saveUserInfo(String icon, String nickname, String sex, String cover, String sign, IModel iModel);
    void getData(IModel iModel);
}
