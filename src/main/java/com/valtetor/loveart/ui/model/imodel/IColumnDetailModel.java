/*
 * Declares a detail fetch by id and paged comment loading by id, page and size.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 专栏详情模式接口
 */
public interface IColumnDetailModel {
    void getData(String id, IModel iModel);
    void getComment(String id, String page, String size, IModel iModel);
}
