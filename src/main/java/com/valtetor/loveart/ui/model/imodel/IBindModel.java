/*
 * Declares three binding calls. WX and WB pass a code and type, while QQ passes openId, unionId,
 * nickname, avatar and type.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 绑定接口
 */
public interface IBindModel {
    void bindWX(String code, String type, IModel iModel);
    void bindWB(String code, String type, IModel iModel);
    void bindQQ(String openId, String unionId, String nickname, String avatar, String type, IModel iModel);
}
