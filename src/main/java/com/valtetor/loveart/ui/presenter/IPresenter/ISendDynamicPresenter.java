/*
 * Declares publishing a dynamic post in one call, with the token passed last.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ISendDynamicPresenter {
    void sendDynamic(String user_id, String content, String category_id, String images, String token);
}
