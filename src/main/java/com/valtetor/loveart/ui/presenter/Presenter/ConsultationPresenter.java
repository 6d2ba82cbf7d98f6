/*
 * Loads consultation data: getData asks a ConsultationModel created in the constructor and passes
 * the raw response string to view.success. Failures call nothing on the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IConsultationModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.ConsultationModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IConsultationPresenter;
import com.valtetor.loveart.view.IConsultationView;

public class ConsultationPresenter implements IConsultationPresenter {
    private IConsultationView view;
    private IConsultationModel model;

    public ConsultationPresenter(IConsultationView view) {
        this.view = view;
        this.model = new ConsultationModel();
    }

    @Override
    public void getData() {
        // The response reaches the view unparsed.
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
