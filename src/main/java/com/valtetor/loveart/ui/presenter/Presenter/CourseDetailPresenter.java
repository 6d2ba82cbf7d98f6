/*
 * Loads one course's details by course_id through a CourseModel, which serves as the
 * ICourseDetailModel, and passes the raw response string to view.getData.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.ICourseDetailModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.CourseModel;
import com.valtetor.loveart.ui.presenter.IPresenter.ICourseDetailPresenter;
import com.valtetor.loveart.view.ICourseDetailView;

public class CourseDetailPresenter implements ICourseDetailPresenter {
    private ICourseDetailView view;
    private ICourseDetailModel model;

    public CourseDetailPresenter(ICourseDetailView view) {
        this.view = view;
        // The concrete model is CourseModel, not a class named after the detail interface.
        model = new CourseModel();
    }

    @Override
    public void getData(String course_id) {
        // fail() calls nothing on the view.
        model.getData(course_id, new IModel() {
            @Override
            public void success(String response) {
                view.getData(response);
            }

            @Override
            public void fail() {

            }
        });
    }
}
