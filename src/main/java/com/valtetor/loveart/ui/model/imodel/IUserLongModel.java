/*
 * Declares follow, keyed by a uid string.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 用户，长文章
 */
public interface IUserLongModel {
    void follow(String uid, IModel iModel);
}
