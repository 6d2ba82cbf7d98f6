/*
 * Serves the user-profile view with three requests. Loading user data and saving profile fields go
 * through a UserModel, while fetching an OSS token goes through a LongArticleModels instance. Each
 * result string is passed unchanged to the view method named for that request.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.ILongArticleModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IUserModel;
import com.valtetor.loveart.ui.model.models.LongArticleModels;
import com.valtetor.loveart.ui.model.models.UserModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IUserInfoPresenter;
import com.valtetor.loveart.view.IUserInfoView;

public class UserInfoPresenter implements IUserInfoPresenter {
    private IUserInfoView view;
    private IUserModel model;
    /**
     * Kept separate from model and used only by getOssToken.
     */
    private ILongArticleModel models;

    public UserInfoPresenter(IUserInfoView view) {
        this.view = view;
        this.model = new UserModel();
        this.models = new LongArticleModels();
    }

    @Override
    public void getData() {
        model.getData(new IModel() {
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
    public void saveUserInfo(String avatar_url, String nick_name, String gender, String birth_year, String intro) {
        // The five profile values are forwarded in the order received, and all of them are
        // strings, including gender and birth_year.
        model.saveUserInfo(avatar_url, nick_name, gender, birth_year, intro, new IModel() {
            @Override
            public void success(String data) {
                view.saveUserInfo(data);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void getOssToken() {
        // The OSS token comes from the long-article model, not from UserModel.
        models.getOSSToken(new IModel() {
            @Override
            public void success(String data) {
                view.getOssToken(data);

            }

            @Override
            public void fail() {

            }
        });
    }
}
