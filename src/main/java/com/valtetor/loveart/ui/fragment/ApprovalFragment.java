/*
 * Shows a web page in a WebView wrapped by a LoadSir load layout. The URL comes from one of two
 * sources. If the hosting activity's intent carries a serializable "webShareBean" extra, its URL
 * loads at once. Otherwise an ApprovlPresenter requests data, and its success callback parses the
 * JSON reply, hands the share fields to the hosting ApprovalAactivity, and loads the page URL from
 * the reply.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.HomePageBean1;
import com.valtetor.loveart.event.ApprovalEvent;
import com.valtetor.loveart.ui.activity.ApprovalAactivity;
import com.valtetor.loveart.ui.presenter.IPresenter.IApprovalPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.ApprovlPresenter;
import com.valtetor.loveart.view.IApprovalView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批审数据Fragment
 */
public class ApprovalFragment extends Fragment implements IApprovalView {
    private WebView wv_approval;
    private HomePageBean1.DataBean.SlideImgBean.WebShareBean webShareBean;
    private IApprovalPresenter presenter;
    private LoadService loadService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.approval_fragment, null);
        wv_approval = (WebView) view.findViewById(R.id.wv_approval);
        // register wraps the inflated view, and the wrapper from getLoadLayout is what
        // onCreateView returns, so the fragment's root view is the LoadSir layout rather than the
        // inflated view.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {

            }
        });
        webShareBean = (HomePageBean1.DataBean.SlideImgBean.WebShareBean) getActivity().getIntent().getSerializableExtra("webShareBean");
        // The presenter is only created on this branch, so it stays null when the intent already
        // supplies a webShareBean.
        if (webShareBean == null) {
            presenter = new ApprovlPresenter(this);
            presenter.getData();

        } else {
            // No request is pending on this path, so the success state is shown before the page
            // starts loading.
            loadService.showCallback(SuccessCallback.class);
            loadUrl(webShareBean.getUrl());
        }
        return loadService.getLoadLayout();
    }

    @Override
    public void success(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            // Only code "200" changes the screen. Any other code leaves the load layout as it is
            // and loads nothing. A missing key throws JSONException, which is only printed.
            if ("200".equals(code)) {
                loadService.showCallback(SuccessCallback.class);
                // The cast requires the host to be an ApprovalAactivity. Any other host throws
                // ClassCastException here.
                ApprovalAactivity approvalAactivity = (ApprovalAactivity) getActivity();
                // The event takes data.webShare's url, title, msg and img in that order. The page
                // loaded below comes from data.url, a separate field from webShare.url.
                approvalAactivity.setUserInfo(new ApprovalEvent(object.getJSONObject("data").getJSONObject("webShare").getString("url"),object.getJSONObject("data").getJSONObject("webShare").getString("title"),object.getJSONObject("data").getJSONObject("webShare").getString("msg"),object.getJSONObject("data").getJSONObject("webShare").getString("img")));
                loadUrl(object.getJSONObject("data").getString("url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String url) {
        // JavaScript is switched on before loadUrl so scripts run on the first page as well.
        wv_approval.getSettings().setJavaScriptEnabled(true);
        wv_approval.loadUrl(url);
        // Link navigations are loaded in the same WebView, and returning true marks each one as
        // handled there.
        wv_approval.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }
        });
    }
}
