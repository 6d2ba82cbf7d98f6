/*
 * Runs the password-reset flow through a ForgetModel. getCode asks for a verification code for a
 * phone and country code, and updatePassword sends the phone, new password and that code. Both
 * successes land in the single view.success method, told apart by a second argument.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IForgetModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.ForgetModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IForgetPresenter;
import com.valtetor.loveart.view.IForgetView;

public class ForgetPresenter implements IForgetPresenter {
    private IForgetView view;
    private IForgetModel model;

    public ForgetPresenter(IForgetView view) {
        this.view = view;
        model = new ForgetModel();
    }

    @Override
    public void getCode(String phone, String country_code) {
        model.getCode(phone, country_code, new IModel() {
            @Override
            public void success(String response) {
                // The tag "code" lets view.success tell this reply from the "update" reply below,
                // since both share one view method. Neither failure callback calls the view.
                view.success(response, "code");
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void updatePassword(String phone, String password, String code) {
        model.updatePassword(phone, password, code, new IModel() {
            @Override
            public void success(String response) {
                view.success(response, "update");
            }

            @Override
            public void fail() {

            }
        });
    }
}
