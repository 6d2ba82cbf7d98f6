/*
 * Declares a fetch, collection and collectionComment by id, plus paged courseComment by id, page
 * and size.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 视频课程model
 */
public interface IVideoDetailMode {
    void getData(String id, IModel iModel);
    void collection(String id, IModel iModel);
    void collectionComment(String id, IModel iModel);
    void courseComment(String id, String page, String size, IModel iModel);

}
