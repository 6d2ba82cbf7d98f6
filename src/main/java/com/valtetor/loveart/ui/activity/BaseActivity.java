package com.valtetor.loveart.ui.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.ColumnBean;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.utils.MediaPlayerUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), runs initView then initData, and
 * registers a screen that has @Subscribe methods with EventBus for its lifetime. It also holds the
 * audio player that the screens and their fragments share with MyApplication.mMediaPlayer: one
 * player for the whole app, so starting an item stops the one before.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public MediaPlayerUtils mMediaPlayer = MyApplication.mMediaPlayer;
    /**
     * Length of the current item in ms, as text ("" when unknown).
     */
    public String longtime;
    public String mAudioPath;
    private PhoneStateListener phoneStateListener;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData(savedInstanceState);
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus refuses a subscriber class without any @Subscribe method.
     */
    private boolean hasSubscriber() {
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // A player that is no longer the shared one (ColumnActivity drops it on leaving) stops here.
        if (mMediaPlayer != null && mMediaPlayer != MyApplication.mMediaPlayer) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Plays url (a remote address or a local file) on the shared player. The loading dialog shown
     * before the play request closes. When a "column" item finishes, an AutoUtils event asks
     * ColumnActivity for the next one.
     */
    public void prepare(String url, List<ColumnBean.DataBean.ResultListBean> list, String type, String duration) {
        LoadingDialog.cancleLog();
        longtime = duration;
        if (MyApplication.mMediaPlayer == null) {
            MyApplication.mMediaPlayer = new MediaPlayerUtils();
        }
        mMediaPlayer = MyApplication.mMediaPlayer;
        final boolean column = "column".equals(type);
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (column) {
                        EventBus.getDefault().post(new AutoUtils());
                    }
                }
            });
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.error("播放失败");
        }
    }

    /**
     * Pauses the player while a call rings or is taken.
     */
    public void startTelephonyListener() {
        if (phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    if (state != TelephonyManager.CALL_STATE_IDLE) {
                        onClickPause();
                    }
                }
            };
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void onClickPause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void onClickResume() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }
}
