/*
 * Declares three String callbacks, success, collections and play, and no fail method.
 */
package com.valtetor.loveart.view;

public interface IColumnView {
    
    void success(String info);
    void collections(String info);
    void play(String info);
}
