/*
 * Serves the post-dynamic screen. getOSSToken fetches an upload token, and two sendDynamic
 * overloads publish a post, with or without a picture argument. Each call goes to an OSSToken
 * model built in the constructor, and successes reach view.getOSSToken or view.successDynamic with
 * the raw response string. Every failure calls the same view.fail, so the view cannot tell which
 * request failed.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import android.util.Log;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IOSSTokenModel;
import com.valtetor.loveart.ui.model.models.OSSToken;
import com.valtetor.loveart.ui.presenter.IPresenter.IOSSTokenPresenter;
import com.valtetor.loveart.view.IOSSTokenView;

public class OSSTokenPresenter implements IOSSTokenPresenter {
    private IOSSTokenView view;
    private IOSSTokenModel model;

    public OSSTokenPresenter(IOSSTokenView view) {
        this.view = view;
        model = new OSSToken();
    }

    @Override
    public void getOSSToken() {
        model.getOSSToken(new IModel() {
            @Override
            public void success(String response) {
                // The log records only that the call succeeded, under a fixed tag, not the
                // response itself.
                Log.i("图片上传", "success");
                view.getOSSToken(response);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

    @Override
    public void sendDynamic(String content, String picture, String type, String location, String locationname) {
        model.sendDynamic(content, picture, type, location, locationname, new IModel() {
            @Override
            public void success(String response) {
                view.successDynamic(response);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

    /**
     * Same as the overload above minus picture; Java resolves the model call to its four-string
     * sendDynamic overload.
     */
    @Override
    public void sendDynamic(String content, String type, String location, String locationname) {
        model.sendDynamic(content, type, location, locationname, new IModel() {
            @Override
            public void success(String response) {
                view.successDynamic(response);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }


}
