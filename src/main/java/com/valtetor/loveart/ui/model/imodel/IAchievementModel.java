/*
 * Declares a single fetch whose only argument is the IModel callback.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 答对定级题数页面
 */
public interface IAchievementModel {
    void getData(IModel iModel);
}
