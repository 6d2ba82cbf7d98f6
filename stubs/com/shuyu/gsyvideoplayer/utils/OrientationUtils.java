// Stand-in for GSYVideoPlayer's OrientationUtils (not served by any registry): switches a player between portrait and landscape full screen.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the activity to landscape with the player in window full screen, and back. While enabled it also
 * follows the device when it is turned between portrait and landscape.
 */
public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private final OrientationEventListener listener;
    private int deviceLandscape = -1;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                int landscape = degrees == ORIENTATION_UNKNOWN ? -1
                        : (degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300) ? 1
                        : (degrees <= 30 || degrees >= 330) ? 0 : -1;
                if (landscape != -1 && landscape != deviceLandscape) {
                    if (deviceLandscape != -1 && (landscape == 1) != isLandscape()) {
                        resolveByClick();
                    }
                    deviceLandscape = landscape;
                }
            }
        };
        listener.enable();
    }

    /**
     * Whether to follow the device's rotation.
     */
    public void setEnable(boolean enable) {
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    /**
     * Goes to landscape full screen, or back to portrait from it.
     */
    public void resolveByClick() {
        if (isLandscape()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            GSYBaseVideoPlayer.backFromWindowFull(activity);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            player.startWindowFullscreen();
        }
    }

    /**
     * Turns the activity back to portrait; the caller leaves window full screen itself.
     *
     * @return the milliseconds to let the rotation settle, 0 when already in portrait
     */
    public int backToProtVideo() {
        if (!isLandscape()) {
            return 0;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return 500;
    }

    public void releaseListener() {
        listener.disable();
    }

    private boolean isLandscape() {
        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
