/*
 * Sends a follow request for the given sid to a UserLongModel that the constructor creates, and
 * passes the model's success string to the view's follow method.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IUserLongModel;
import com.valtetor.loveart.ui.model.models.UserLongModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IUserLongPresenter;
import com.valtetor.loveart.view.IUserLongView;

public class UserLongPresenter implements IUserLongPresenter {
    private IUserLongView view;
    private IUserLongModel model;

    public UserLongPresenter(IUserLongView view){
        this.view=view;
        this.model=new UserLongModel();
    }
    @Override
    public void follow(String sid) {
        // sid is passed through unchanged, and the presenter keeps no record of follow state.
        model.follow(sid, new IModel() {
            @Override
            public void success(String data) {
            view.follow(data);
            }

            @Override
            public void fail() {

            }
        });
    }
}
