/*
 * Declares comment loading, posting and two single-id calls; page and pageSize travel as Strings,
 * not numbers.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IAllCommentPresenter {
    void getData(String id, String page, String pageSize);
    void zambia(String commentId);
    void commendzambia(String commentId);
    void getComment(String id, String page, String pageSize);
    void sendComment(String id, String content);
}
