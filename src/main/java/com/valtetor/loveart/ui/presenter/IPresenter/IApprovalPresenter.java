/*
 * Declares a single parameterless, void getData request, with no way to return data directly.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IApprovalPresenter {
    void getData();
}
