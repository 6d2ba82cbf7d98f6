/*
 * Declares four String callbacks, getData, replyComment, collections and comment, and no fail
 * method.
 */
package com.valtetor.loveart.view;

public interface ICommunicationView {
    void getData(String info);
    void replyComment(String info);
    void collections(String info);
    void comment(String info);
}
