/*
 * Shows a screen that holds an ApprovalFragment and lets the user share a link to WeChat (chat or
 * timeline) or QQ. The four share fields (title, url, img, content) are first filled from the
 * "webShareBean" intent extra in initView, and setUserInfo can overwrite them later from an
 * ApprovalEvent. For WeChat, returnBitmap downloads img on a worker thread and stores the decoded
 * bitmap in a field. The same thread then calls qufenXiang, which builds the request with a
 * thumbnail. QQ sharing passes the image URL straight to the Tencent SDK, and the SDK's result
 * comes back through onActivityResult to BaseUiListener.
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
import com.valtetor.loveart.bean.HomePageBean1;
import com.valtetor.loveart.dialog.BottomPullDiaLogs;
import com.valtetor.loveart.event.ApprovalEvent;
import com.valtetor.loveart.ui.fragment.ApprovalFragment;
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

public class ApprovalAactivity extends BaseActivity {
    private ImageView iv_base_back;
    private FragmentManager fragmentManager;
    private ApprovalFragment approvalFragment;
    private TextView tv_approval_title;
    /**
     * Read from the intent in initView; when it is null the screen shows the rules title and the
     * share fields stay null.
     */
    private HomePageBean1.DataBean.SlideImgBean.WebShareBean webShareBean;
    private ImageView iv_longtextarticle_share;

    /**
     * Builds api from the application context and registers APP_ID; initView calls it before any
     * share click, because qufenXiang dereferences api.
     */
    void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(MyApplication.context, APP_ID, true);
        //将该app注册到微信
        api.registerApp(APP_ID);
    }
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;
    /**
     * Share payload, null until initView or setUserInfo sets it; later values replace earlier
     * ones.
     */
    private String url,img,title,content;
    /**
     * Kept in a field so onActivityResult can hand QQ results back to the same instance.
     */
    private Tencent mTencent;
    private String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Written by the download thread in returnBitmap and read by qufenXiang on that same thread.
     */
    private Bitmap bitmap = null;

    @Override
    public void initView() {
        tv_approval_title = findViewById(R.id.tv_approval_title);
        webShareBean = (HomePageBean1.DataBean.SlideImgBean.WebShareBean) getIntent().getSerializableExtra("webShareBean");
        iv_longtextarticle_share = findViewById(R.id.iv_longtextarticle_share);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // Reuses a fragment already in the container, for example after the activity is recreated,
        // so a second copy is not added.
        approvalFragment = (ApprovalFragment) fragmentManager.findFragmentById(R.id.fl_userinfo);
        if (approvalFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            approvalFragment = new ApprovalFragment();
            fragmentTransaction.add(R.id.fl_userinfo,approvalFragment);
            fragmentTransaction.commit();
        }
        regToWx();
        iv_longtextarticle_share.setOnClickListener(this);
        if (webShareBean != null){
            tv_approval_title.setText("详情");
            title = webShareBean.getTitle();
            img = webShareBean.getImg();
            url = webShareBean.getUrl();
            content = webShareBean.getMsg();
        }else {
            tv_approval_title.setText("超能量规则");
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_aactivity;
    }

    /**
     * Overwrites all four share fields, even with nulls, so a later share uses the event's values
     * instead of the intent's.
     */
    public void setUserInfo(ApprovalEvent approvalEvent) {
        String content = approvalEvent.getContent();
        String url = approvalEvent.getUrl();
        String img = approvalEvent.getImg();
        String title = approvalEvent.getTitle();
        this.content = content;
        this.url = url;
        this.img = img;
        this.title = title;
    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()){
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.iv_longtextarticle_share:
                // Only the WeChat, timeline, QQ and QZone callbacks act, and QZone takes the same
                // path as QQ.
                BottomPullDiaLogs bottomPullDiaLogs = new BottomPullDiaLogs(this, new BottomPullDiaLogs.CallBack() {
                    @Override
                    public void collection() {

                    }

                    @Override
                    public void reply() {

                    }

                    @Override
                    public void wxShare() {
                        // Without a title nothing is downloaded and no WeChat request is sent.
                        if(title !=null)
                            returnBitmap("wx");
                    }

                    @Override
                    public void qqShare() {
                        qqfenXiang();
                    }

                    @Override
                    public void qzShare() {

                        qqfenXiang();
                    }

                    @Override
                    public void pyqShare() {
                        if(title !=null)
                            returnBitmap("pyq");

                    }

                    @Override
                    public void wbShare() {

                    }

                    @Override
                    public void jubao() {

                    }
                });
                bottomPullDiaLogs.show();
                break;
        }
    }

    public void qqfenXiang(){
        // A new instance is created on every QQ share and replaces the previous one in mTencent.
        mTencent = Tencent.createInstance(QQ_APP_ID, this.getApplicationContext());
        if(!mTencent.isSessionValid()){
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title",title );
            // summary is limited to the first 50 characters of the content
            if(content != null && content.length() > 50){
                params.putString("summary",content.substring(0,50));
            }else {
                params.putString("summary",content);
            }
            params.putString("targetUrl",url);
            params.putString("imageUrl",img);
            mTencent.shareToQQ(this,params,new BaseUiListener());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null until a QQ share has started, so results from other requests are not
        // forwarded.
        if(mTencent != null){
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns the SDK's three outcomes into success, error or cancel toasts.
     */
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
     * Runs the network read off the UI thread; string is "wx" or "pyq" and is passed through to
     * choose the WeChat scene.
     */
    private void returnBitmap(final String string) {

        new Thread() {
            public void run() {
                try {
                    URL fileUrl = new URL(img);
                    HttpURLConnection conn = (HttpURLConnection) fileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    try {
                        // If decoding fails this may be null, and qufenXiang then sends the
                        // message without a thumbnail.
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        ApprovalAactivity.this.bitmap = bitmap;

                        // Called on the worker thread after the bitmap field is set, so the
                        // thumbnail matches this download.
                        qufenXiang(string);
                    } finally {
                        // The stream is closed after the request has been sent or has failed.
                        is.close();
                        conn.disconnect();
                    }

                } catch (IOException e) {
                    // A connection or read failure is only printed, so the share is silently
                    // skipped.
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * Wraps url in a webpage object and attaches title, content and an optional thumbnail before
     * sending through api.
     */
    public void qufenXiang(String wx){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;

        msg.description = content;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            // Shrinks to 150x150 and encodes as JPEG at quality 10 to keep thumbData small.
            Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 10, baos);
            msg.thumbData = baos.toByteArray();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = "loveArt";

        req.message = msg;
        // Only "wx" goes to a chat session; any other value, such as "pyq", posts to the timeline.
        if("wx".equals(wx)){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
    }

}
