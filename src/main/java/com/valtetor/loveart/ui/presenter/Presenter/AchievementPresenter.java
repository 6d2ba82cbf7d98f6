/*
 * Loads achievement data: getData asks an AchievementModel created in the constructor and passes
 * the raw response string to view.success.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IAchievementModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.AchievementModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IAchievementPresenter;
import com.valtetor.loveart.view.IAchievementView;

/**
 * P 层
 */

public class AchievementPresenter implements IAchievementPresenter {
    private IAchievementView view;
    private IAchievementModel model;

    public AchievementPresenter(IAchievementView view) {
        this.view = view;
        model = new AchievementModel();
    }

    @Override
    public void getData() {
        // The response string reaches the view unparsed, and fail() calls nothing on the view.
        model.getData(new IModel() {
            @Override
            public void success(String response) {
                view.success(response);
            }

            @Override
            public void fail() {

            }
        });
    }
}
