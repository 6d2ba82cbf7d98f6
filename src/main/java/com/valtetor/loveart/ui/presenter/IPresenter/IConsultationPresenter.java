/*
 * Declares a single parameterless, void getData request; results must come back some other way.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface IConsultationPresenter {
    void getData();
}
