/*
 * Declares OSS token fetching and two sendDynamic overloads. The longer one adds objs between
 * content and self.
 */
package com.valtetor.loveart.ui.model.imodel;

public interface IOSSTokenModel {
    void sendDynamic(String content, String objs, String self, String pubTime, String temp, IModel iModel);
    void getOSSToken(IModel iModel);
    /**
     * The text-only overload: no images.
     */
    void sendDynamic(String content, String self, String pubTime, String temp, IModel iModel);
}
