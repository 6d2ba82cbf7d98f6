/*
 * Declares publishing a dynamic post, with or without a video argument, plus a parameterless
 * getOSSToken request.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IOSSTokenPresenter {
    void sendDynamic(String userId, String content, String categoryId, String images);
    /**
     * This overload is chosen by argument count, five Strings instead of four, and adds the video
     * value.
     */
    void sendDynamic(String userId, String content, String categoryId, String images, String video);

    void getOSSToken();
}
