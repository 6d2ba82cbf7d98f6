/*
 * Declares paged loading whose arguments come in the order page, type, size.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 干货
 */
public interface IDriedFoodModel {
    void getData(String page, String type, String size, IModel iModel);
}
