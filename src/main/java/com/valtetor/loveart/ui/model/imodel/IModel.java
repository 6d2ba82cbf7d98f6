/*
 * The callback type taken as the last argument by every method in the sibling model interfaces.
 * success carries a string, and fail carries nothing.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 数据处理Model层基类接口
 */
public interface IModel {
    void success(String data);
    void fail();
}
