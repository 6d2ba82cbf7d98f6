/*
 * Declares a paged load plus five single-target actions; collection, like and pullBlack take an
 * extra status String, while jubao and follow take only an id.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IHotFragmentPresenter {
    void getData(String page);
    void collection(String articleId, String status);
    void jubao(String articleId);
    void like(String articleId, String status);
    void pullBlack(String authorId, String status);
    void follow(String userId);
}
