/*
 * Drives a follow-feed screen that shares its presenter interface with the hot feed. Each action
 * passes its arguments to a FollowFragmentModel along with an anonymous IModel callback, and that
 * callback relays the raw response string to the view method of the same name; getData's reply
 * goes to view.success. The model is typed as IHotFragmentModel, so both feed presenters share one
 * model contract while this one builds its own FollowFragmentModel. Only getData passes failures
 * on to view.fail; the like, collection, jubao and pullBlack callbacks do nothing on failure.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IHotFragmentModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.FollowFragmentModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IHotFragmentPresenter;
import com.valtetor.loveart.view.IFollowFragmentView;

public class FollowFragmentPresenter implements IHotFragmentPresenter {
    private IFollowFragmentView view;
    /**
     * Declared by the shared hot-feed model interface. The concrete FollowFragmentModel is fixed
     * in the constructor, so changing the data source means changing that line.
     */
    private IHotFragmentModel model;

    public FollowFragmentPresenter(IFollowFragmentView view) {
        this.view = view;
        model = new FollowFragmentModel();
    }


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
