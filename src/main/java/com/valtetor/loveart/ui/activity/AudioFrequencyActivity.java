/*
 * Drives audio playback from a toggle image and a seek bar, using mMediaPlayer, longtime,
 * onClickPause and onClickResume from the base class. Dragging the bar seeks to a percentage of
 * longtime, and each tap on the image flips isStart and calls the pause or resume method.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.valtetor.loveart.R;

public class AudioFrequencyActivity extends BaseActivity {
    private ImageView iv_audiofrequency_start;
    /**
     * Starts false; flipped on every tap of the start image.
     */
    private boolean isStart;
    /**
     * True only between the start and end of a user drag on the seek bar.
     */
    private boolean isChanging = false;
    private SeekBar sb_audiofrequency;

    @Override
    public void initView() {
        iv_audiofrequency_start = findViewById(R.id.iv_audiofrequency_start);
        sb_audiofrequency = findViewById(R.id.sb_audiofrequency);
        sb_audiofrequency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores programmatic progress changes so they do not trigger a seek; with
                // longtime 200000 and progress 25 the seek goes to 50000.
                if(fromUser){
                    mMediaPlayer.seekTo((long) ((Double.valueOf(longtime) * progress) / 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isChanging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isChanging = false;
            }
        });
        iv_audiofrequency_start.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_frequency;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_audiofrequency_start:
                // The first tap sets isStart and calls onClickPause; the next tap clears it, shows
                // the audio_pause image and calls onClickResume.
                if(!isStart){
                    isStart = true;
                    onClickPause();
                }else {
                    isStart = false;
                    Glide.with(this).load(R.mipmap.audio_pause).into(iv_audiofrequency_start);
                    onClickResume();
                }
                break;
        }
    }
}
