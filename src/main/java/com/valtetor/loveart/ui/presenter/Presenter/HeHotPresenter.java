/*
 * Fetches one page of an author's list: getData sends author_id and pageNo to a HeHotModel built
 * in the constructor and passes the raw response string to view.success. Only success reaches the
 * view; a failure produces no call.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IHeHoeModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.HeHotModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IHeHotPresenter;
import com.valtetor.loveart.view.IHeHotView;

public class HeHotPresenter implements IHeHotPresenter {
    private IHeHotView view;
    private IHeHoeModel model;

    public HeHotPresenter(IHeHotView view) {
        this.view = view;
        model = new HeHotModel();
    }

    @Override
    public void getData(String author_id, String pageNo) {
        model.getData(author_id, pageNo, new IModel() {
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
