/*
 * Shows a course's HTML introduction in a WebView. onCreateView binds the view first, then creates
 * a presenter with this fragment as its view and asks it for data using the "sid" intent extra.
 * getData, the ICourseDetailView callback, receives the raw JSON string and loads the intro only
 * when its "code" field is "200".
 */
package com.valtetor.loveart.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.CourseDetailBean;
import com.valtetor.loveart.ui.presenter.IPresenter.ICourseDetailPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.CourseDetailPresenter;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.view.ICourseDetailView;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailFragment extends Fragment implements ICourseDetailView{
    private ICourseDetailPresenter presenter;
    private WebView wv_detail;
    private TextView tv_detail_title;
    private CircleImageView civ_detail_img;
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_fragment,null);
        initView(view);
        // Created after initView so wv_detail is already bound when a response reaches getData.
        presenter = new CourseDetailPresenter(this);
        presenter.getData(getActivity().getIntent().getStringExtra("sid"));
        return view;
    }

    public void initView(View view){
        wv_detail = (WebView) view.findViewById(R.id.wv_detail);

    }

    @Override
    public void getData(String response){
        try {
            // The JSON is parsed once just to read "code"; malformed JSON or a missing key throws
            // JSONException, which is only printed, and the WebView keeps its previous content.
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if("200".equals(code)){
                Gson gson = new Gson();
                CourseDetailBean fromJson = gson.fromJson(response, CourseDetailBean.class);
                // With a null base URL, relative links in the HTML have nothing to resolve
                // against; the content is read as UTF-8 HTML.
                wv_detail.loadDataWithBaseURL(null,fromJson.getData().getDetailIntro(),"text/html","UTF-8",null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
