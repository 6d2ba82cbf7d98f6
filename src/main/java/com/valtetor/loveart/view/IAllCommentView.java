/*
 * Declares four String callbacks and a fail callback that takes no arguments.
 */
package com.valtetor.loveart.view;

public interface IAllCommentView {

    void success(String info);
    void getComment(String info);
    void zambia(String info);
    void sendCommend(String info);
    void fail();

}
