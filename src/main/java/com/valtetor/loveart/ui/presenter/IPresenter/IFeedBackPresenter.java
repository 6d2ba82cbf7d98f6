/*
 * Declares one feedBack call taking content, mobile, images and type, all as Strings.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IFeedBackPresenter {
    void feedBack(String content, String mobile, String images, String type);
}
