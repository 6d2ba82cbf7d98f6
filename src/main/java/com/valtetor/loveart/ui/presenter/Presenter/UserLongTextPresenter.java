/*
 * Forwards five view requests to two models built in the constructor. getData, zambia, delete and
 * deleteLongtext go to a UserLongTextModel, and saveLongArticle goes to a LongArticleModels
 * instance. Each request gets its own IModel callback whose success passes the raw response string
 * to a view method. That view method shares the request's name, except for saveLongArticle, which
 * reports through sendSuccess.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.ILongArticleModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IUserLongTextModel;
import com.valtetor.loveart.ui.model.models.LongArticleModels;
import com.valtetor.loveart.ui.model.models.UserLongTextModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IUserLongTextPresenter;
import com.valtetor.loveart.view.IUserLongTextView;

public class UserLongTextPresenter implements IUserLongTextPresenter {
    private IUserLongTextView view;
    private IUserLongTextModel model;
    /**
     * Used only by saveLongArticle.
     */
    private ILongArticleModel models;

    public UserLongTextPresenter(IUserLongTextView view) {
        this.view = view;
        this.model = new UserLongTextModel();
        this.models = new LongArticleModels();
    }

    @Override
    public void getData(String page, String kol_uid, String data_type) {
        // All three arguments are strings, passed unchanged, so the presenter does no paging
        // arithmetic.
        model.getData(page, kol_uid, data_type, new IModel() {
            @Override
            public void success(String data) {
                view.success(data);

            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void zambia(String sid, String target_type) {
        model.zambia(sid, target_type, new IModel() {
            @Override
            public void success(String data) {
                view.zambia(data);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void delete(String sid) {
        // delete and deleteLongtext both take only a sid, but they call different model methods
        // and report to different view methods.
        model.delete(sid, new IModel() {
            @Override
            public void success(String data) {
                view.delete(data);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void saveLongArticle(String title, String content, String is_draft, String cover_img, String tags, String intro) {
        // is_draft is a string passed straight to the model, and the presenter does not branch on
        // it; the reply goes to sendSuccess rather than to a method named saveLongArticle.
        models.saveLongArticle(title, content, is_draft, cover_img, tags, intro, new IModel() {
            @Override
            public void success(String data) {
                view.sendSuccess(data);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void deleteLongtext(String sid) {
        model.deleteLongtext(sid, new IModel() {
            @Override
            public void success(String data) {
                view.deleteLongtext(data);
            }

            @Override
            public void fail() {

            }
        });


    }


}
