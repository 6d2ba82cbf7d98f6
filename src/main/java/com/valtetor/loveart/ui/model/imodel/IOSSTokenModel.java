package com.valtetor.loveart.ui.model.imodel;

public interface IOSSTokenModel {
    void sendDynamic(String content, String objs, String self, String pubTime, String temp, IModel iModel);
    void getOSSToken(IModel iModel);
    /**
     * This overload differs only by videoImg, placed before temp, so argument order matters.
     */
    void sendDynamic(String content, String objs, String self, String pubTime, String videoImg, String temp, IModel iModel);
}
