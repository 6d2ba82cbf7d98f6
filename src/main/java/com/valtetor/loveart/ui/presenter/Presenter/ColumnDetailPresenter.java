/*
 * Loads a column's details and its comments through ColumnDetailModel and reports to an
 * IStudyView. Details go to view.success, and a failure to load them goes to view.fail. Comments
 * go to view.comment, and a failed comment request calls nothing on the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IColumnDetailModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.ColumnDetailModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IColumnDetailPresenter;
import com.valtetor.loveart.view.IStudyView;

public class ColumnDetailPresenter implements IColumnDetailPresenter {

    public IStudyView view;
    public IColumnDetailModel model;

    public ColumnDetailPresenter(IStudyView view) {
        this.view = view;
        this.model = new ColumnDetailModel();
    }

    @Override
    public void getData(String column_id) {
        // This is the only request in this presenter whose failure reaches the view.
        model.getData(column_id, new IModel() {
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
    public void getComment(String column_id, String page, String srot) {
        // column_id, page and srot are forwarded in that order, and the raw comment response goes
        // to view.comment.
        model.getComment(column_id, page, srot, new IModel() {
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
