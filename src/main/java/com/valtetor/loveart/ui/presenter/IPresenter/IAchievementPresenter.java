/*
 * Declares a single parameterless, void getData request; any result must come back by another
 * route.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IAchievementPresenter {
    void getData();
}
