/*
 * Declares three binding calls whose argument orders differ: bindWX takes nickname first, but
 * bindWEIBO takes avatar first.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IBindPresenter {
    void bindQQ(String token,String avatar,String nickname,String gender, String openId);
    void bindWX(String nickname, String avatar);
    void bindWEIBO(String avatar, String nickname);
}
