/*
 * Declares paged loading by user, a zambia call, saving a long article, and two delete calls keyed
 * by different ids.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IUserLongTextPresenter {
    void zambia(String articleId, String type);
    void getData(String userId, String  page, String type);
    /**
     * The token comes last here, unlike ILongArticlePresenter.saveLongArticle, where it comes
     * first.
     */
    void saveLongArticle(String categoryId,String title,String content, String cover, String tags, String token);
    void delete(String userId);
    void deleteLongtext(String articleId);
}
