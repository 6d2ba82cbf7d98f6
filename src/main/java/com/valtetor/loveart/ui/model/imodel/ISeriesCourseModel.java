/*
 * Declares one fetch keyed by an id string.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 系列课程
 */
public interface ISeriesCourseModel {
    void getData(String id, IModel iModel);
}
