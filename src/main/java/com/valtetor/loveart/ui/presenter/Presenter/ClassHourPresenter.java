/*
 * Serves a lesson list for one course through ClassHourModel. It pages the lessons, collects a
 * single lesson and fetches playback data for a video id. Each call sends the model's raw response
 * string to its own view method: getData, collectionData or playVideo. Failures call nothing on
 * the view.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import com.valtetor.loveart.ui.model.imodel.IClassHourModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.ClassHourModel;
import com.valtetor.loveart.ui.presenter.IPresenter.IClassHourPresenter;
import com.valtetor.loveart.view.IClassHourView;

public class ClassHourPresenter implements IClassHourPresenter {
    private IClassHourView view;
    private IClassHourModel model;
    public ClassHourPresenter(IClassHourView view) {
        this.view = view;
        model = new ClassHourModel();
    }

    /**
     * 获取课时数据
     * @param course_id
     * @param pageNo
     * @param limit
     */
    @Override
    public void getData(String course_id, String pageNo, String limit) {
        // course_id, pageNo and limit stay strings, so any numeric checking is left to the model
        // or the server.
        model.getData(course_id,  pageNo,  limit, new IModel() {
            @Override
            public void success(String response) {
                view.getData(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void collection(String lesson_id) {
        // The reply for collecting a lesson goes to view.collectionData, separate from the list
        // data.
        model.collection(lesson_id, new IModel() {
            @Override
            public void success(String response) {
                view.collectionData(response);
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void playVideo(String vid) {
        // The vid is forwarded as given, and the playback response goes to view.playVideo.
        model.playVideo(vid, new IModel() {
            @Override
            public void success(String response) {
                view.playVideo(response);
            }

            @Override
            public void fail() {

            }
        });
    }


}
