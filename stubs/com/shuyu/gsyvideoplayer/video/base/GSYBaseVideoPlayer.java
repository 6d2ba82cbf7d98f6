// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (not served by any registry): a VideoView player with simple controls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Plays its URL through Android's VideoView (MediaPlayer). A top bar holds back button and title, a bottom bar
 * play/pause and full screen; a tap shows or hides them, a horizontal swipe seeks when touch gestures are on.
 * The thumb view covers the video until it plays. Window full screen moves the player over its activity's content;
 * there a lock button hides the controls.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {
    private static GSYBaseVideoPlayer fullPlayer;
    /**
     * Playback goes through the platform VideoView and MediaPlayer, while the library plays
     * through its own player manager, IjkPlayer by default.
     */
    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private String url;
    private float speed = 1;
    private float seekRatio = 1;
    private boolean showPauseCover = true;
    private boolean isTouchWiget;
    private boolean needLockFull;
    private boolean locked;
    private boolean started;
    private boolean pausedByLifecycle;
    private int pausedPosition;
    private LockClickListener lockClickListener;
    private VideoAllCallBack videoAllCallBack;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private float downX;

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topBar = bar(Gravity.TOP);
        backButton = button(topBar, android.R.drawable.ic_menu_revert);
        backButton.setVisibility(GONE);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setVisibility(GONE);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomBar = bar(Gravity.BOTTOM);
        startButton = button(bottomBar, android.R.drawable.ic_media_play);
        bottomBar.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
        fullscreenButton = button(bottomBar, android.R.drawable.ic_menu_zoom);
        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_lock);
        lockButton.setVisibility(GONE);
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pause();
                } else if (started) {
                    play();
                } else {
                    startPlayLogic();
                }
            }
        });
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                lockButton.setAlpha(locked ? 1f : 0.5f);
                topBar.setVisibility(locked ? GONE : VISIBLE);
                bottomBar.setVisibility(locked ? GONE : VISIBLE);
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, locked);
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Speed is read only when a video is prepared, so a later setSpeed call waits for
                // the next video; the library hands a new speed to a playing video at once.
                if (speed != 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed));
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startButton.setImageResource(android.R.drawable.ic_media_play);
                thumbContainer.setVisibility(VISIBLE);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onAutoComplete(url);
                }
            }
        });
    }

    private LinearLayout bar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private ImageView button(LinearLayout bar, int icon) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        bar.addView(button);
        return button;
    }

    /**
     * Sets the video and its title. The video streams through MediaPlayer, so cacheWithPlay changes nothing.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * @param showPauseCover whether the thumb covers the video while paused
     */
    public void setShowPauseCover(boolean showPauseCover) {
        this.showPauseCover = showPauseCover;
    }

    /**
     * @param speed playback speed, applied when the video is prepared (Android 6 and later)
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    /**
     * @param isTouchWiget whether a horizontal swipe over the video seeks
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    /**
     * @param needLockFull whether full screen offers the lock button
     */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    /**
     * @param seekRatio a swipe across the whole player seeks through duration / seekRatio
     */
    public void setSeekRatio(float seekRatio) {
        this.seekRatio = seekRatio;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void startPlayLogic() {
        started = true;
        videoView.setVideoURI(Uri.parse(url));
        play();
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            pausedByLifecycle = true;
            pausedPosition = videoView.getCurrentPosition();
            pause();
        }
    }

    public void onVideoResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            videoView.seekTo(pausedPosition);
            play();
        }
    }

    private void play() {
        videoView.start();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        thumbContainer.setVisibility(GONE);
    }

    private void pause() {
        videoView.pause();
        startButton.setImageResource(android.R.drawable.ic_media_play);
        thumbContainer.setVisibility(showPauseCover ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of the finger acts here: a horizontal move seeks once by its distance and
        // vertical swipes do nothing, whereas the library seeks along the drag and uses vertical
        // swipes for volume and brightness.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                if (isTouchWiget && !locked && videoView.getDuration() > 0) {
                    int target = videoView.getCurrentPosition() + (int) (dx / getWidth() * videoView.getDuration() / seekRatio);
                    videoView.seekTo(Math.max(0, Math.min(target, videoView.getDuration())));
                }
            } else if (locked) {
                lockButton.setVisibility(lockButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
            } else {
                int visibility = bottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
                topBar.setVisibility(visibility);
                bottomBar.setVisibility(visibility);
                lockButton.setVisibility(fullPlayer == this && needLockFull ? visibility : GONE);
            }
        }
        return true;
    }

    /**
     * Shows this player over the whole content of its activity, in full-screen window mode.
     */
    public void startWindowFullscreen() {
        // The library's startWindowFullscreen takes a context plus action-bar and status-bar flags
        // and returns a new player laid over the window; this stub takes no arguments, moves this
        // same player over android.R.id.content and always sets FLAG_FULLSCREEN.
        if (fullPlayer == this) {
            return;
        }
        Activity activity = (Activity) getContext();
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        moveTo((ViewGroup) activity.findViewById(android.R.id.content), -1,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        lockButton.setAlpha(0.5f);
        fullPlayer = this;
    }

    /**
     * Puts the player of this context back in its place if it is in window full screen.
     *
     * @return true if it was in full screen
     */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = fullPlayer;
        if (player == null || player.getContext() != context) {
            return false;
        }
        fullPlayer = null;
        player.moveTo(player.normalParent, player.normalIndex, player.normalParams);
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        player.locked = false;
        player.lockButton.setVisibility(GONE);
        player.topBar.setVisibility(VISIBLE);
        player.bottomBar.setVisibility(VISIBLE);
        return true;
    }

    /**
     * Moves the player to another parent. The VideoView loses its surface on the way, so playback is
     * picked up again at the same position.
     */
    private void moveTo(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        ((ViewGroup) getParent()).removeView(this);
        parent.addView(this, index, params);
        videoView.seekTo(position);
        if (playing) {
            videoView.start();
        }
    }
}
