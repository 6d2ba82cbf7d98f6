/*
 * Declares String callbacks comment and success, plus a fail callback with no arguments.
 */
package com.valtetor.loveart.view;

public interface IStudyView {

    void comment(String info);
    void success(String info);
    void fail();
}
