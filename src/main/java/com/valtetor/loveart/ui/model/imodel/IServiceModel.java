/*
 * Declares a single fetch whose only argument is the IModel callback.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 服务model
 */
public interface IServiceModel {
    void getData(IModel iModel);
}
