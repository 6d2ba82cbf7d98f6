/*
 * Declares a detail load by columnId and a paged comment load with page and pageSize as Strings.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IColumnDetailPresenter {
    void getData(String columnId);
    void getComment(String columnId, String page, String pageSize);
}
