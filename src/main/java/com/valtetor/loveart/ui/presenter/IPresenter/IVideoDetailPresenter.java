/*
 * Declares video playback, a detail load, two collection calls, and posting a course comment with
 * an optional reply target.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IVideoDetailPresenter {
    void playVideo(String classHourId);
    void collection(String videoId);
    void getData(String videoId);
    void collectionComment(String courseId);
    void courseComment(String courseId, String message, String replyId);
}
