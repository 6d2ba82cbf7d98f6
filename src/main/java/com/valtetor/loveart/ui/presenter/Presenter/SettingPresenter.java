/*
 * Holds a settings view and an OSSToken model that the constructor creates; getToken asks that
 * model for an OSS token through an IModel callback.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IOSSTokenModel;
import com.valtetor.loveart.ui.model.models.OSSToken;
import com.valtetor.loveart.ui.presenter.IPresenter.ISettingPresenter;
import com.valtetor.loveart.view.ISettingView;

public class SettingPresenter implements ISettingPresenter {
    private ISettingView view;
    /**
     * Declared as the IOSSTokenModel interface, but the constructor sets it once to an OSSToken
     * instance.
     */
    private IOSSTokenModel model;

    public SettingPresenter(ISettingView view) {
        this.view = view;
        model = new OSSToken();
    }

    @Override
    public void getToken() {
        model.getOSSToken(new IModel() {
            @Override
            public void success(String data) {

            }

            @Override
            public void fail() {

            }
        });


    }

    @Override
    public void loginOut() {
    }

}
