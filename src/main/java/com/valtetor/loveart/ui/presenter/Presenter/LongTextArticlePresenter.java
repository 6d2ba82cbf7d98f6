/*
 * Drives the long-text article screen through two model objects. A LongTextArticleModel loads the
 * article and its comments, posts comments, and handles likes, follow, comment likes and
 * add_Superenergy, while a HotFragmentModel is reused for collection and jubao. Every call passes
 * an anonymous IModel callback that forwards the raw response string to a view method, and several
 * names differ from the presenter's: articleCommentList goes to view.articleList, comment to
 * view.commentList, comments to view.commetn, add_Superenergy to view.addApproval. No failure
 * callback here calls the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IAllCommentModel;
import com.valtetor.loveart.ui.model.imodel.IHotFragmentModel;
import com.valtetor.loveart.ui.model.imodel.ILongTextArticleModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.AllCommentModel;
import com.valtetor.loveart.ui.model.models.HotFragmentModel;
import com.valtetor.loveart.ui.model.models.LongTextArticleModel;
import com.valtetor.loveart.ui.presenter.IPresenter.ILongTextArticlePresenter;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ILongTextArticleView;

public class LongTextArticlePresenter implements ILongTextArticlePresenter {

    private  ILongTextArticleModel model;
    private  ILongTextArticleView view;
    /**
     * Reusing the hot feed model means collection and jubao go through the same model methods that
     * HotFragmentPresenter calls.
     */
    private IHotFragmentModel hotFragmentModel;
    private IAllCommentModel models;

    public LongTextArticlePresenter(ILongTextArticleView view) {
        this.view = view;
        hotFragmentModel = new HotFragmentModel();
        model= new LongTextArticleModel();
        models = new AllCommentModel();
    }

    @Override
    public void getLongTextArticle(String sid) {
        model.getLongTextArticle(sid, new IModel() {
            @Override
            public void success(String response) {
                view.success(response);
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * pageNo comes first, then article_id, matching the model call. The reply goes to
     * view.articleList rather than to a method named after this one.
     */
    @Override
    public void articleCommentList(String pageNo, String article_id) {
        model.articleCommentList(pageNo, article_id, new IModel() {
            @Override
            public void success(String response) {
                view.articleList(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * comment and comments take the same arguments but call different model methods and report to
     * different view methods (commentList here, commetn below). A caller must pick the one whose
     * reply handler it expects.
     */
    @Override
    public void comment(String article_id, String content) {
        model.comment(article_id, content, new IModel() {
            @Override
            public void success(String response) {
                view.commentList(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void longtextlike(String article_id, String target_type) {
        model.longtextLike(article_id, target_type, new IModel() {
            @Override
            public void success(String response) {
                view.longtextlike(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void follow(String kol_uid) {
        model.follow(kol_uid, new IModel() {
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
    public void commentLike(String comment_id) {
        model.commentLike(comment_id, new IModel() {
            @Override
            public void success(String response) {
                view.commentLike(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * approval_val is forwarded as a string with no check or conversion, and the reply arrives at
     * view.addApproval.
     */
    @Override
    public void add_Superenergy(String article, String approval_val) {
        model.add_Superenergy(article, approval_val, new IModel() {
            @Override
            public void success(String response) {
                view.addApproval(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void comments(String article_id, String content) {
        model.comments(article_id, content, new IModel() {
            @Override
            public void success(String response) {
                view.commetn(response);
            }

            @Override
            public void fail() {
            }
        });
    }

    @Override
    public void collection(String sid, String target_type) {
        hotFragmentModel.collection(sid, target_type, new IModel() {
            @Override
            public void success(String response) {
                view.collection(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Unlike the other actions, a successful jubao does not reach the view. The presenter shows a
     * fixed success toast itself through ToastUtils, and the response string is dropped.
     */
    @Override
    public void jubao(String obj_id) {
        hotFragmentModel.jubao(obj_id, new IModel() {
            @Override
            public void success(String response) {
                ToastUtils.success("举报成功");
            }

            @Override
            public void fail() {

            }
        });
    }
}
