/*
 * Fetches a service page and shows it in a WebView. Creating the view builds a presenter and
 * requests the data at once. On a response with code 200, success sends the share fields url,
 * title, msg and img from data.webShare to the host ServiceActivity, then loads data.url in the
 * WebView with JavaScript on. Any other code and the fail callback leave the view unchanged.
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

import com.valtetor.loveart.R;
import com.valtetor.loveart.event.ApprovalEvent;
import com.valtetor.loveart.ui.activity.ServiceActivity;
import com.valtetor.loveart.ui.presenter.IPresenter.IServicePresenter;
import com.valtetor.loveart.ui.presenter.Presenter.ServicePresenter;
import com.valtetor.loveart.view.IServiceView;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends Fragment implements IServiceView {
    private IServicePresenter presenter;
    private WebView wv_approval;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.approval_fragment,null);
        wv_approval = (WebView) view.findViewById(R.id.wv_approval);
        // The request starts at view creation, so every new view fetches the page again.
        presenter = new ServicePresenter(this);
        presenter.getData();
        return view;
    }

    @Override
    public void success(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if("200".equals(code)){
                // The host activity must be a ServiceActivity, or this cast throws.
                ServiceActivity approvalAactivity = (ServiceActivity) getActivity();
                approvalAactivity.setUserInfo(new ApprovalEvent(object.getJSONObject("data").getJSONObject("webShare").getString("url"),
                        object.getJSONObject("data").getJSONObject("webShare").getString("title"),
                        object.getJSONObject("data").getJSONObject("webShare").getString("msg"),
                        object.getJSONObject("data").getJSONObject("webShare").getString("img")
                ));
                // The page shown is data.url, which is separate from the share link in
                // data.webShare.
                String url  = object.getJSONObject("data").getString("url");
                loadUrl(url);
            }
        } catch (JSONException e) {
            // A missing share field ends here before loadUrl runs, so the page then stays blank.
            e.printStackTrace();
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String url){
        wv_approval.getSettings().setJavaScriptEnabled(true);
        wv_approval.loadUrl(url);
        // Links clicked in the page are loaded in the same WebView; returning true tells it the
        // URL was handled.
        wv_approval.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    @Override
    public void fail() {

    }
}
