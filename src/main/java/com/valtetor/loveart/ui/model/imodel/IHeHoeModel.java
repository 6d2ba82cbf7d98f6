/*
 * Declares one paged load keyed by page and type.
 */
package com.valtetor.loveart.ui.model.imodel;

public interface IHeHoeModel {
    void getData(String page, String type, IModel iModel);
}
