/*
 * Declares a detail fetch, paged comments, sendComments, a uid's paged dynamics and follow. Note
 * that comment takes page before id, while getDynamic takes uid first.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 动态详情
 */
public interface IDynamicDetailModel {
    void getData(String id, IModel iModel);
    void comment(String page, String id, String size, IModel iModel);
    void sendComments(String id, String body, IModel iModel);
    void getDynamic(String uid, String page, String size, IModel iModel);
    void follow(String otherUid, IModel iModel);

}
