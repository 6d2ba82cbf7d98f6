/*
 * Hosts the service agreement page in a ServiceFragment and lets the user share it to WeChat or
 * QQ. The share fields title, content, url and img are filled only through setUserInfo. The share
 * button opens BottomPullDiaLogs, whose callbacks go to QQ through qqfenXiang or to WeChat through
 * returnBitmap. For WeChat, returnBitmap downloads the image at img on a new thread and keeps it
 * in the bitmap field, then calls qufenXiang, which sends through the api that regToWx registers
 * in initView. QQ results come back through onActivityResult to the Tencent instance and then to
 * the BaseUiListener toasts.
 */
package com.valtetor.loveart.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.dialog.BottomPullDiaLogs;
import com.valtetor.loveart.event.ApprovalEvent;
import com.valtetor.loveart.ui.fragment.ServiceFragment;
import com.valtetor.loveart.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class ServiceActivity extends BaseActivity {
    private TextView tv_approval_title;
    private ImageView iv_base_back;
    private ImageView iv_longtextarticle_share;
    private FragmentManager fragmentManager;
    private ServiceFragment approvalFragment;
    /**
     * App id passed to Tencent.createInstance in qqfenXiang.
     */
    private String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private String content;
    private String url;
    private String img;
    private String title;
    /**
     * Set only by the download thread in returnBitmap, and read by qufenXiang as the source of the
     * WeChat thumbnail.
     */
    private Bitmap bitmap = null;
    private Tencent mTencent;

    /**
     * Creates the WeChat API object on the application context and registers APP_ID. qufenXiang
     * sends through api, so this must run before any share; initView calls it.
     */
    void regToWx() {
        api = WXAPIFactory.createWXAPI(MyApplication.context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_aactivity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_approval_title = (TextView) findViewById(R.id.tv_approval_title);
        iv_longtextarticle_share = (ImageView) findViewById(R.id.iv_longtextarticle_share);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // Reuses a ServiceFragment already in fl_userinfo, such as one the fragment manager
        // restored after recreation. A new one is added only when the container is empty, so no
        // second copy is stacked on top.
        approvalFragment = (ServiceFragment) fragmentManager.findFragmentById(R.id.fl_userinfo);
        if (approvalFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            approvalFragment = new ServiceFragment();
            fragmentTransaction.add(R.id.fl_userinfo, approvalFragment);
            fragmentTransaction.commit();
        }
        regToWx();
        iv_longtextarticle_share.setOnClickListener(this);
        tv_approval_title.setText("服务使用协议");
    }

    /**
     * Copies the four share fields out of the event. Until this is called they stay null, and the
     * WeChat options then do nothing because they check title.
     */
    public void setUserInfo(ApprovalEvent event) {
        content = event.getContent();
        url = event.getUrl();
        img = event.getImg();
        title = event.getTitle();
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.iv_longtextarticle_share:
                //分享的弹出框
                BottomPullDiaLogs diaLog = new BottomPullDiaLogs(this, new BottomPullDiaLogs.CallBack() {
                    @Override
                    public void wxShare() {
                        // The WeChat chat option starts the image download with the tag "wx",
                        // which qufenXiang maps to a chat-session share.
                        if (title != null) {
                            returnBitmap("wx");
                        }
                    }

                    @Override
                    public void qqShare() {
                        //分享到QQ
                        qqfenXiang();
                    }

                    @Override
                    public void qzShare() {
                        // QQ and Qzone take the same path, so both share through shareToQQ with
                        // the same bundle.
                        qqfenXiang();
                    }

                    @Override
                    public void wbShare() {

                    }

                    @Override
                    public void pyqShare() {
                        if (title != null) {
                            returnBitmap("pyq");
                        }
                    }

                    @Override
                    public void collection() {

                    }

                    @Override
                    public void reply() {

                    }

                    @Override
                    public void jubao() {

                    }
                });
                diaLog.show();
                break;
        }
    }

    /**
     * Builds the QQ share bundle from the stored fields and sends it only when the new Tencent
     * instance reports no valid session. BaseUiListener gets the outcome after onActivityResult
     * forwards it.
     */
    public void qqfenXiang() {
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        if (!mTencent.isSessionValid()) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            // The summary is cut to at most 50 characters. For example, content of 80 characters
            // sends its first 50, while null or shorter content is sent as it is.
            if (content != null && content.length() > 50) {
                params.putString("summary", content.substring(0, 50));
            } else {
                params.putString("summary", content);
            }
            params.putString("targetUrl", url);
            params.putString("imageUrl", img);
            mTencent.shareToQQ(ServiceActivity.this, params, new BaseUiListener());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mTencent stays null until a QQ share has been started, so until then no results are
        // forwarded to it.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
           ToastUtils.success("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.error("分享异常");
        }

        @Override
        public void onCancel() {
            ToastUtils.error("分享取消");
        }
    }

    /**
     * Fetches img on a new thread. If the download fails or the stream does not decode to a
     * bitmap, nothing is shared. The finally block closes the stream and the connection either
     * way.
     */
    private void returnBitmap(final String s) {
        new Thread() {
            public void run() {
                URL fileUrl = null;
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    fileUrl = new URL(img);
                    conn = (HttpURLConnection) fileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null) {
                        // The local bitmap hides the field, so the outer instance is named
                        // explicitly to keep the image for qufenXiang.
                        ServiceActivity.this.bitmap = bitmap;
                        qufenXiang(s);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

        }.start();

    }

    /**
     * 微信分享的具体处理类
     */
    public void qufenXiang(String s) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = content;
        ByteArrayOutputStream os1 = new ByteArrayOutputStream();
        // The image is scaled to 150 by 150 pixels and compressed as JPEG at quality 10 to keep
        // the thumbnail bytes small.
        Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 10, os1);
        msg.thumbData = os1.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "loveArt";
        req.message = msg;
        // Any tag other than "wx", which here can only be "pyq", goes to WXSceneTimeline.
        if ("wx".equals(s)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }
}
