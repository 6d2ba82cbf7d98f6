/*
 * Declares a getData load with id and type, and a collection call keyed by one article id.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ICollectionPresente {
    void getData(String id,String type);

    void collection(String articleId);
}
