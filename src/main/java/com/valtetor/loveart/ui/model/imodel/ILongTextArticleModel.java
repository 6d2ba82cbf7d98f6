/*
 * Declares fetching a long-text article, longtextLike with a pid, follow by uid, comment posting,
 * commentLike, add_Superenergy with an energy value, and two paged comment loads.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 长文章的Model
 */
public interface ILongTextArticleModel {
    void getLongTextArticle(String id, IModel iModel);
    void longtextLike(String id,String pid, IModel iModel);
    void follow(String uid, IModel iModel);
    /**
     * comments and articleCommentList share the same id and page signature.
     */
    void comments(String id, String page, IModel iModel);
    void commentLike(String commentId, IModel iModel);
    void comment(String id, String content, IModel iModel);
    void articleCommentList(String id, String page, IModel iModel);
    void add_Superenergy(String id, String addEnergyValue, IModel iModel);
}
