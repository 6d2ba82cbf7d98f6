/*
 * Declares a single callback, getData, which receives a String, and no failure callback.
 */
package com.valtetor.loveart.view;

public interface IFollowsView {
    
    void getData(String info);
}
