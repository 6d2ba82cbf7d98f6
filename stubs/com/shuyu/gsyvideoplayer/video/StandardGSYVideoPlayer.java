// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by any registry): the player with its standard controls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The player as layouts and subclasses use it; the playback and the controls come from GSYBaseVideoPlayer.
 */
public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
