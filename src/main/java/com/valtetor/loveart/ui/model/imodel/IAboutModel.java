/*
 * Declares one fetch that takes only an IModel callback and no request arguments.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 关于model
 */
public interface IAboutModel {
    void getData(IModel iModel);
}
