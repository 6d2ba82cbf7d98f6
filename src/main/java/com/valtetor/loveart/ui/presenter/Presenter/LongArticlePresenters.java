/*
 * Handles long-article editing. saveLongArticle hands the title, content, draft flag, cover image,
 * tags and intro to a LongArticleModels instance, and getOSSToken fetches a token. Both pass the
 * raw response string to the view, and neither failure callback calls it.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.ILongArticleModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.LongArticleModels;
import com.valtetor.loveart.ui.presenter.IPresenter.ILongArticlePresenter;
import com.valtetor.loveart.view.ILongArticleView;

public class LongArticlePresenters implements ILongArticlePresenter {

    private ILongArticleModel model;
    private ILongArticleView view;

    public LongArticlePresenters(ILongArticleView view) {
        model = new LongArticleModels();
        this.view = view;
    }

    @Override
    public void saveLongArticle(String title, String content, String is_draft, String cover_img, String tags, String intro) {
        // is_draft is a string flag passed through in position with the other fields; the
        // presenter does not interpret it, so its accepted values are whatever the model sends on.
        model.saveLongArticle(title, content, is_draft, cover_img, tags, intro, new IModel() {
            @Override
            public void success(String response) {
                view.saveLongArticle(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void getOSSToken() {
        model.getOSSToken(new IModel() {
            @Override
            public void success(String response) {
                view.getOSSToken(response);
            }

            @Override
            public void fail() {

            }
        });
    }
}
