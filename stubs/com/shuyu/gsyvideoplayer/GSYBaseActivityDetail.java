// Stand-in for GSYVideoPlayer's GSYBaseActivityDetail (not served by any registry): an activity with a detail-page player.
package com.shuyu.gsyvideoplayer;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Sets up the subclass's player with its options: the full-screen button turns to landscape full screen, and the
 * end of the video leaves it.
 */
public abstract class GSYBaseActivityDetail extends AppCompatActivity implements VideoAllCallBack {
    private OrientationUtils orientationUtils;

    public void initVideo() {
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        orientationUtils.setEnable(getDetailOrientationRotateAuto());
        getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                clickForFullScreen();
            }
        });
    }

    public void initVideoBuilderMode() {
        initVideo();
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(getGSYVideoPlayer());
    }

    public abstract GSYBaseVideoPlayer getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract void clickForFullScreen();

    /**
     * @return whether the player follows the device's rotation
     */
    public abstract boolean getDetailOrientationRotateAuto();

    @Override
    public void onAutoComplete(String url) {
        orientationUtils.backToProtVideo();
        StandardGSYVideoPlayer.backFromWindowFull(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}
