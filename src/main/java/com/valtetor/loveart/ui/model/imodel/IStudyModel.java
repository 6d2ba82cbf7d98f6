/*
 * Declares a single fetch whose only argument is the IModel callback.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 切磋style
 */
public interface IStudyModel {
    void getData(IModel iModel);
}
