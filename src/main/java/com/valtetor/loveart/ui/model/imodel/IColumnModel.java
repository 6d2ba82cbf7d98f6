/*
 * Declares paged loading by type, page and size, plus play and collection by id.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 专栏模式逻辑接口
 */
public interface IColumnModel {
    void getData(String type, String page, String size, IModel iModel);
    void play(String id, IModel iModel);
    void collection(String id, IModel iModel);
}
