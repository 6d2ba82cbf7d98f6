/*
 * Declares one getData request taking an id and a page String.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IFollowPresenter {
    void getData(String id, String page);
}
