/*
 * Declares one sendDynamic whose last string argument is videoImg.
 */
package com.valtetor.loveart.ui.model.imodel;

/**
 * Description: 发布动态
 */
public interface ISendDynamicModel {
    void sendDynamic(String content, String objs, String self, String pubTime, String videoImg, IModel iModel);
}
