/*
 * Declares one getData request taking an id and a page String.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IHeHotPresenter {
    void getData(String id, String page);
}
