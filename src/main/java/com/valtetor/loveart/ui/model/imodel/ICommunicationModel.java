/*
 * Declares paged loading by id, page and size, then comment, replyCommtent and collection. All
 * three take a type, and replyCommtent also takes the target id.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 交流详情
 */
public interface ICommunicationModel {
    void getData(String id, String page, String size, IModel iModel);
    void comment(String type, String comments, IModel iModel);
    void replyCommtent(String id, String type, String comments, IModel iModel);
    void collection(String type, IModel iModel);
}
