/*
 * Backs the home page. getPage asks the model for a page of content for pageNO and day_dt, and
 * zambia sends an action on one item identified by sid and target_type. Both use a Model instance
 * created in the constructor and relay the raw response string to the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IHomePageModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.Model;
import com.valtetor.loveart.ui.presenter.IPresenter.IHomePresenter;
import com.valtetor.loveart.view.IHomePageFragment;

public class HomePagePresenter implements IHomePresenter {

    private IHomePageFragment view;
    private IHomePageModel model;

    public HomePagePresenter(IHomePageFragment view) {
        this.view = view;
        model = new Model();
    }

    @Override
    public void getPage(String pageNO, String day_dt) {
        // The model method is named homepage, not getPage. A failure here reaches view.fail,
        // unlike zambia, whose failure callback does nothing.
        model.homepage(pageNO, day_dt, new IModel() {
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

    @Override
    public void zambia(String sid, String target_type) {
        model.zambia(sid, target_type, new IModel() {
            @Override
            public void success(String response) {
                view.zambia(response);
            }

            @Override
            public void fail() {

            }
        });
    }


}
