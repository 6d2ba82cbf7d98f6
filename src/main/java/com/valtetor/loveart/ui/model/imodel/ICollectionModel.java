/*
 * Declares paged loading by articleType and page, plus collection by id.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 收藏页面
 */
public interface ICollectionModel {
    void getData(String articleType, String page, IModel iModel);
    void collection(String id, IModel iModel);
}
