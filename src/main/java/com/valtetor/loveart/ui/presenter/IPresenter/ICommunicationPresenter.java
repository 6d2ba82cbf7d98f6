/*
 * Declares paged loading, commenting, replying and collection, all keyed by String ids;
 * replyComment alone needs both an id and a commentId.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ICommunicationPresenter {
    void getData(String classHourId, String page, String pageSize);
    void comment(String classHourId, String content);
    void replyComment(String id, String commentId,String content);
    void collection(String classHourId);
}
