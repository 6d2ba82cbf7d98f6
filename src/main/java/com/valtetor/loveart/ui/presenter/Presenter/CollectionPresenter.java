/*
 * Pages the user's collected items of one target_type and collects an item by sid, both through
 * CollectionModel. List responses go to view.success and collect responses to
 * view.collectionSuccess, as raw strings. Failures call nothing on the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.ICollectionModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.CollectionModel;
import com.valtetor.loveart.ui.presenter.IPresenter.ICollectionPresente;
import com.valtetor.loveart.view.ICollectionView;

/**
 * 我的收藏
 */

public class CollectionPresenter implements ICollectionPresente {
    private ICollectionView view;
    private ICollectionModel model;

    public CollectionPresenter(ICollectionView view) {
        this.view = view;
        model = new CollectionModel();
    }

    @Override
    public void getData(String pageNo, String target_type) {
        // pageNo and target_type are passed as strings unchanged, and the list reply goes to
        // view.success.
        model.getData(pageNo, target_type, new IModel() {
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
    public void collection(String sid) {
        // The collect reply is routed to view.collectionSuccess so it is not mistaken for list
        // data.
        model.collection(sid, new IModel() {
            @Override
            public void success(String response) {
                view.collectionSuccess(response);
            }

            @Override
            public void fail() {

            }
        });
    }
}
