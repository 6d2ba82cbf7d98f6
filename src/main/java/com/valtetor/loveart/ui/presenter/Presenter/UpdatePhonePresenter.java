/*
 * Handles two requests for a phone change: sendSms forwards phone, usage and country code, and
 * updatePhone forwards phone, code and password, both to an UpdatePhoneModel. Each success string
 * goes to the view method of the same name. The presenter keeps no state between the two calls, so
 * their order is left to the caller.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IUpdatePhoneModel;
import com.valtetor.loveart.ui.model.models.UpdatePhoneModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IUpdatePhonePresenter;
import com.valtetor.loveart.view.IUpdatePhoneView;

public class UpdatePhonePresenter implements IUpdatePhonePresenter {
    private IUpdatePhoneView view;
    private IUpdatePhoneModel model;


    public UpdatePhonePresenter(IUpdatePhoneView view) {
        this.view = view;
        this.model = new UpdatePhoneModel();
    }

    @Override
    public void sendSms(String phone, String usage, String country_code) {
        model.sendSms(phone, usage, country_code, new IModel() {
            @Override
            public void success(String data) {
                view.sendSms(data);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void updatePhone(String phone, String str_code, String password) {
        // str_code and password are passed as received; the presenter does not check either one.
        model.updatePhone(phone, str_code, password, new IModel() {
            @Override
            public void success(String data) {
                view.updatePhone(data);
            }

            @Override
            public void fail() {

            }
        });

    }
}
