/*
 * Declares paged loading, a detail load, and follow and like-style calls; comment takes a replyId,
 * while sendCommtent takes only articleId and content.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IDynamicDetailPresenter {
    void getDynamic(String id, String page, String pageSize);
    void commendzambia(String commentId);
    void getData(String id);
    void follow(String userId);
    void comment(String id, String content, String replyId);
    void sendCommtent(String articleId, String content);
}
