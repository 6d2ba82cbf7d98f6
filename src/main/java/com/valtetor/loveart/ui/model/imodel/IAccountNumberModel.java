/*
 * Declares a fetch plus three unbind calls, for QQ, WX and WB, each taking only IModel.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 账号设置
 */
public interface IAccountNumberModel {
    void getData(IModel iModel);
    void remveQQbind(IModel iModel);
    void remveWXbind(IModel iModel);
    void remveWBbind(IModel iModel);
}
