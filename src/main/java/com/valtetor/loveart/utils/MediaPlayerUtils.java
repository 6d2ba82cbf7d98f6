package com.valtetor.loveart.utils;

import android.media.MediaPlayer;

/**
 * The app's audio player: a MediaPlayer that also seeks to a position given as a long, in ms.
 */
public class MediaPlayerUtils extends MediaPlayer {

    public void seekTo(long msec) {
        seekTo((int) msec);
    }
}
