/*
 * Loads the page named by the "weburl" intent extra into a WebView with JavaScript on and
 * wide-viewport overview scaling. A progress bar follows the load, and the header text is replaced
 * by each page title the WebView reports. Only the back arrow responds to taps, and it closes the
 * screen.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtetor.loveart.R;

import org.jetbrains.annotations.NotNull;

public class Webview1Activity extends BaseActivity{

    private WebView web_v;
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private ProgressBar pg1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        iv_base_back = findViewById(R.id.iv_base_back);
        web_v = findViewById(R.id.web_v);
        pg1 = findViewById(R.id.progressBar1);
        iv_base_back.setOnClickListener(this);
        tv_base_title = findViewById(R.id.tv_base_title);
        tv_base_title.setOnClickListener(this);
        // The URL is passed to loadUrl as it is and logged first, with no check for null or an
        // empty string.
        String weburl = getIntent().getStringExtra("weburl");
        Log.e("webview", "initView: "+weburl );
        WebSettings webSetting = web_v.getSettings();
				 /* web_v 是WebView主键id */
        // 设置与Js交互的权限
        webSetting.setJavaScriptEnabled(true);

				 /*设置自适应屏幕，两者合用*/
        webSetting.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // A WebView keeps one chrome client, so the custom client set after loadUrl replaces this
        // plain one. The progress and title callbacks that arrive after that point go to the
        // custom client.
        web_v.setWebChromeClient(new WebChromeClient());
        web_v.setWebViewClient(new WebViewClient());
        web_v.loadUrl(weburl);
        web_v.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 counts as loaded and hides the bar. Any other value, for example 40, shows
                // the bar and sets it to 40.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pg1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pg1.setProgress(newProgress);//设置进度值
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each reported title overwrites the header text, including a title that arrives
                // after a later link.
                tv_base_title.setText(title);
            }
        });
    }

    /**
     * The title view is also registered with this listener, but no case handles it, so tapping the
     * title does nothing.
     */
    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()){
            case R.id.iv_base_back:
                finish();
                break;
        }
    }

}
