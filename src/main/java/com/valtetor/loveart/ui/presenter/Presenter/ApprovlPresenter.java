/*
 * Loads approval data: getData asks an ApprovalModel created in the constructor and passes the raw
 * response string to view.success. Failures call nothing on the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IApprovalModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.ApprovalModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IApprovalPresenter;
import com.valtetor.loveart.view.IApprovalView;

public class ApprovlPresenter implements IApprovalPresenter {
    private IApprovalView view;
    private IApprovalModel model;

    public ApprovlPresenter(IApprovalView view) {
        this.view = view;
        model = new ApprovalModel();
    }

    @Override
    public void getData() {
        // The response string reaches the view unparsed.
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
