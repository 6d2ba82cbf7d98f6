/*
 * Runs a registration flow through CodeModel: first a code is requested, then the account is
 * registered with phone, password and code. Results go to an ICodeViewPresenter tagged "code" or
 * "regiest", so one success handler can branch on the step.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.ICodeModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.CodeModel;
import com.valtetor.loveart.ui.presenter.IPresenter.ICodePresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.ICodeViewPresenter;

public class CodePresenter implements ICodePresenter {
    private ICodeModel model;
    private ICodeViewPresenter presenter;

    public CodePresenter(ICodeViewPresenter presenter) {
        this.model = new CodeModel();
        this.presenter = presenter;
    }

    @Override
    public void getCode(String code, String country_code) {
        model.getCode(code, country_code, new IModel() {
            @Override
            public void success(String response) {
                presenter.success(response, "code");
            }

            // Unlike BingPhonePresenter.getCode, a failed code request here does not call
            // presenter.fail.
            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void regiest(String phone, String password, String code) {
        model.regiest(phone, password, code, new IModel() {
            @Override
            public void success(String response) {
                presenter.success(response, "regiest");
            }

            @Override
            public void fail() {
                // Only registration failures reach the receiver, with an empty message.
                presenter.fail("");
            }
        });
    }
}
