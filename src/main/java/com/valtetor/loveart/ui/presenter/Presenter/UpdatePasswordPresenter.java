/*
 * Passes the old and new passwords from the view to an UpdatePasswordMode that the constructor
 * creates, and returns the model's success string to the view's success method.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IUpdatePasswordModel;
import com.valtetor.loveart.ui.model.models.UpdatePasswordMode;
import com.valtetor.loveart.ui.presenter.IPresenter.IUpdatePasswordPresenter;
import com.valtetor.loveart.view.IUpdatePasswordView;

public class UpdatePasswordPresenter implements IUpdatePasswordPresenter {
    private IUpdatePasswordModel model;
    private IUpdatePasswordView view;

    public UpdatePasswordPresenter(IUpdatePasswordView view) {
        this.view = view;
        this.model = new UpdatePasswordMode();
    }

    @Override
    public void updatePassword(String oldpassword, String newpassword) {
        // Both arguments are forwarded untouched, in the order they were received; the presenter
        // does no checking of either password.
        model.updatePassword(oldpassword, newpassword, new IModel() {
            @Override
            public void success(String data) {
                view.success(data);
            }

            @Override
            public void fail() {

            }
        });
    }
}
