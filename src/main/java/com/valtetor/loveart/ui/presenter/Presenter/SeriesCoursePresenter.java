/*
 * Loads a page of series courses: getData passes pageNo to a SeriesCourseModel made in the
 * constructor and reports to an IStudyView. It calls view.success with the raw response, or
 * view.fail on failure. The view type is the study screen's interface rather than one named for
 * this presenter.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.ISeriesCourseModel;
import com.valtetor.loveart.ui.model.models.SeriesCourseModel;
import com.valtetor.loveart.ui.presenter.IPresenter.ISeriesCoursePresenter;
import com.valtetor.loveart.view.IStudyView;

public class SeriesCoursePresenter  implements ISeriesCoursePresenter {
    private IStudyView view;
    private ISeriesCourseModel model;

    public SeriesCoursePresenter(IStudyView view) {
        this.view = view;
        model = new SeriesCourseModel();
    }

    @Override
    public void getData(String pageNo) {
        model.getData(pageNo, new IModel() {
            @Override
            public void success(String response) {
                view.success(response);
            }

            @Override
            public void fail() {

                view.fail();
            }
        });
    }
}
