/*
 * Forwards an account string from the view to a SetAccountModel that the constructor creates, and
 * hands the model's success string back to the view through saceSuccess.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.ISetAccountModel;
import com.valtetor.loveart.ui.model.models.SetAccountModel;
import com.valtetor.loveart.ui.presenter.IPresenter.ISetAccountPresenter;
import com.valtetor.loveart.view.ISetAccountView;

public class SetAccountPresenter implements ISetAccountPresenter {
    private ISetAccountModel model;
    private ISetAccountView view;
    public SetAccountPresenter(ISetAccountView view) {
        this.view = view;
        this.model=new SetAccountModel();

    }

    @Override
    public void save(String account) {

        // The raw string that the model passes to success goes to the view unchanged, with no
        // parsing in the presenter.
        model.save(account, new IModel() {
            @Override
            public void success(String data) {
view.saceSuccess(data);
            }

            @Override
            public void fail() {

            }
        });


    }
}
