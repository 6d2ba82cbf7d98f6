/*
 * Publishes a dynamic post: sendDynamic passes the message, publish, attach, location and
 * locationname strings unchanged and in that order to a SendDynamicModel created in the
 * constructor. A success delivers the raw response to view.success and a failure calls view.fail,
 * so the view hears back either way.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.ISendDynamicModel;
import com.valtetor.loveart.ui.model.models.SendDynamicModel;
import com.valtetor.loveart.ui.presenter.IPresenter.ISendDynamicPresenter;
import com.valtetor.loveart.view.ISendDynamicView;

public class SendDynamicPresenter implements ISendDynamicPresenter {
    private ISendDynamicView view;
    private ISendDynamicModel model;

    public SendDynamicPresenter(ISendDynamicView view) {
        this.view = view;
        model = new SendDynamicModel();
    }

    @Override
    public void sendDynamic(String msg, String publish, String attach, String location, String locationname) {
        model.sendDynamic(msg, publish, attach, location, locationname, new IModel() {
            @Override
            public void success(String response) {
                view.success(response);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }
}
