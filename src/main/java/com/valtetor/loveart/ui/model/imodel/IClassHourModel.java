/*
 * Declares paged loading by id, page and size, plus collection and playVideo, each by id alone.
 */
package com.valtetor.loveart.ui.model.imodel;

public interface IClassHourModel {
    void getData(String id, String page, String size, IModel iModel);
    void collection(String id, IModel iModel);
    void playVideo(String id, IModel iModel);
}
