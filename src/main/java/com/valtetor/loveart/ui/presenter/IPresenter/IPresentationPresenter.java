/*
 * Declares article loading, commenting, paged comment loading, sending and play, all keyed by
 * String ids.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IPresentationPresenter {
    void getData(String articleId, String userId);
    void comment(String articleId, String content);
    void commendzambia(String commentId);
    void getComment(String articleId, String page, String pageSize);
    /**
     * Has the same (articleId, content) shape as comment, so the two differ only by method name.
     */
    void send(String articleId, String content);
    void play(String articleId);
}
