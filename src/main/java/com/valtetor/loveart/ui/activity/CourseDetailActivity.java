/*
 * Course detail screen with a GSY video player above a fragment area. onCreate sets up the window
 * and layout, runs initView and then registers with EventBus. initView asks a
 * CourseDetailPresenter for the course named by the intent's "sid" and chooses the lower fragment
 * from "isPurchased". The player gets no source until a VideoUrlEvent arrives on the main thread:
 * login passes its URL and title to init, which stores them, configures cover, orientation and
 * lock handling, builds the options and starts playback. Fields url and title are shared between
 * init and getGSYVideoOptionBuilder, so the builder only sees a real source after init has stored
 * them.
 */
package com.valtetor.loveart.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtetor.loveart.R;
import com.valtetor.loveart.event.VideoUrlEvent;
import com.valtetor.loveart.ui.fragment.CourseDetailFragment;
import com.valtetor.loveart.ui.fragment.VideoDetailFragment;
import com.valtetor.loveart.ui.presenter.IPresenter.ICourseDetailPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.CourseDetailPresenter;
import com.valtetor.loveart.video.OnTransitionListener;
import com.valtetor.loveart.video.SampleControlVideo;
import com.valtetor.loveart.video.SwitchVideoModel;
import com.valtetor.loveart.view.ICourseDetailView;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailActivity extends GSYBaseActivityDetail implements ICourseDetailView {

    private ICourseDetailPresenter presenter;
    public static final String TRANSITION = "TRANSITION";
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    SampleControlVideo videoPlayer;
    private Transition transition;
    private RelativeLayout arl_coursedetails;
    private FragmentManager fragmentManager;
    private String isPurchased;
    private ImageView iv_coursedetail_back;
    private String lesson_id;
    private String url;
    private String title;
    OrientationUtils orientationUtils;
    private boolean isTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added, which is why this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        if (getSupportActionBar() != null) {

            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_course_detail);
        initView();
        // Registration comes after initView, and login is not a sticky subscriber, so a
        // VideoUrlEvent posted before this line is not received.
        EventBus.getDefault().register(this);

    }

    public void initView() {
        isPurchased = getIntent().getStringExtra("isPurchased");
        videoPlayer = (SampleControlVideo) findViewById(R.id.video_player);
        presenter = new CourseDetailPresenter(this);
        Intent intent = getIntent();
        // sid is null if the extra is missing; the presenter's reply arrives in getData.
        presenter.getData(intent.getStringExtra("sid"));
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // "-1".equals also copes with a null extra. For example, "0" or a missing extra gives
        // CourseDetailFragment, and only "-1" gives VideoDetailFragment.
        if (!"-1".equals(isPurchased)) {
            CourseDetailFragment courseDetailFragment = new CourseDetailFragment();
            fragmentTransaction.add(R.id.fl_course_detail, courseDetailFragment);
            fragmentTransaction.commit();
        } else {
            VideoDetailFragment courseDetailFragment = new VideoDetailFragment();
            fragmentTransaction.add(R.id.fl_course_detail, courseDetailFragment);
            fragmentTransaction.commit();
        }

    }

    private void init(String url, String title) {
        // url and title are stored first because initVideoBuilderMode, called below, reads them
        // through getGSYVideoOptionBuilder.
        this.url = url;
        this.title = title;
        String source1 = url;
        String name = "普通";
        // Both quality entries, "普通" and "清晰", point to the same url.
        SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, source1);

        String source2 = url;
        String name2 = "清晰";
        SwitchVideoModel switchVideoModel2 = new SwitchVideoModel(name2, source2);

        List<SwitchVideoModel> list = new ArrayList();
        list.add(switchVideoModel);
        list.add(switchVideoModel2);


        //设置视频地址和标题
        videoPlayer.setUp(url, true, title);

        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.ic_lanuchers);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.setShowPauseCover(false);
        // Passes a playback speed factor of 2 to the player.
        videoPlayer.setSpeed(2);
        // This builds the player options from the url and title stored above.
        initVideoBuilderMode();
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        // OrientationUtils is created after the options are built; the lock listener and the
        // fullscreen button below both use this instance.
        orientationUtils = new OrientationUtils(this, videoPlayer);

        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // While the screen is locked, orientation handling is disabled; unlocking
                    // enables it again.
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        videoPlayer.setIsTouchWiget(true);

        // initTransition decides whether playback starts at once or after the shared-element
        // transition.
        initTransition();
    }

    /**
     * Each VideoUrlEvent re-runs init, so a later event replaces the source and creates a new
     * OrientationUtils.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程中运行
    public void login(VideoUrlEvent event) {
        init(event.getUrl(), event.getTitle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }


    /**
     * 视频销毁
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in onCreate.
        EventBus.getDefault().unregister(this);


        // orientationUtils stays null if no VideoUrlEvent ever arrived, hence the check.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();

        }
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A fresh builder is made on each call; url and title are null until init has run.
        return new GSYVideoOptionBuilder()
                .setCacheWithPlay(true)
                .setUrl(url)
                .setVideoTitle(title)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returning false tells the base detail activity not to rotate automatically.
        return false;
    }

    @Override
    public void initVideoBuilderMode() {
        // initVideo from the base class runs first; then a builder made from the current fields
        // configures the player and routes its callbacks to this activity.
        initVideo();
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());
    }

    @Override
    public void onBackPressed() {
        // Back first returns orientation to portrait. If the player is in window full-screen,
        // backFromWindowFull leaves it and consumes the press; otherwise the normal back finishes
        // the activity.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void initTransition() {
        // isTransition is only read here and keeps its default false, so the else branch starts
        // playback at once; the transition path also needs API 21.
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        // Playback starts when the shared-element enter transition ends. The listener removes
        // itself so it fires once; with no such transition, false is returned and nothing is
        // attached.
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void getData(String data) {
        // The presenter's course data is only logged under this tag.
        Log.e("12345课程详情", data);
    }
}
