// Stand-in for GSYVideoPlayer's VideoAllCallBack (not served by any registry): playback events a player reports.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Told when a player has played its video to the end.
 */
public interface VideoAllCallBack {
    void onAutoComplete(String url);
}
