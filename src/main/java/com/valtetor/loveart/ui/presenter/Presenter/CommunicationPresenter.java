/*
 * Backs a lesson discussion screen through CommunicationModel. It pages comments for a lesson,
 * posts a comment, collects a comment and replies to one. Each raw response goes to a matching
 * view method: getData, comment, collections or replyComment. Failures call nothing on the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.ICommunicationModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.CommunicationModel;
import com.valtetor.loveart.ui.presenter.IPresenter.ICommunicationPresenter;
import com.valtetor.loveart.view.ICommunicationView;

public class CommunicationPresenter implements ICommunicationPresenter {
    private ICommunicationView view;
    private ICommunicationModel model;

    public CommunicationPresenter(ICommunicationView view) {
        this.view = view;
        model = new CommunicationModel();
    }

    @Override
    public void getData(String lesson_id, String sort, String pageNo) {
        // The argument order here is lesson_id, sort, pageNo, with the page last, which differs
        // from the other listing presenters.
        model.getData(lesson_id, sort, pageNo, new IModel() {
            @Override
            public void success(String response) {
                view.getData(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void comment(String lesson_id, String cotent) {
        // The post reply goes to view.comment, so the view can add the new comment or reload.
        model.comment(lesson_id, cotent, new IModel() {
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
    public void collection(String comment_id) {
        // Collection here takes a comment_id, not a lesson id.
        model.collection(comment_id, new IModel() {
            @Override
            public void success(String response) {
                view.collections(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void replyComment(String lesson_id, String content, String comment_id) {
        // replyComment maps onto the model's replyCommtent, passing lesson_id, content and
        // comment_id in that order.
        model.replyCommtent(lesson_id, content, comment_id, new IModel() {
            @Override
            public void success(String response) {
                view.replyComment(response);
            }

            @Override
            public void fail() {

            }
        });
    }
}
