/*
 * Declares a paged load by columnId, a play call, and a collection call keyed by article id.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IColumnPresenter {
    void getData(String columnId, String page, String pageSize);
    void play(String columnId);
    void collection(String articleId);

}
