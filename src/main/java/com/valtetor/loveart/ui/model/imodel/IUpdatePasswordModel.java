/*
 * Declares a password change that takes oldpass and newpass.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 修改密码接口
 */
public interface IUpdatePasswordModel {
    void updatePassword(String oldpass, String newpass, IModel iModel);
}
