/*
 * Declares a single fetch whose only argument is the IModel callback.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 审核页面接口
 */
public interface IApprovalModel {
    void getData(IModel iModel);
}
