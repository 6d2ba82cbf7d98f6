/*
 * Declares paged loading by page, type and immigrantState, and zambia with immigrantState. It also
 * declares two removals, deleteLongtext and delete, each by id.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 用户长文章
 */
public interface IUserLongTextModel {
    void getData(String page, String type, String immigrantState, IModel iModel);
    void deleteLongtext(String id, IModel iModel);
    void zambia(String longtextId, String immigrantState, IModel iModel);
    void delete(String longtextId, IModel iModel);
}
