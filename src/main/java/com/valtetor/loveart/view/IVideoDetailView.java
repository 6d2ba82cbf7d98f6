/*
 * Declares five String callbacks, among them courseComment and collectionComment, plus an
 * argument-less fail.
 */
package com.valtetor.loveart.view;

public interface IVideoDetailView {

    void success(String info);
    void playVideo(String info);
    void collections(String info);
    void courseComment(String info);
    void collectionComment(String info);
    void fail();
}
