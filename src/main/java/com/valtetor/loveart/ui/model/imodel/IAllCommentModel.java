/*
 * Declares paged comment loading by id, page and size, zambia by commentId, and sending a body for
 * an id.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 所有评论
 */
public interface IAllCommentModel {
    void getData(String id, String page, String size, IModel iModel);
    void zambia(String commentId, IModel iModel);
    void sendComment(String id, String body, IModel iModel);
}
