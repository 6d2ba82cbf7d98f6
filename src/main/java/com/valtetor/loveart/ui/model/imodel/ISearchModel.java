/*
 * Declares paged search keyed by page, keyword and type.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 搜索model
 */
public interface ISearchModel {
    void getData(String page, String keyword, String type, IModel iModel);
}
