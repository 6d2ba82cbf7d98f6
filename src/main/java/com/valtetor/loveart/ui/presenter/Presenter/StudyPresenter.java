/*
 * Loads study data by passing a callback to a StudyModel that the constructor creates, then routes
 * the model's outcome to the view: success carries the raw data string and fail maps to the view's
 * fail.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IStudyModel;
import com.valtetor.loveart.ui.model.models.StudyModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IStudyPresenter;
import com.valtetor.loveart.view.IStudyView;

public class StudyPresenter implements IStudyPresenter {
    private IStudyView view;
    private IStudyModel model;

    public StudyPresenter(IStudyView view) {
        this.view = view;
        this.model = new StudyModel();

    }


    @Override
    public void getData() {

        // The view's own success and fail methods mirror the IModel pair one to one.
        model.getData(new IModel() {
            @Override
            public void success(String data) {
                view.success(data);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }


}
