/*
 * Declares saving a single alipayAid string.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 账号model
 */
public interface ISetAccountModel {
    void save(String alipayAid, IModel iModel);
}
