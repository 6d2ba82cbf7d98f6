/*
 * Declares a fetch by id and type, paged comments by aid, page and size, and posting a body for an
 * aid.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 展示
 */
public interface IPresentationModel {
    void getData(String id, String type, IModel iModel);
    void getComment(String aid, String page, String size, IModel iModel);
    void comment(String aid, String body, IModel iModel);
}
