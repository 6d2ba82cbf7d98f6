/*
 * Loads one page of a follow list: getData passes the page and data_type strings to a FollowModel
 * created in the constructor and hands the raw response to view.getData.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IFollowModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.FollowModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IFollowPresenter;
import com.valtetor.loveart.view.IFollowsView;

public class FollowPresenter implements IFollowPresenter {
    private IFollowsView view;
    private IFollowModel model;

    public FollowPresenter(IFollowsView view) {
        this.view = view;
        model = new FollowModel();
    }

    @Override
    public void getData(String page, String data_type) {
        // A failed request makes no view call at all; only a success reaches the view.
        model.getData(page, data_type, new IModel() {
            @Override
            public void success(String response) {
                view.getData(response);
            }

            @Override
            public void fail() {

            }
        });
    }

}
