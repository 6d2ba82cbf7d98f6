/*
 * Sends a feedback submission from the view to a FeedBackModel that the presenter creates itself,
 * then routes the model's answer back. The raw response string goes to view.feedBack unchanged,
 * and a failure goes to view.fail.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IFeedBackModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.FeedBackModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IFeedBackPresenter;
import com.valtetor.loveart.view.IFeedBackView;

public class FeedBackPresenter implements IFeedBackPresenter {
    private IFeedBackView view;
    private IFeedBackModel model;

    public FeedBackPresenter(IFeedBackView view) {
        this.view = view;
        model = new FeedBackModel();
    }

    @Override
    public void feedBack(String content, String attach_imgs, String app_ver, String test_copy) {
        // The four arguments go to the model in the order given, and nothing is parsed or checked
        // here. The anonymous IModel keeps the constructor's view, so whenever the model invokes
        // it, that same view is called.
        model.feedBack(content, attach_imgs, app_ver, test_copy, new IModel() {
            @Override
            public void success(String response) {
                view.feedBack(response);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }
}
