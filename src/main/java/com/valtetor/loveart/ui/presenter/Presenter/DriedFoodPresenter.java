/*
 * Pages items by collection_id and cate through DriedFoodModel. Successes go to view.success and
 * failures to view.fail, so the view hears back either way.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IDriedFoodModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.DriedFoodModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IDriedFoodPresenter;
import com.valtetor.loveart.view.IDriedFoodView;

public class DriedFoodPresenter implements IDriedFoodPresenter {
    private IDriedFoodView view;
    private IDriedFoodModel model;

    public DriedFoodPresenter(IDriedFoodView view) {
        this.view = view;
        this.model = new DriedFoodModel();
    }

    @Override
    public void getData(String collection_id, String pageNo, String cate) {
        // The arguments are passed in the order collection_id, pageNo, cate, all unchanged
        // strings.
        model.getData(collection_id, pageNo, cate, new IModel() {
            @Override
            public void success(String response) {
                view.success(response);
            }

            @Override
            public void fail() {
                // Forwarding the failure lets the view end a loading state or show an error.
                view.fail();
            }
        });
    }
}
