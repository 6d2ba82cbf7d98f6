/*
 * Declares a paged load and a zambia call that pairs an articleId with a status String.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IHomePresenter {
    void getPage(String page, String pageSize);
    void zambia(String articleId,String status);
}
