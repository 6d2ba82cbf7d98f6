/*
 * Declares a String success callback and fial, a callback that takes no arguments.
 */
package com.valtetor.loveart.view;

public interface IHeHotView {
    
    void success(String info);
    
    void fial();
}
