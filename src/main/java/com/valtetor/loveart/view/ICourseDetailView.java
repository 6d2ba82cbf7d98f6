/*
 * Declares one callback, getData, which receives a String, and no failure callback.
 */
package com.valtetor.loveart.view;

public interface ICourseDetailView {
    void getData(String info);
    
}
