/*
 * Declares loginOut, which takes only the IModel callback.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 设置model
 */
public interface ISettingModel {
    void loginOut(IModel iModel);
}
