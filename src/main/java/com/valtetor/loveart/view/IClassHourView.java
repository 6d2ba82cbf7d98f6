/*
 * Declares three String callbacks, getData, collectionData and playVideo, and no failure callback.
 */
package com.valtetor.loveart.view;

public interface IClassHourView {
    
    void getData(String info);
    void collectionData(String info);
    void playVideo(String info);

}
