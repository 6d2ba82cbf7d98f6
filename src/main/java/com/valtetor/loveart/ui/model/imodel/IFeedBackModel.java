/*
 * Declares feedback submission that passes the token explicitly with content, contact and extra.
 */
package com.valtetor.loveart.ui.model.imodel;

public interface IFeedBackModel {
    void feedBack(String token, String content, String contact, String extra, IModel iModel);
}
