/*
 * Declares loading by type, id and courseId, plus playVideo and collection calls that each take
 * one id.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IClassHourPresenter {
    void getData(String type, String id, String courseId);
    void playVideo(String id);
    void collection(String classHourId);
}
