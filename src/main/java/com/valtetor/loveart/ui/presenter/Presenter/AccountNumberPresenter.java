/*
 * Drives an account screen through one AccountNumberModel: it loads the account data and removes
 * the QQ, WB and WX bindings. Each method hands the model an anonymous IModel. Its success passes
 * the raw response string to a separate view method (success, qq, wb or wx), so the view can tell
 * which request answered. Failures call nothing on the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IAccountNumberModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.AccountNumberModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IAccountNumberPresenter;
import com.valtetor.loveart.view.IAccountNumberView;

/**
 * P层
 */

public class AccountNumberPresenter implements IAccountNumberPresenter {
    private IAccountNumberView view;
    private IAccountNumberModel model;

    public AccountNumberPresenter(IAccountNumberView view) {
        this.view = view;
        // Only the view comes from the caller; the model is created here for each presenter
        // instance.
        model = new AccountNumberModel();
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

    @Override
    public void remveQQbind() {
        // The reply goes to view.qq rather than view.success, which keeps unbind results apart
        // from the data load.
        model.remveQQbind(new IModel() {
            @Override
            public void success(String response) {
                view.qq(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void remveWBbind() {
        // Same pattern as remveQQbind, with the result routed to view.wb.
        model.remveWBbind(new IModel() {
            @Override
            public void success(String response) {
                view.wb(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void remveWXbind() {
            // Same pattern again, with the result routed to view.wx.
            model.remveWXbind(new IModel() {
                @Override
                public void success(String response) {
                    view.wx(response);
                }

                @Override
                public void fail() {

                }
            });
    }
}
