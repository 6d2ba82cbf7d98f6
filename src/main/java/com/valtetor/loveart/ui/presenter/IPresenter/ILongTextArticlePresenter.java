/*
 * Declares loading a long article and its comments, plus collection, like, follow, comment, report
 * and reward actions, all with String arguments.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ILongTextArticlePresenter {
    void getLongTextArticle(String articleId);
    /**
     * Has the same (articleId, page) signature as comments, so callers can tell the two apart only
     * by name.
     */
    void articleCommentList(String articleId, String page);
    void collection(String articleId, String type);
    void longtextlike(String articleId, String type);
    void follow(String userId);
    void comment(String articleId, String content);
    void commentLike(String commentId);
    void comments(String articleId, String page);
    void jubao(String articleId);
    /**
     * goldNum is a String, so any numeric parsing or range check falls to the implementation.
     */
    void add_Superenergy(String articleId,String goldNum);
}
