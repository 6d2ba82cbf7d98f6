package com.valtetor.loveart.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kingja.loadsir.core.LoadSir;
import com.liulishuo.filedownloader.FileDownloader;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.valtetor.loveart.BuildConfig;
import com.valtetor.loveart.bean.RongEvent;
import com.valtetor.loveart.bean.RongEvent1;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.LoadingCallback;
import com.valtetor.loveart.utils.MediaPlayerUtils;
import com.valtetor.loveart.utils.NoNetCallback;
import com.valtetor.loveart.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * The application: sets up preferences, HTTP (xUtils), the LoadSir state pages, push, chat, crash
 * reports, Weibo and downloads, and holds the app-wide values the screens read.
 */
public class MyApplication extends Application {

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_REDIRECT_URL = "YOUR_WEIBO_REDIRECT_URL";
    private static final String WEIBO_SCOPE = "all";
    public static Context context;
    public static String version;
    /**
     * Whether a network is connected; kept current by a connectivity receiver.
     */
    public static boolean IsNetWork;
    public static MediaPlayerUtils mMediaPlayer;
    /**
     * "1" when the user may give approval to articles.
     */
    public static String approval_article;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        version = BuildConfig.VERSION_NAME;
        SpUtils.init(this);
        x.Ext.init(this);
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new NoNetCallback())
                .commit();
        JPushInterface.init(this);
        RongIM.init(this);
        // The unread chat count drives the badges of MyFragment (RongEvent) and MainActivity (RongEvent1).
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int count) {
                EventBus.getDefault().post(new RongEvent(count));
                EventBus.getDefault().post(new RongEvent1(count));
            }
        });
        // Bugly reports to its own servers as soon as it starts, so it runs only when asked for.
        if (Boolean.getBoolean("loveart.bugly")) {
            CrashReport.initCrashReport(this, BUGLY_APP_ID, false);
        }
        WbSdk.install(this, new AuthInfo(this, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE));
        FileDownloader.setup(this);
        IsNetWork = isConnected();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IsNetWork = isConnected();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
