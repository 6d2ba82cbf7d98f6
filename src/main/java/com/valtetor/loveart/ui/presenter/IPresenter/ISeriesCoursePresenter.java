/*
 * Declares one getData request keyed by a courseId String.
 */
package com.valtetor.loveart.ui.presenter.IPresenter;

public interface ISeriesCoursePresenter {
    void getData(String courseId);
}
