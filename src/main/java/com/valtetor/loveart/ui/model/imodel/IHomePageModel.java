/*
 * Declares homepage loading by page and size, plus zambia by type and targetId.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 首页model
 */
public interface IHomePageModel {
    void homepage(String page, String size, IModel iModel);
    void zambia(String type, String targetId, IModel iModel);

}
