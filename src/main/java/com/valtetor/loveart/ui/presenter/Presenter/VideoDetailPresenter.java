/*
 * Serves a view keyed by lesson_id. Lesson details, paged comments, collecting the lesson and
 * collecting by sid go through a VideoDetailModel, and playback for a vid goes through a
 * ClassHourModel. Every success string is passed unchanged to the matching view method, and each
 * call creates a fresh IModel callback.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IClassHourModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IVideoDetailMode;
import com.valtetor.loveart.ui.model.models.ClassHourModel;
import com.valtetor.loveart.ui.model.models.VideoDetailModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IVideoDetailPresenter;
import com.valtetor.loveart.view.IVideoDetailView;

public class VideoDetailPresenter implements IVideoDetailPresenter {
    private IVideoDetailView view;
    private IVideoDetailMode model;
    /**
     * Used only by playVideo, which takes a vid rather than a lesson_id.
     */
    private IClassHourModel models;

    public VideoDetailPresenter(IVideoDetailView view) {
        this.view = view;
        this.model = new VideoDetailModel();
        this.models = new ClassHourModel();
    }

    @Override
    public void getData(String lesson_id) {

        model.getData(lesson_id, new IModel() {
            @Override
            public void success(String data) {
                view.success(data);
            }

            @Override
            public void fail() {

            }
        });


    }

    @Override
    public void courseComment(String lesson_id, String page, String sort) {
        // page and sort are forwarded as strings, and the presenter applies no defaults to either.
        model.courseComment(lesson_id, page, sort, new IModel() {
            @Override
            public void success(String data) {
                view.courseComment(data);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void collection(String lesson_id) {
        // The result goes to the view's collections method (plural), not to a method named
        // collection.
        model.collection(lesson_id, new IModel() {
            @Override
            public void success(String data) {
                view.collections(data);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void collectionComment(String sid) {
        // Keyed by sid rather than lesson_id, and reports through collectionComment.
        model.collectionComment(sid, new IModel() {
            @Override
            public void success(String data) {
                view.collectionComment(data);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void playVideo(String vid) {
        // The only request that goes to models rather than model.
        models.playVideo(vid, new IModel() {
            @Override
            public void success(String data) {
                view.playVideo(data);
            }

            @Override
            public void fail() {

            }
        });
    }
}
