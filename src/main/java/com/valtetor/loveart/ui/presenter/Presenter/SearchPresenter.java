/*
 * Runs a search: getData sends the page, the search text and data_type, in that order, to a
 * SearchModel built in the constructor, and the raw response string reaches view.success. A failed
 * search makes no view call.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.ISearchModel;
import com.valtetor.loveart.ui.model.models.SearchModel;
import com.valtetor.loveart.ui.presenter.IPresenter.ISearchPresenter;
import com.valtetor.loveart.view.ISearchView;

public class SearchPresenter implements ISearchPresenter {
    private ISearchView view;
    private ISearchModel model;

    public SearchPresenter(ISearchView view) {
        this.view = view;
        model = new SearchModel();
    }

    @Override
    public void getData(String page, String content, String data_type) {
        model.getData(page, content, data_type, new IModel() {
            @Override
            public void success(String response) {
                view.success(response);
            }

            @Override
            public void fail() {

            }
        });
    }
}
