/*
 * Declares paged loading that takes the token explicitly along with the page.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 作者关注页面接口
 */
public interface IFollowModel {
    void getData(String token, String page, IModel iModel);
}
