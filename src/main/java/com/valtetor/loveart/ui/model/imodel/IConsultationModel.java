/*
 * Declares a single fetch whose only argument is the IModel callback.
 */
package com.valtetor.loveart.ui.model.imodel;

public interface IConsultationModel {
    void getData(IModel iModel);
}
