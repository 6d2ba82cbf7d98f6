/*
 * Sends three kinds of bind request (WX, QQ and WEIBO) through one BindModel. Every one reports
 * success to the same view.success method. The view therefore gets a raw response string without
 * being told which bind produced it, unless it keeps track of the last request itself. None of the
 * three failure callbacks calls the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IBindModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.BindModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IBindPresenter;
import com.valtetor.loveart.view.IBindView;

public class BindPresenter implements IBindPresenter {
    private IBindModel model;
    private IBindView view;

    public BindPresenter(IBindView view) {
        this.view = view;
        model = new BindModel();
    }

    @Override
    public void bindWX(String wx_openid, String wx_access_token) {
        // The openid and access token are forwarded in the order the model takes them.
        model.bindWX(wx_openid, wx_access_token, new IModel() {
            @Override
            public void success(String response) {
                view.success(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void bindQQ(String openid, String qq_access_token, String nickname,
                       String avatar_url, String gender) {
        // The QQ bind also carries nickname, avatar_url and gender, five strings passed in the
        // order shown, before the callback.
        model.bindQQ(openid, qq_access_token, nickname,
                avatar_url, gender, new IModel() {
                    @Override
                    public void success(String response) {
                        view.success(response);
                    }

                    @Override
                    public void fail() {

                    }
                });
    }

    @Override
    public void bindWEIBO(String openid, String sina_access_token) {
        // The interface method bindWEIBO maps onto the model's bindWB.
        model.bindWB(openid, sina_access_token, new IModel() {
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
