/*
 * Backs a column-article page using three models. PresentationModel covers the article, its
 * comments and comment posting; AllCommentModel covers comment likes and leaving a message;
 * ColumnModel covers play. Each method passes an anonymous IModel callback that forwards the raw
 * response string to a view method. That method's name often differs from the presenter method's:
 * getComment goes to view.comment, comment to view.sendComment, and commendzambia to view.zamias.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IAllCommentModel;
import com.valtetor.loveart.ui.model.imodel.IColumnModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IPresentationModel;
import com.valtetor.loveart.ui.model.models.AllCommentModel;
import com.valtetor.loveart.ui.model.models.ColumnModel;
import com.valtetor.loveart.ui.model.models.PresentationModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IPresentationPresenter;
import com.valtetor.loveart.view.IPresentationView;

public class PresentationPresenter  implements IPresentationPresenter {
    private IPresentationView view;
    private IAllCommentModel models;
    private IColumnModel columnModel;
    private IPresentationModel model;

    public PresentationPresenter(IPresentationView view) {
        this.view = view;
        models = new AllCommentModel();
        columnModel = new ColumnModel();
        model = new PresentationModel();
    }


    @Override
    public void getData(String cloumn_id, String article_id) {
        model.getData(cloumn_id, article_id, new IModel() {
            @Override
            public void success(String response) {
                view.success(response);
            }

            @Override
            public void fail() {
                // getData, send and comment report failures; view.fail is not called for the
                // other actions.
                view.fail();
            }
        });
    }

    // 点赞
    @Override
    public void commendzambia(String comment_id) {
        // comment_id goes to the comment model rather than the article model, so likes on comments
        // follow AllCommentModel's zambia call.
        models.zambia(comment_id, new IModel() {
            @Override
            public void success(String response) {
                view.zamias(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    // 留言
    @Override
    public void send(String column_id, String content) {
        // send and comment take the same pair of arguments but use different models and view
        // methods. send goes through AllCommentModel.sendComment and replies via view.send, while
        // comment goes through PresentationModel and replies via view.sendComment.
        models.sendComment(column_id, content, new IModel() {
            @Override
            public void success(String response) {
                view.send(response);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

    @Override
    public void comment(String column_id, String content) {
        model.comment(column_id, content, new IModel() {
            @Override
            public void success(String response) {
                view.sendComment(response);
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }


    @Override
    public void play(String vid) {
        // vid is handed unchanged to ColumnModel.play, the only use of that model in this class.
        columnModel.play(vid, new IModel() {
            @Override
            public void success(String response) {
                view.play(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void getComment(String column_article_id, String sort, String page) {
        // sort and page are strings passed straight through. Results arrive at view.comment, which
        // is a view method and distinct from this class's comment action.
        model.getComment(column_article_id, sort, page, new IModel() {
            @Override
            public void success(String response) {
                view.comment(response);
            }

            @Override
            public void fail() {

            }
        });
    }
}
