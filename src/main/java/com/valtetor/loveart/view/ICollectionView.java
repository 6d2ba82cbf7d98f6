/*
 * Declares two String callbacks, success and collectionSuccess, and no failure callback.
 */
package com.valtetor.loveart.view;

public interface ICollectionView {

    void success(String info);

    void collectionSuccess(String data);
}
