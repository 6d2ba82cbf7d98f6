/*
 * Declares six String callbacks, among them getDynamic, zaima and sendCommnt, plus a fail method
 * that takes no arguments.
 */
package com.valtetor.loveart.view;

public interface IDynamicDetailView {

    void getDynamic(String info);
    void success(String info);
    void comment(String info);
    void follow(String info);
    void zaima(String info);
    void fail();
    void sendCommnt(String info);
}
