/*
 * Declares six String callbacks, among them zamias and sendComment, plus a fail method that takes
 * no arguments.
 */
package com.valtetor.loveart.view;

public interface IPresentationView {
    
    void success(String info);
    void play(String info);
    void send(String info);
    void comment(String info);
    void zamias(String info);
    void sendComment(String info);
    void fail();
}
