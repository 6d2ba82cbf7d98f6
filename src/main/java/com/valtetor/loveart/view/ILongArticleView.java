/*
 * Declares two String callbacks, getOSSToken and saveLongArticle, and no failure callback.
 */
package com.valtetor.loveart.view;

public interface ILongArticleView {

    void getOSSToken(String info);

    void saveLongArticle(String info);
}
