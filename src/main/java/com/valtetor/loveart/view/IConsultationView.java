/*
 * Declares a String success callback and a fail callback that takes no arguments.
 */
package com.valtetor.loveart.view;

public interface IConsultationView {

    void success(String info);

    void fail();
}
