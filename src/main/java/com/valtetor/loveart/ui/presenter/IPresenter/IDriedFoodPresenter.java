/*
 * Declares one paged getData request whose page, pageSize and type are all passed as Strings.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IDriedFoodPresenter {
    void getData(String page, String pageSize, String type);
}
