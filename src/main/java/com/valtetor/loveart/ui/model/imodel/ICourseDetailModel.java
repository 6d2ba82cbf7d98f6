/*
 * Declares one detail fetch keyed by an id string.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 课程详情
 */
public interface ICourseDetailModel {
    void getData(String id, IModel iModel);
}
