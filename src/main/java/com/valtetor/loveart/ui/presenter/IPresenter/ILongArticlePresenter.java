/*
 * Declares saving a long article with the token passed first, plus a separate parameterless
 * getOSSToken request.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ILongArticlePresenter {
    void saveLongArticle(String token,String categoryId,String title,String content, String cover, String tags);
    void getOSSToken();
}
