/*
 * Serves a column's content list through ColumnModel. It pages items by column_id, fetches
 * playback data for a video id and collects an item by sid. Each response string goes to its own
 * view method: success, play or collections. Failures call nothing on the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IColumnModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.ColumnModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IColumnPresenter;
import com.valtetor.loveart.view.IColumnView;

/**
 * P层
 */

public class ColumnPresenter implements IColumnPresenter {
    private IColumnView view;
    private IColumnModel model;

    public ColumnPresenter(IColumnView view) {
        this.view = view;
        model = new ColumnModel();
    }

    @Override
    public void getData(String column_id, String pageNo, String limit) {
        // column_id, pageNo and limit are forwarded as strings, with no checking here.
        model.getData(column_id, pageNo, limit, new IModel() {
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
    public void play(String vid) {
        // The playback response goes to view.play, separate from the list data.
        model.play(vid, new IModel() {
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
    public void collection(String sid) {
        // The collect response goes to view.collections.
        model.collection(sid, new IModel() {
            @Override
            public void success(String response) {
                view.collections(response);
            }

            @Override
            public void fail() {

            }
        });
    }
}
