/*
 * Drives the hot feed screen. getData loads a page, while like, collection, follow, jubao and
 * pullBlack act on a single item, each by calling the matching HotFragmentModel method with an
 * anonymous IModel callback. A success forwards the raw response string to the view method of the
 * same name, and getData's goes to view.success, so the view does all parsing. Only getData
 * reports failure through view.fail; the other five failure callbacks are empty, so those actions
 * give the view no sign when they fail.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IHotFragmentModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.HotFragmentModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IHotFragmentPresenter;
import com.valtetor.loveart.view.IHotFragmentView;

public class HotFragmentPresenter implements IHotFragmentPresenter {
    private IHotFragmentView view;
    private IHotFragmentModel model;

    public HotFragmentPresenter(IHotFragmentView view) {
        this.view = view;
        model = new HotFragmentModel();
    }

    /**
     * page is a string handed to the model untouched; this presenter does no paging arithmetic.
     */
    @Override
    public void getData(String page) {
        model.getData(page, new IModel() {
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
    public void like(String sid, String target_type) {
        model.like(sid, target_type, new IModel() {
            @Override
            public void success(String response) {
                view.like(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void collection(String sid, String target_type) {
        model.collection(sid, target_type, new IModel() {
            @Override
            public void success(String response) {
                view.collection(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void follow(String sid) {
        model.follow(sid, new IModel() {
            @Override
            public void success(String response) {
                view.follow(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void jubao(String obj_id) {
        model.jubao(obj_id, new IModel() {
            @Override
            public void success(String response) {
                view.jubao(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * target_id and target_type go to the model in that order, and the reply reaches
     * view.pullBlack.
     */
    @Override
    public void pullBlack(String target_id, String target_type) {
        model.pullBlack(target_id, target_type, new IModel() {
            @Override
            public void success(String response) {
                view.pullBlack(response);
            }

            @Override
            public void fail() {

            }
        });
    }
}
