/*
 * Shows one post's detail and its paged comment list, and handles liking comments, following the
 * author, replying to and deleting comments, and changing the comment sort order. onCreateView
 * creates the presenter, asks it for the post and for page 1 of comments, and wraps the view in a
 * LoadSir layout. The IDynamicDetailView callbacks (success, getDynamic, zaima, comment,
 * sendCommnt, follow) each receive a raw JSON body, and only act when its code field is "200".
 * Several fields are shared between the pull listeners, the callbacks and the menus: page, sort,
 * has_next_page, the reply target sid, the liked-row position and resultListBeans. Each reload
 * sends the current page and sort, and setAdapter uses page to decide whether the reply replaces
 * the list or extends it.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.DynamicDetailAdapter;
import com.valtetor.loveart.adapter.ImageAdapter;
import com.valtetor.loveart.bean.DeleteBean;
import com.valtetor.loveart.bean.DynamicDetailListBean;
import com.valtetor.loveart.bean.DynamicDetaillongBean;
import com.valtetor.loveart.bean.MyUserActionStandard;
import com.valtetor.loveart.bean.VideoBean;
import com.valtetor.loveart.dialog.SortDiaLog;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IDynamicDetailPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.DynamicDetailPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.PopupList;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.TimeUtil;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.utils.tokenUtils;
import com.valtetor.loveart.view.IDynamicDetailView;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implementing DynamicDetailAdapter.CallBack routes each row's like tap to like(); the
 * OnClickListener serves the send button, the sort bar, the author avatar, the follow button and
 * the long-article cover.
 */
public class DynamicDetaillongFragment extends Fragment implements IDynamicDetailView, DynamicDetailAdapter.CallBack, View.OnClickListener {
    private ListView lv_dynamicdetail;
    private LoadService loadService;
    private IDynamicDetailPresenter presenter;
    private CircleImageView civ_hotimage, civ_hot_imgs;
    private TextView tv_hot_content, tv_hot_nickname, tv_hot_time, tv_presentation_send, tv_longarticle_title;
    private PullToRefreshLayout ptr_dynamicdetail;
    private ImageView iv_follow, iv_baseselected_approval, user_identification, iv_longarticle_img;
    private EditText et_presentation_comment;
    /**
     * The image URLs of the post. ImageAdapter is given this same list, so adding to it and then
     * calling notifyDataSetChanged refreshes the grid.
     */
    private List<String> imgUrl = new ArrayList<>();
    /**
     * The comment page to request next. It is reset to 1 on refresh, resort, send and delete, and
     * is raised only by load-more while has_next_page is 1.
     */
    private int page = 1;
    private DynamicDetailAdapter adapters;
    /**
     * The sort value sent with every comment request; "2" until the sort dialog picks another.
     */
    private String sort = "2";
    private AutoLinearLayout all_accordingheat;
    private List<DynamicDetailListBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Copied from data.has_next_page on each comment reply; load-more only asks for another page
     * when it equals 1.
     */
    private int has_next_page;
    /**
     * position is the row whose like request is in flight, read back in zaima; authorSid is the
     * post author's id, used for follow and for choosing long-press menu items.
     */
    private int position, authorSid;
    /**
     * The id of the comment being replied to. When it is empty, the send button posts a top-level
     * comment on the post instead of a reply.
     */
    private String sid = "";
    /**
     * The post id taken from the detail reply. It is used by the send button and by the
     * post-comment reloads instead of the intent extra.
     */
    private int sid1;
    private DynamicDetaillongBean.DataBean.AttachBean.ArticleBean article;
    /**
     * The id of the post's article, passed on when the article cover is tapped.
     */
    private int articlesid;
    private TextView tv_longtextarticle_comment, tv_longtextarticle_zamia;
    private DynamicDetaillongBean bean;
    private JCVideoPlayerStandard jc_video;
    private AutoLinearLayout all_dynamic_detail;
    private AutoRelativeLayout arl_longtext;
    private AutoRelativeLayout arl_selectedtwo;
    private DynamicDetaillongBean.DataBean.AttachBean.VideoBean video;
    private String fileURL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, because LoadSir re-hosts the view below and the
        // fragment returns LoadSir's wrapper layout rather than this view.
        View view = inflater.inflate(R.layout.dynamicdetail_fragment, null);
        initView(view);
        presenter = new DynamicDetailPresenter(this);
        // Both requests use the "sid" extra of the hosting activity's intent, so this fragment
        // only works inside an activity started with that extra.
        presenter.getData(getActivity().getIntent().getStringExtra("sid"));
        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "",sort);
        // register wraps the view so that showCallback can swap in the success, error or empty
        // states later; the reload listener is empty, so tapping a state view does nothing.
        loadService = LoadSir.getDefault().register(view, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        jc_video = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
        all_accordingheat = (AutoLinearLayout) view.findViewById(R.id.all_accordingheat);
        ptr_dynamicdetail = (PullToRefreshLayout) view.findViewById(R.id.ptr_dynamicdetail);
        iv_follow = (ImageView) view.findViewById(R.id.iv_follow);
        user_identification = (ImageView) view.findViewById(R.id.user_identification);
        et_presentation_comment = (EditText) view.findViewById(R.id.et_presentation_comment);
        tv_presentation_send = (TextView) view.findViewById(R.id.tv_presentation_send);
        all_dynamic_detail = (AutoLinearLayout) view.findViewById(R.id.all_dynamic_detail);
        arl_longtext = (AutoRelativeLayout) view.findViewById(R.id.arl_longtext);
        lv_dynamicdetail = (ListView) view.findViewById(R.id.lv_dynamicdetail);
        arl_selectedtwo = (AutoRelativeLayout) view.findViewById(R.id.arl_selectedtwo);
        tv_longtextarticle_comment = (TextView) view.findViewById(R.id.tv_longtextarticle_comment);
        tv_longtextarticle_zamia = (TextView) view.findViewById(R.id.tv_longtextarticle_zamia);
        // Both the comment list and the detail block are forced visible, whatever the layout sets
        // by default.
        lv_dynamicdetail.setVisibility(View.VISIBLE);
        all_dynamic_detail.setVisibility(View.VISIBLE);
        tv_hot_content = (TextView) view.findViewById(R.id.tv_hot_content);
        iv_follow = (ImageView) view.findViewById(R.id.iv_follow);
        iv_baseselected_approval = (ImageView) view.findViewById(R.id.iv_baseselected_approval);
        tv_hot_time = (TextView) view.findViewById(R.id.tv_hot_time);
        civ_hot_imgs = (CircleImageView) view.findViewById(R.id.civ_hot_imgs);
        tv_hot_nickname = (TextView) view.findViewById(R.id.tv_hot_nickname);
        civ_hotimage = (CircleImageView) view.findViewById(R.id.civ_hotimage);
        gv_hot = (GridView) view.findViewById(R.id.gv_hot);
        iv_longarticle_img = (ImageView) view.findViewById(R.id.iv_longarticle_img);
        tv_longarticle_title = (TextView) view.findViewById(R.id.tv_longarticle_title);
        iv_longarticle_img.setOnClickListener(this);
        iv_follow.setOnClickListener(this);
        civ_hotimage.setOnClickListener(this);
        tv_presentation_send.setOnClickListener(this);

        // Refresh and load-more both wait one second through a Handler before querying; the
        // getActivity check drops the call if the fragment has been detached in the meantime.
        ptr_dynamicdetail.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            @SuppressLint("HandlerLeak")
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Resetting to page 1 makes setAdapter clear and refill resultListBeans
                        // instead of appending, and makes getDynamic finish the refresh rather
                        // than load-more.
                        page = 1;
                        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "",sort);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            @SuppressLint("HandlerLeak")
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // has_next_page comes from the last reply. At 0 no request is made and the
                        // footer is closed at once with the same status 1 that getDynamic uses for
                        // an empty page.
                        if (1 == has_next_page) {
                            page++;
                            presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "",sort);
                        } else {
                            pullToRefreshLayout.loadmoreFinish(1);
                        }
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });

        all_accordingheat.setOnClickListener(this);
    }

    @Override
    public void success(String body) {
        try {
            Log.e("动态详情", body.toString());
            JSONObject object = new JSONObject(body);
            String code = object.getString("code");
            // Code "200" shows the success state, stores the ids and fills the header; "30004"
            // shows the error state; any other code shows the empty state.
            if ("200".equals(code)) {
                loadService.showCallback(SuccessCallback.class);
                Gson gson = new Gson();
                DynamicDetaillongBean bean = gson.fromJson(body, DynamicDetaillongBean.class);
                // sid1 and authorSid are stored before setInfo, because later posting, reloading,
                // following and the long-press menu all read them.
                sid1 = bean.getData().getSid();
                //获取动态作者的sid
                authorSid = bean.getData().getAuthor().getSid();
                setInfo(bean);
            } else if ("30004".equals(code)) {
                ToastUtils.oo("请点击重试");
                loadService.showCallback(ErrorCallback.class);
                // When the user is not logged in, a fresh token is fetched through
                // tokenUtils.getToken, so that a retry can succeed.
                Boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (!isLogin) {
                    tokenUtils.getToken();
                }
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置头像等信息
    public void setInfo(DynamicDetaillongBean bean) {
        // The bean is kept so that onClick can read the author's id when the avatar or article
        // cover is tapped.
        this.bean = bean;
        article = bean.getData().getAttach().getArticle();
        video = bean.getData().getAttach().getVideo();
        final long createDt = bean.getData().getCreateDt();
        tv_hot_time.setText(TimeUtil.getTimeFormatText(createDt));
        Glide.with(getActivity()).load(bean.getData().getAuthor().getAvatarUrl()).into(civ_hotimage);
        // article.getSid() is read for every template, so the reply must carry an attach.article
        // object even when the post is not a long article.
        articlesid = article.getSid();
        tv_longtextarticle_comment.setText("评论:" + bean.getData().getComments());
        tv_longtextarticle_zamia.setText("点赞:" + bean.getData().getLikeds());
        //获取图片列表集合 data/attach/img_list
        for (int j = 0; j < bean.getData().getAttach().getImgList().size(); j++) {
            imgUrl.add(bean.getData().getAttach().getImgList().get(j));
        }
        // tplId selects the layout. 1 shows text only, 2 adds the image grid, 3 adds the
        // long-article card, and 4 adds the video block, which needs a second request. Every
        // branch shows tv_hot_content, and any other value leaves the visibilities unchanged.
        if (1 == bean.getData().getTplId()) {
            tv_hot_content.setVisibility(View.VISIBLE);
            arl_selectedtwo.setVisibility(View.GONE);
            arl_longtext.setVisibility(View.GONE);
            gv_hot.setVisibility(View.GONE);
            tv_hot_content.setText(bean.getData().getMsg());
        } else if (2 == bean.getData().getTplId()) {
            tv_hot_content.setVisibility(View.VISIBLE);
            gv_hot.setVisibility(View.VISIBLE);
            arl_longtext.setVisibility(View.GONE);
            arl_selectedtwo.setVisibility(View.GONE);
            tv_hot_content.setText(bean.getData().getMsg());
            // The grid adapter is made once over imgUrl; on later calls only notifyDataSetChanged
            // is needed, because the list object is the same.
            if (adapter == null) {
                adapter = new ImageAdapter(getActivity(), imgUrl);
                gv_hot.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (3 == bean.getData().getTplId()) {
            tv_hot_content.setVisibility(View.VISIBLE);
            arl_longtext.setVisibility(View.VISIBLE);
            arl_selectedtwo.setVisibility(View.GONE);
            gv_hot.setVisibility(View.GONE);
            tv_hot_content.setText(bean.getData().getMsg());
            tv_longarticle_title.setText(article.getTitle());
            // The launcher mipmap is shown while the cover loads and also when it fails to load.
            Glide.with(this).load(article.getCoverImg())
                    .placeholder(R.mipmap.ic_lanuchers)
                    .error(R.mipmap.ic_lanuchers)
                    .into(iv_longarticle_img);
        } else if (4 == bean.getData().getTplId()) {
            tv_hot_content.setVisibility(View.VISIBLE);
            arl_selectedtwo.setVisibility(View.VISIBLE);
            gv_hot.setVisibility(View.GONE);
            arl_longtext.setVisibility(View.GONE);
            tv_hot_content.setText(bean.getData().getMsg());
            //这是视频
            RequestParams params = new RequestParams(GlobalConstants.SELECTEDVIDEO);
            params.addBodyParameter("vid", video.getVid());
            params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
            // The sign header is the MD5 (MD5Util) of ComUtils.getSortRequestString applied to the
            // two "key=value" strings, followed by GlobalConstants.SIGNCODE. quest builds its
            // header the same way from comment_id and access_token.
            params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("vid=" + video.getVid(),
                    "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
            RequestData.postRequest(params, new RequestData.Callback() {
                @Override
                public void requestData(String body) {
                    try {
                        JSONObject object = new JSONObject(body);
                        String code = object.getString("code");
                        if ("200".equals(code)) {
                            Gson gson = new Gson();
                            VideoBean videoBean = gson.fromJson(body, VideoBean.class);
                            //获取视频地址
                            fileURL = videoBean.getData().getFileURL();
                            // The player is set up only after the video reply returns code 200; on
                            // any other code or a failed request, jc_video stays unconfigured.
                            jc_video.setUp(fileURL, 0, "");
                            //获取视频图片
                            Picasso.with(getActivity()).load(video.getCoverImg()).into(jc_video.thumbImageView);
                            JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestFail() {

                }
            });
        }
        //关注
        if (1 == bean.getData().getAuthor().getIsFollow()) {
            iv_follow.setVisibility(View.GONE);
            Glide.with(getActivity()).load(R.mipmap.button_follow_pre).into(iv_follow);
        } else {
            iv_follow.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.button_follow_n).into(iv_follow);
        }

        //昵称
        tv_hot_nickname.setText(bean.getData().getAuthor().getNickName());

        //昵称等级图标
        if ("approval-2".equals(bean.getData().getAuthor().getBadges().getNick_r())) {
            iv_baseselected_approval.setVisibility(View.VISIBLE);
            iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        } else if ("approval-3".equals(bean.getData().getAuthor().getBadges().getNick_r())) {
            iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            iv_baseselected_approval.setVisibility(View.VISIBLE);
        } else if ("approval-4".equals(bean.getData().getAuthor().getBadges().getNick_r())) {
            iv_baseselected_approval.setVisibility(View.VISIBLE);
            iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        } else if ("approval-5".equals(bean.getData().getAuthor().getBadges().getNick_r())) {
            iv_baseselected_approval.setVisibility(View.VISIBLE);
            iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        } else {
            iv_baseselected_approval.setVisibility(View.GONE);
        }

        //昵称身份图标
        if ("chump-1".equals(bean.getData().getAuthor().getBadges().getNick_r2())) {
            user_identification.setVisibility(View.VISIBLE);
            user_identification.setImageResource(R.mipmap.chump_1);
        } else if ("disciple-1".equals(bean.getData().getAuthor().getBadges().getNick_r2())) {
            user_identification.setImageResource(R.mipmap.disciple_1);
            user_identification.setVisibility(View.VISIBLE);
        } else if ("player-1".equals(bean.getData().getAuthor().getBadges().getNick_r2())) {
            user_identification.setVisibility(View.VISIBLE);
            user_identification.setImageResource(R.mipmap.player_1);
        } else if ("pua-1".equals(bean.getData().getAuthor().getBadges().getNick_r2())) {
            user_identification.setVisibility(View.VISIBLE);
            user_identification.setImageResource(R.mipmap.pua_1);
        } else {
            user_identification.setVisibility(View.GONE);
        }


        // The avatar_rd badge selects the overlay on the avatar: master-1, student-2 or student-1,
        // and anything else hides it.
        if ("master-1".equals(bean.getData().getAuthor().getBadges().getAvatar_rd())) {
            civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.tutor).into(civ_hot_imgs);
        } else if ("student-2".equals(bean.getData().getAuthor().getBadges().getAvatar_rd())) {
            civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.education).into(civ_hot_imgs);
        } else if ("student-1".equals(bean.getData().getAuthor().getBadges().getAvatar_rd())) {
            civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.network).into(civ_hot_imgs);
        } else {
            civ_hot_imgs.setVisibility(View.GONE);
        }
    }

    @Override
    public void fail() {

    }

    /**
     * The long-press menu labels. The list is shared between presses and rebuilt on each one, so
     * its size decides whether the delete entry exists.
     */
    private List<String> popupMenuItemList1 = new ArrayList<>();

    /**
     * Deletes the comment with the given id through GlobalConstants.COMMENTDELETE, then reloads
     * page 1 of the comments whether or not the server reports success.
     */
    public void quest(String commentid) {
        RequestParams params = new RequestParams(GlobalConstants.COMMENTDELETE);
        params.addBodyParameter("comment_id", commentid);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("comment_id=" + commentid,
                "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if ("200".equals(code)) {
                        Log.e("code", "requestData: " + body.toString());
                        Gson gson = new Gson();
                        DeleteBean deleteBean = gson.fromJson(body, DeleteBean.class);
                        // data.success of 1 means the comment was removed. Any other value shows
                        // the failure toast and still reloads page 1, so the list matches the
                        // server either way.
                        if (deleteBean.getData().getSuccess() == 1) {
                            ToastUtils.success("删除成功");
                            page = 1;
                            // Dropping the adapter makes setAdapter build a fresh one over the
                            // cleared list when the page 1 reply arrives; the old one is told of
                            // the clear first.
                            if (resultListBeans.size() > 0 && adapters != null) {
                                resultListBeans.clear();
                                adapters.notifyDataSetChanged();
                                adapters = null;
                                sid = "";
                                et_presentation_comment.setText("");
                            }
                            // The page 1 reply goes through setAdapter, which clears and refills
                            // resultListBeans.
                            presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "",sort);
                            et_presentation_comment.setText("");
                        } else {
                            ToastUtils.success("删除失败!");
                            page = 1;
                            presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "",sort);
                        }
                    } else if ("10001".equals(code)) {
                        ToastUtils.oo("系统异常，请稍后重试");
                    } else if ("30000".equals(code)) {
                        ToastUtils.oo(msg);
                    } else if ("40002".equals(code)) {
                        ToastUtils.oo("账号未登录");
                    } else if ("40005".equals(code)) {
                        ToastUtils.oo(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFail() {

            }
        });
    }

    /**
     * The image grid adapter, created lazily by setInfo for template 2.
     */
    private ImageAdapter adapter;
    private GridView gv_hot;

    @Override
    public void getDynamic(String body) {
        try {
            JSONObject object = new JSONObject(body);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Log.e("评论列表", "getDynamic: " + body.toString());
                // has_next_page is read straight from the JSON before the Gson parse; load-more
                // checks it later.
                has_next_page = object.getJSONObject("data").getInt("has_next_page");
                Gson gson = new Gson();
                DynamicDetailListBean bean = gson.fromJson(body, DynamicDetailListBean.class);
                // setAdapter runs before the finish calls below, because it reads page to choose
                // between replacing and appending.
                setAdapter(bean.getData().getResultList());
                // On page 1 an empty result finishes the refresh with status 1 and a non-empty one
                // with 0. On later pages an empty result finishes load-more with 1 and a non-empty
                // one with 0.
                if (page == 1) {
                    if (bean.getData().getResultList().size() != 0) {
                        ptr_dynamicdetail.refreshFinish(0);
                    } else {
                        ptr_dynamicdetail.refreshFinish(1);
                    }
                } else {
                    if (bean.getData().getResultList().size() == 0) {
                        ptr_dynamicdetail.loadmoreFinish(1);
                    } else {
                        ptr_dynamicdetail.loadmoreFinish(0);
                    }
                }
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void zaima(String body) {
        try {
            JSONObject object = new JSONObject(body);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // The server reports whether the like was added or removed. With position 2 and
                // likeds 4, "add" sets row 2 to isLike 1 and likeds 5, and any other action sets
                // isLike 0 and likeds 3.
                String action = object.getJSONObject("data").getString("action");
                if ("add".equals(action)) {
                    // position was stored by like() before the request, so it must still index the
                    // same row; a reload in between could move it.
                    resultListBeans.get(position).setIsLike(1);
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() + 1);
                    ToastUtils.success("点赞成功");
                    adapters.notifyDataSetChanged();
                }else {
                    resultListBeans.get(position).setIsLike(0);
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() - 1);
                    ToastUtils.error("取消点赞");
                    adapters.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void comment(String body) {
        try {
            JSONObject object = new JSONObject(body);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Log.i("comment", "comment: " + body.toString());
                // Clearing sid makes the next send a top-level comment again.
                sid = "";
                ToastUtils.success("评论成功");
                Log.e("动态评论成功comment", "commentommnt: ");
                et_presentation_comment.setText("");
                // This reload uses sid1 and the current page. onClick has already set page to 1
                // and requested once, so this second request refreshes the list again with the new
                // comment.
                presenter.getDynamic("" + sid1, page + "",sort);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void follow(String body) {
        try {
            JSONObject object = new JSONObject(body);
            String code = object.getString("code");
            if ("200".equals(code)) {
                String action = object.getJSONObject("data").getString("action");
                // The image follows the action the server reports: "add" sets button_follow_pre
                // (followed, as in setInfo) and anything else sets button_follow_n.
                if ("add".equals(action)) {
                    iv_follow.setImageResource(R.mipmap.button_follow_pre);
                } else {
                    iv_follow.setImageResource(R.mipmap.button_follow_n);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCommnt(String body) {
        try {
            JSONObject object = new JSONObject(body);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Log.i("sendComment", "sendCommnt: " + body.toString());
                ToastUtils.success("评论成功");
                // The reply has been accepted, so the reply target is dropped, and the hint set by
                // the menu stays until it is changed.
                sid = "";
                Log.e("回复评论成功send", "sendCommnt: ");
                et_presentation_comment.setText("");
                presenter.getDynamic("" + sid1, page + "",sort);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //设置评论列表listview
    public void setAdapter(final List<DynamicDetailListBean.DataBean.ResultListBean> resultListBeans) {
        // Page 1 replaces the rows and later pages append them. The adapter always holds
        // this.resultListBeans itself, so changes to the list show after notifyDataSetChanged.
        if (page == 1) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }
        // A new adapter is built only when none exists, including after quest sets it to null
        // following a delete.
        if (adapters == null) {
            adapters = new DynamicDetailAdapter(getActivity(), this.resultListBeans);
            adapters.getCallBack(this);
            lv_dynamicdetail.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }

        // The listener is replaced on every reply; it reads the fields at press time, so it always
        // sees the current rows and ids.
        lv_dynamicdetail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // the list position indexes the full comment list, not just the latest page
                final List<DynamicDetailListBean.DataBean.ResultListBean> allBeans = DynamicDetaillongFragment.this.resultListBeans;
                // The logged-in user's id is stored as a string, so both author ids are turned
                // into strings for comparison.
                String uid = (String) SpUtils.getInstance().get("sid", "");
                Log.i("动态详情uid authorSid", "onItemLongClick: " + uid + "----" + authorSid);
                int aSid = allBeans.get(position).getAuthor().getSid();
                Log.i("评论列表uid aSid", "onItemLongClick: " + uid + "----" + aSid);
                // Three cases cover every press. The post author gets copy, share and delete on
                // any comment; the comment's own author gets the same three; everyone else gets
                // only copy and share. Example: uid "15" with authorSid 15 takes the first branch,
                // and uid "15" with authorSid 9 and aSid 15 takes the second.
                if (uid.equals(authorSid + "")) {
                    if (popupMenuItemList1.size() > 0) {
                        popupMenuItemList1.clear();
                    }
                    popupMenuItemList1.add(getString(R.string.copy));
                    popupMenuItemList1.add(getString(R.string.share));
                    popupMenuItemList1.add(getString(R.string.delete));
                }else if (uid.equals(aSid + "") && !uid.equals(authorSid + "")) {
                    if (popupMenuItemList1.size() > 0) {
                        popupMenuItemList1.clear();
                    }
                    popupMenuItemList1.add(getString(R.string.copy));
                    popupMenuItemList1.add(getString(R.string.share));
                    popupMenuItemList1.add(getString(R.string.delete));
                }else if (!uid.equals(authorSid + "") && !uid.equals(aSid + "")) {
                    if (popupMenuItemList1.size() > 0) {
                        popupMenuItemList1.clear();
                    }
                    popupMenuItemList1.add(getString(R.string.copy));
                    popupMenuItemList1.add(getString(R.string.share));
                }
                // showPopupList returns true, so the popup shows on every long press.
                PopupList popupList = new PopupList(getActivity());
                popupList.bind(view, popupMenuItemList1, new PopupList.PopupListListener() {
                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }

                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int index) {
                        // Index 0 makes this comment the reply target and sets the input hint,
                        // index 1 puts the comment text on the clipboard, and index 2 deletes it.
                        // Index 2 exists only when the delete item was added above.
                        if (index == 0) {
                            sid = allBeans.get(position).getSid() + "";
                            et_presentation_comment.setHint("回复: " + allBeans.get(position).getAuthor().getNickName());
                        } else if (index == 1) {
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                            cm.setText(allBeans.get(position).getContent());
                            ToastUtils.oo("复制成功");
                        } else if (index == 2) {
                            String commentId = allBeans.get(position).getSid() + "";
                            Log.i("xxx", "onPopupListClick: " + commentId + "---" + sid1);
                            quest(commentId);
                        }
                    }
                });
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    //评论点赞
    @Override
    public void like(int position, String comment_id) {
        // The row index is stored first because zaima identifies the row only through this field,
        // not through the response.
        this.position = position;
        presenter.commendzambia(comment_id);
    }

    @Override
    public void onClick(View v) {
        // The login flag is read once per click, and only the avatar and follow cases use it.
        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
        switch (v.getId()) {
            case R.id.tv_presentation_send: //评论
                // Blank input is refused with a toast, and nothing is sent.
                if (TextUtils.isEmpty(et_presentation_comment.getText().toString())) {
                    ToastUtils.error("评论内容不能为空");
                } else {
                    // A non-empty sid means a reply chosen from the long-press menu, so
                    // sendCommtent is used; otherwise a top-level comment is posted on the post
                    // sid1 with type "1".
                    if (!TextUtils.isEmpty(sid)) {
                        presenter.sendCommtent(sid, et_presentation_comment.getText().toString());
                        page = 1;
                        presenter.getDynamic("" + sid1, page + "",sort);
                        Log.e("点击回复评论成功sendcomment", "commentommnt: ");
                    } else {
                        presenter.comment("" + sid1, et_presentation_comment.getText().toString(), "1");
                        page = 1;
                        presenter.getDynamic("" + sid1, page + "",sort);
                        Log.e("点击动态评论成功comment", "commentommnt: ");
                    }
                }
                break;
            case R.id.all_accordingheat:  //按照热度
                SortDiaLog sortDiaLog = new SortDiaLog(getActivity(),new SortDiaLog.CallBack() {
                    @Override
                    public void reportComment() {


                    }

                    @Override
                    public void copyComment() {
                        // Both sort choices store their sort value in the sort field, so later
                        // refresh, load more and comment reloads keep the same order. The field
                        // starts as "2".
                        page = 1;
                        sort = "1";
                        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "",sort);
                    }

                    @Override
                    public void replyComment() {
                        page = 1;
                        sort = "2";
                        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "",sort);
                    }
                });
                sortDiaLog.show();
                break;
            case R.id.civ_hotimage:    //头像
                // The bean is null until the detail reply arrives, so avatar taps before then do
                // nothing.
                if (bean != null) {
                    if (isLogin) {
                        ActivityUtils.startUserLongText(getActivity(), bean.getData().getAuthor().getSid() + "");//头像点击跳到个人主页
                    } else {
                        ActivityUtils.startLogin(getActivity());
                    }
                }
                break;
            case R.id.iv_follow:         //加号
                // Following requires login; otherwise the login screen opens, and the same applies
                // to the avatar.
                if (isLogin) {
                    presenter.follow("" + authorSid);
                } else {
                    ActivityUtils.startLogin(getActivity());
                }
                break;
            case R.id.iv_longarticle_img:   //长文章图片
                // This case reads bean without the null check the avatar case has. It passes the
                // article id stored by setInfo and the author's id.
                ActivityUtils.startLongTextArticle(getActivity(), articlesid + "", bean.getData().getAuthor().getSid() + "");
                break;
        }
    }
}
