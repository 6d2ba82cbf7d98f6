/*
 * Backs a post detail screen with two models. DynamicDetailModle loads the post, pages its
 * comments, follows, comments and sends comments. AllCommentModel is borrowed only for its zambia
 * like request. Each raw response string goes to a matching view method. Failures in every method
 * call nothing on the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IAllCommentModel;
import com.valtetor.loveart.ui.model.imodel.IDynamicDetailModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.AllCommentModel;
import com.valtetor.loveart.ui.model.models.DynamicDetailModle;
import com.valtetor.loveart.ui.presenter.IPresenter.IDynamicDetailPresenter;
import com.valtetor.loveart.view.IDynamicDetailView;

/**
 * 动态详情
 */

public class DynamicDetailPresenter implements IDynamicDetailPresenter {
    private IDynamicDetailView view;
    private IDynamicDetailModel model;
    /**
     * Used only by commendzambia.
     */
    private IAllCommentModel models;//TODO 注意这里写成了IAllCommentModel

    public DynamicDetailPresenter(IDynamicDetailView view) {
        this.view = view;
        this.model = new DynamicDetailModle();
        this.models = new AllCommentModel();
    }

    @Override
    public void getData(String sid) {
        // The post itself goes to view.success, separate from its comment list.
        model.getData(sid, new IModel() {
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
    public void getDynamic(String sid, String page, String sort) {
        // The sid, page and sort select one page of comments, which goes to view.getDynamic.
        model.getDynamic(sid, page, sort, new IModel() {
            @Override
            public void success(String response) {
                view.getDynamic(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void commendzambia(String column_id) {
        // The like goes through AllCommentModel.zambia rather than the detail model, and the reply
        // goes to view.zaima.
        models.zambia(column_id, new IModel() {
            @Override
            public void success(String response) {
                view.zaima(response);
            }
            @Override
            public void fail() {
            }
        });
    }

    @Override
    public void follow(String sid) {
        // The follow reply goes to view.follow.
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
    public void comment(String sid, String content, String targettype) {
        // comment carries a targettype, while sendCommtent does not; these are two separate model
        // calls.
        model.comment(sid, content, targettype, new IModel() {
            @Override
            public void success(String response) {
                view.comment(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void sendCommtent(String sid, String content) {
        // sendCommtent maps onto the model's sendComments, and the reply goes to view.sendCommnt.
        model.sendComments(sid, content, new IModel() {
            @Override
            public void success(String response) {
                view.sendCommnt(response);
            }

            @Override
            public void fail() {

            }
        });
    }
}
