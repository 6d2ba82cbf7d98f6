/*
 * Declares fetching an OSS token and saving a long article from six string fields.
 */
package com.valtetor.loveart.ui.model.imodel;

public interface ILongArticleModel {
    void getOSSToken( IModel iModel);
    void saveLongArticle(String author, String body,String coverImg,String pubTime,String self,String title, IModel iModel);
}
