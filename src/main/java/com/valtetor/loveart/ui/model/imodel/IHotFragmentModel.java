/*
 * Declares paged loading plus five actions on a dynamic id. like adds contentInfo, collection and
 * pullBlack add a type, and follow and jubao take the id alone.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: hotfragment的Model层接口
 */
public interface IHotFragmentModel {
    void getData(String page, IModel iModel);
    void like(String dynamicId, String contentInfo, IModel iModel);
    void collection(String dynamicId, String type,IModel iModel);
    void follow(String danamicId, IModel iModel);
    void pullBlack(String dynamicId, String type, IModel iModel);
    void jubao(String dynamicId, IModel iModel);
}
