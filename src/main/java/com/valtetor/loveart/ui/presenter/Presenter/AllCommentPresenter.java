/*
 * Backs a comment-list screen with two models. AllCommentModel pages, replies to and likes
 * comments, and LongTextArticleModel is used only for its commentLike request. Replies reach the
 * view as raw strings. zambia and commendzambia both report through view.zambia, so the callback
 * alone does not say which like request answered. getData is the only method here that also
 * forwards failures, through view.fail.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IAllCommentModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.AllCommentModel;
import com.valtetor.loveart.ui.model.models.LongTextArticleModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IAllCommentPresenter;
import com.valtetor.loveart.view.IAllCommentView;

public class AllCommentPresenter implements IAllCommentPresenter {
    /**
     * Used only by zambia.
     */
    private LongTextArticleModel longTextArticleModel;
    private IAllCommentView view;
    private IAllCommentModel  model;
    public AllCommentPresenter(IAllCommentView view) {
        this.view = view;
        longTextArticleModel = new LongTextArticleModel();
        model = new AllCommentModel();
    }


    @Override
    public void getData(String pageNo, String comment_id,String sort) {
        // pageNo, comment_id and sort are passed through as strings, with no parsing or checking
        // in the presenter.
        model.getData(pageNo, comment_id,sort, new IModel() {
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
    public void zambia(String sid) {
        // The sid goes to the article model's commentLike, not to AllCommentModel.zambia as in
        // commendzambia.
        longTextArticleModel.commentLike(sid, new IModel() {
            @Override
            public void success(String response) {
                view.zambia(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void commendzambia(String comment_id) {
        model.zambia(comment_id, new IModel() {
            @Override
            public void success(String response) {
                view.zambia(response);
            }
            @Override
            public void fail() {
            }
        });
    }

    @Override
    public void sendComment(String comment_id, String content) {
        // The reply lands in view.sendCommend, and a failed send calls nothing on the view.
        model.sendComment(comment_id, content, new IModel() {
            @Override
            public void success(String response) {
                view.sendCommend(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void getComment(String page, String column_article_id,String sort) {
    }
}
