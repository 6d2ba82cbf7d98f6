/*
 * Connects an IOSSTokenView to a LongArticleModel it creates itself, forwarding each request to
 * the model and routing the result back to the view. Token replies go to view.getOSSToken, and
 * both publish variants go to view.successDynamic. Every failure reaches the single view.fail
 * callback, so the view cannot tell which request failed.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IOSSTokenModel;
import com.valtetor.loveart.ui.model.models.LongArticleModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IOSSTokenPresenter;
import com.valtetor.loveart.view.IOSSTokenView;

public class LongArticlePresenter implements IOSSTokenPresenter {

    private IOSSTokenModel model;
    private IOSSTokenView view;

    /**
     * The model is always a new LongArticleModel, with no way to pass in another.
     */
    public LongArticlePresenter(IOSSTokenView view) {
        this.view = view;
        model = new LongArticleModel();
    }

    @Override
    public void getOSSToken() {
        model.getOSSToken(new IModel() {
            @Override
            public void success(String string) {
                view.getOSSToken(string);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

    @Override
    public void sendDynamic(String content, String picture, String type) {
        model.sendDynamic(content, picture, type, new IModel() {
            @Override
            public void success(String string) {
                view.successDynamic(string);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

    /**
     * Without a picture the model sends an empty attachment; the view still gets the same
     * successDynamic callback as the picture overload.
     */
    @Override
    public void sendDynamic(String content, String type) {
        model.sendDynamic(content, type, new IModel() {
            @Override
            public void success(String string) {
                view.successDynamic(string);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

}
