/*
 * Fetches service data with no arguments: getData asks a ServiceModel created in the constructor
 * and forwards the raw response string to view.success. A failure triggers no view call; only a
 * success reaches the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IServiceModel;
import com.valtetor.loveart.ui.model.models.ServiceModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IServicePresenter;
import com.valtetor.loveart.view.IServiceView;

public class ServicePresenter  implements IServicePresenter {
    private IServiceView view;
    private IServiceModel model;

    public ServicePresenter(IServiceView view) {
        this.view = view;
        model = new ServiceModel();
    }

    @Override
    public void getData() {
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
