/*
 * Declares one search request taking type, name and page, all as Strings.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ISearchPresenter {
    void getData(String type, String name, String page);
}
