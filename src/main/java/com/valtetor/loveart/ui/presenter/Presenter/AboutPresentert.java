/*
 * Loads the about screen's data: getData asks an AboutModel built in the constructor for it and
 * passes the raw response string unchanged to the view's success callback.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IAboutModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.AboutModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IAboutPresenter;
import com.valtetor.loveart.view.IAboutView;

public class AboutPresentert  implements IAboutPresenter {
    private IAboutView view;
    private IAboutModel model;

    public AboutPresentert(IAboutView view) {
        this.view = view;
        model = new AboutModel();
    }

    @Override
    public void getData() {
        // The model answers through this anonymous IModel, and fail() calls nothing on the view.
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
