/*
 * Runs a phone-binding flow through BindPhoneModel: first a code is requested, then the phone is
 * bound with that code. Results go to an ICodeViewPresenter rather than to a view. They are tagged
 * "code" or "regiest" so that one success handler can tell the two steps apart. Both failure paths
 * call presenter.fail with an empty string.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IBindPhoneModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.BindPhoneModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IBindPhonePresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.ICodeViewPresenter;

public class BingPhonePresenter implements IBindPhonePresenter {
    private IBindPhoneModel model;
    private ICodeViewPresenter presenter;

    public BingPhonePresenter(ICodeViewPresenter presenter) {
        this.model = new BindPhoneModel();
        this.presenter = presenter;
    }

    @Override
    public void getCode(String code, String country_code) {
        model.getCode(code, country_code, new IModel() {
            @Override
            public void success(String response) {
                // This tag matches the one CodePresenter sends for its own code request.
                presenter.success(response, "code");
            }

            @Override
            public void fail() {
                // The message is empty, so the receiver learns nothing about the cause.
                presenter.fail("");
            }
        });
    }

    @Override
    public void bindPhone(String phone, String code) {
        model.bindPhone(phone, code, new IModel() {
            @Override
            public void success(String response) {
                // The "regiest" tag is the same one CodePresenter sends after registration, so the
                // tag alone does not tell a bind from a registration.
                presenter.success(response, "regiest");
            }

            @Override
            public void fail() {
                presenter.fail("");
            }
        });
    }
}
