/*
 * Binds feed entries from LongTextBean into an AdapterView, one longtextdynamic row per entry, and
 * switches the row's sections by the entry's tplId: 1 plain text, 2 image grid, 3 linked article,
 * 4 video. Author badges, avatar, counts and time come from each entry, with images loaded through
 * Glide and the video cover through Picasso. Image URLs for grid rows come from a map keyed by row
 * position that the caller supplies, and video rows get their playable URL from a signed POST
 * through RequestData. Delete and like taps go to the CallBack set with getCallBack when the
 * stored login flag is true; otherwise the login screen opens.
 */
package com.valtetor.loveart.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.Article;
import com.valtetor.loveart.bean.LongTextBean;
import com.valtetor.loveart.bean.MyUserActionStandard;
import com.valtetor.loveart.bean.VideoBean;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.MyGridView;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.TimeUtil;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LongTextAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<LongTextBean.DataBean.ResultListBean> dataBean;
    private boolean isUser;
    /**
     * Holds the image URL list of each tplId 2 row, looked up with the same index i that is used
     * for dataBean.
     */
    private Map<Integer, List<String>> hashMap = new HashMap<Integer, List<String>>();//数据源
    private Map<Integer, Article> map = new HashMap<Integer, Article>();//数据源
    /**
     * Must be set through getCallBack before a logged-in user taps delete or like, because those
     * listeners call it directly.
     */
    private CallBack callBack;

    public LongTextAdapter(Context context, List<LongTextBean.DataBean.ResultListBean> dataBean, Map<Integer, List<String>> hashMap, Map<Integer, Article> map, boolean isUser) {
        this.dataBean = dataBean;
        this.isUser = isUser;
        this.context = context;
        // Both maps are stored as the references passed in, so the field initializers above are
        // replaced and the caller owns their contents.
        this.map = map;
        this.hashMap = hashMap;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index into it directly.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        //1.加载布局
        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its children. A recycled row reuses the holder from
        // its tag, so every per-row setting below has to be applied again on each call, or the
        // previous row's state would still show.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.longtextdynamic, null);
            //viewHolder框架
            viewHolder = new ViewHolder();
            //2.初始化控件
            viewHolder.tv_hot_nickname = (TextView) view.findViewById(R.id.tv_hot_nickname1);
            viewHolder.civ_hotimage = (CircleImageView) view.findViewById(R.id.civ_hotimage1);
            viewHolder.tv_dynamic_comment = (TextView) view.findViewById(R.id.tv_dynamic_comment1);//评论数量
            viewHolder.tv_dynamic_zambia = (TextView) view.findViewById(R.id.tv_dynamic_zambia1);//点赞数量
            viewHolder.all_dynamic_zambia = (AutoLinearLayout) view.findViewById(R.id.all_dynamic_zambia1);//点赞点击事件
            viewHolder.iv_hot_zan = (ImageView) view.findViewById(R.id.iv_hot_zan1);//点赞图标
            viewHolder.tv_hot_browse = (TextView) view.findViewById(R.id.tv_hot_browse1);//浏览次数
            viewHolder.iv_longtextdynamic_delete = (ImageView) view.findViewById(R.id.iv_longtextdynamic_delete);//删除
            viewHolder.tv_longtextdynamic_send = (TextView) view.findViewById(R.id.tv_longtextdynamic_send);//审核
            viewHolder.tv_hot_content = (TextView) view.findViewById(R.id.tv_hot_content);//动态评论文本
            viewHolder.arl_selectedtwo = (AutoRelativeLayout) view.findViewById(R.id.arl_selectedtwo);//视频相关
            viewHolder.mJcVideoPlayerStandard = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);//视频控件id
            viewHolder.tv_hot_content1 = (TextView) view.findViewById(R.id.tv_hot_content1);//长动态文本
            viewHolder.arl_longtext = (AutoRelativeLayout) view.findViewById(R.id.arl_longtext);//长文章相关布局
            viewHolder.iv_longarticle_img = (ImageView) view.findViewById(R.id.iv_longarticle_img);//长文章图片
            viewHolder.tv_longarticle_title = (TextView) view.findViewById(R.id.tv_longarticle_title);//长文章标题
            viewHolder.text_dynpar = (TextView) view.findViewById(R.id.text_dynpar);//图片相关的文本
            viewHolder.gv_hot = (MyGridView) view.findViewById(R.id.gv_hot);//动态多张图像
            viewHolder.user_identification = (ImageView) view.findViewById(R.id.user_identification);//用户三级认证
            viewHolder.iv_baseselected_approval = (ImageView) view.findViewById(R.id.iv_baseselected_approval);//用户徽章
            viewHolder.civ_hot_imgs = (CircleImageView) view.findViewById(R.id.civ_hot_imgs);
            viewHolder.tv_hot_time = (TextView) view.findViewById(R.id.tv_hot_time);//时间


            //3.将框架保存到view
            view.setTag(viewHolder);
        } else {
            //复用viewholder对象
            viewHolder = (ViewHolder) view.getTag();
        }
        // Recorded on every bind so that the asynchronous video request below can tell whether
        // this holder still shows row i when the response arrives.
        viewHolder.boundPosition = i;
        // isUser switches the owner controls on or off, but the send label is hidden again without
        // any condition at the end of getView.
        if (!isUser) {//判断是否是个人中心

            viewHolder.iv_longtextdynamic_delete.setVisibility(View.GONE);
            viewHolder.tv_longtextdynamic_send.setVisibility(View.GONE);
        } else {
            viewHolder.tv_longtextdynamic_send.setVisibility(View.VISIBLE);
            viewHolder.iv_longtextdynamic_delete.setVisibility(View.VISIBLE);
        }
        // The listener is set on every bind because the captured i changes as the view is
        // recycled; the login flag is read from SpUtils at tap time and defaults to false.
        viewHolder.iv_longtextdynamic_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    callBack.delete(i, "" + dataBean.get(i).getSid());
                } else {
                    ActivityUtils.startLogin(context);
                }
            }
        });
        // nick_r picks one of four approval badge images. Any other value, null included, fails
        // every equals check and hides the badge; the author and badges objects are dereferenced
        // directly.
        if ("approval-2".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())) {
            viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        } else if ("approval-3".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())) {
            viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
        } else if ("approval-4".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())) {
            viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        } else if ("approval-5".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())) {
            viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        } else {
            viewHolder.iv_baseselected_approval.setVisibility(View.GONE);
        }

        // nick_r2 picks the identification icon the same way: chump-1, disciple-1, player-1 and
        // pua-1 each map to their own image, and anything else hides it.
        if ("chump-1".equals(dataBean.get(i).getAuthor().getBadges().getNick_r2())) {
            viewHolder.user_identification.setVisibility(View.VISIBLE);
            viewHolder.user_identification.setImageResource(R.mipmap.chump_1);
        } else if ("disciple-1".equals(dataBean.get(i).getAuthor().getBadges().getNick_r2())) {
            viewHolder.user_identification.setImageResource(R.mipmap.disciple_1);
            viewHolder.user_identification.setVisibility(View.VISIBLE);
        } else if ("player-1".equals(dataBean.get(i).getAuthor().getBadges().getNick_r2())) {
            viewHolder.user_identification.setVisibility(View.VISIBLE);
            viewHolder.user_identification.setImageResource(R.mipmap.player_1);
        } else if ("pua-1".equals(dataBean.get(i).getAuthor().getBadges().getNick_r2())) {
            viewHolder.user_identification.setVisibility(View.VISIBLE);
            viewHolder.user_identification.setImageResource(R.mipmap.pua_1);
        } else {
            viewHolder.user_identification.setVisibility(View.GONE);
        }

        // avatar_rd picks an overlay drawn next to the avatar, loaded by Glide from a local
        // resource; values other than the three listed hide it.
        if ("master-1".equals(dataBean.get(i).getAuthor().getBadges().getAvatar_rd())) {
            viewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(viewHolder.civ_hot_imgs);

        } else if ("student-2".equals(dataBean.get(i).getAuthor().getBadges().getAvatar_rd())) {
            viewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(viewHolder.civ_hot_imgs);

        } else if ("student-1".equals(dataBean.get(i).getAuthor().getBadges().getAvatar_rd())) {
            viewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(viewHolder.civ_hot_imgs);

        } else {
            viewHolder.civ_hot_imgs.setVisibility(View.GONE);
        }

        // This visibility only holds for a while, because the tplId branches below set
        // tv_hot_content again: types 1 and 4 show it even when msg is empty, and types 2 and 3
        // hide it.
        if (!TextUtils.isEmpty(dataBean.get(i).getMsg())) {//判断文字是否为空
            viewHolder.tv_hot_content.setVisibility(View.VISIBLE);
            viewHolder.tv_hot_content.setText(dataBean.get(i).getMsg());
        } else {
            viewHolder.tv_hot_content.setVisibility(View.GONE);
        }
        // Shows the view count followed by the literal suffix, so 12 views gives "12次浏览".
        viewHolder.tv_hot_browse.setText(dataBean.get(i).getViews() + "次浏览");

        viewHolder.all_dynamic_zambia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    callBack.like(i, "" + dataBean.get(i).getSid());

                } else {
                    ActivityUtils.startLogin(context);
                }
            }
        });
        // Only an isLike of exactly 1 shows the pressed thumb; every other value shows the normal
        // one.
        if (1 == dataBean.get(i).getIsLike()) {
            Glide.with(context).load(R.mipmap.button_up_pre).into(viewHolder.iv_hot_zan);
        } else {
            Glide.with(context).load(R.mipmap.button_up_n).into(viewHolder.iv_hot_zan);
        }
        long createDt = dataBean.get(i).getCreateDt();
        viewHolder.tv_hot_time.setText(TimeUtil.getTimeFormatText(Long.valueOf(createDt)));
        // The empty-string prefix turns the int counts into text, because passing an int to
        // setText would be read as a string resource id.
        viewHolder.tv_dynamic_comment.setText("" + dataBean.get(i).getComments());
        viewHolder.tv_dynamic_zambia.setText("" + dataBean.get(i).getLikeds());
        viewHolder.tv_hot_nickname.setText(dataBean.get(i).getAuthor().getNickName());
        Glide.with(context).load(dataBean.get(i).getAuthor().getAvatarUrl()).into(viewHolder.civ_hotimage);

        // Each branch sets all six content sections, so a recycled row never keeps the previous
        // type's layout; a tplId outside 1 to 4 leaves them as the recycled view had them.
        if (1 == dataBean.get(i).getTplId()) {//只显示文本
            viewHolder.tv_hot_content.setVisibility(View.VISIBLE);
            viewHolder.tv_hot_content1.setVisibility(View.GONE);
            viewHolder.gv_hot.setVisibility(View.GONE);
            viewHolder.text_dynpar.setVisibility(View.GONE);
            viewHolder.arl_longtext.setVisibility(View.GONE);
            viewHolder.arl_selectedtwo.setVisibility(View.GONE);
        } else if (2 == dataBean.get(i).getTplId()) {//图片动态
            viewHolder.gv_hot.setVisibility(View.VISIBLE);
            viewHolder.text_dynpar.setVisibility(View.VISIBLE);
            viewHolder.tv_hot_content.setVisibility(View.GONE);
            viewHolder.arl_longtext.setVisibility(View.GONE);
            viewHolder.tv_hot_content1.setVisibility(View.GONE);
            viewHolder.arl_selectedtwo.setVisibility(View.GONE);

            // For image rows the message text goes into text_dynpar instead of tv_hot_content.
            viewHolder.text_dynpar.setText(dataBean.get(i).getMsg());

            // A new ImageAdapter is built on each bind from the URL list stored under this row's
            // index; if the map has no entry for that index, it gets null.
            ImageAdapter adapter = new ImageAdapter(context, hashMap.get(i));
            viewHolder.gv_hot.setAdapter(adapter);
        } else if (3 == dataBean.get(i).getTplId()) {//文章
            viewHolder.tv_hot_content1.setVisibility(View.VISIBLE);
            viewHolder.arl_longtext.setVisibility(View.VISIBLE);
            viewHolder.tv_hot_content.setVisibility(View.GONE);
            viewHolder.gv_hot.setVisibility(View.GONE);
            viewHolder.text_dynpar.setVisibility(View.GONE);
            viewHolder.arl_selectedtwo.setVisibility(View.GONE);

            viewHolder.tv_hot_content1.setText(dataBean.get(i).getMsg());
            viewHolder.tv_longarticle_title.setText(dataBean.get(i).getAttach().getArticle().getTitle());
            // The placeholder resource shows while the article cover loads.
            Glide.with(context).load(dataBean.get(i).getAttach().getArticle().getCoverImg()).placeholder(R.mipmap.ic_lanuchers).into(viewHolder.iv_longarticle_img);

            // Tapping the article text opens the dynamic detail screen, while a tap elsewhere on
            // the row opens the long-text article screen.
            viewHolder.tv_hot_content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, "" + dataBean.get(i).getSid());
                }
            });


        } else if (4 == dataBean.get(i).getTplId()) {//视频
            viewHolder.tv_hot_content.setVisibility(View.VISIBLE);
            viewHolder.arl_selectedtwo.setVisibility(View.VISIBLE);
            viewHolder.gv_hot.setVisibility(View.GONE);
            viewHolder.tv_hot_content1.setVisibility(View.GONE);
            viewHolder.arl_longtext.setVisibility(View.GONE);
            viewHolder.text_dynpar.setVisibility(View.GONE);


            //获取视频地址
            RequestParams params = new RequestParams(GlobalConstants.SELECTEDVIDEO);
            // The body carries the entry's video vid and the stored token, which is an empty
            // string when no token is saved.
            params.addBodyParameter("vid", dataBean.get(i).getAttach().getVideo().getVid());
            params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));

            // The sign header comes from the same two values as the body: the string ComUtils
            // builds from the vid and access_token pairs, with GlobalConstants.SIGNCODE appended,
            // is hashed by MD5Util, so body and header have to be changed together.
            params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("vid=" + dataBean.get(i).getAttach().getVideo().getVid(),
                    "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
            // A final copy lets the anonymous callback reach the holder; it is the same object
            // that later rebinds reuse, which is why the callback compares boundPosition.
            final ViewHolder finalViewHolder = viewHolder;
            RequestData.postRequest(params, new RequestData.Callback() {
                @Override
                public void requestData(String result) {
                    try {
                        // A reply that is not valid JSON or has no code field throws
                        // JSONException, which is only printed.
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        // Only code "200" is parsed into VideoBean and sets up the player, and only
                        // while the view is still bound to this row.
                        if ("200".equals(code)) {
                            Gson gson = new Gson();
                            VideoBean videoBean = gson.fromJson(result, VideoBean.class);
                            String url = videoBean.getData().getFileURL();
                            if (finalViewHolder.boundPosition == i) {
                                finalViewHolder.mJcVideoPlayerStandard.setUp(url, 0, "");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Nothing is done on failure, so the player is not set up with a URL for this row.
                @Override
                public void requestFail() {

                }
            });
        }
        // Runs for every row whatever its tplId, loading the cover image from the entry's attached
        // video into the player's thumbnail.
        Picasso.with(context).load(dataBean.get(i).getAttach().getVideo().getCoverImg()).into(viewHolder.mJcVideoPlayerStandard.thumbImageView);
        // A new MyUserActionStandard is registered on every bind through JCVideoPlayer's static
        // setter, so the last one set applies to all players.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());

        // Reassigned on every bind so it uses the current i. Types 1, 2 and 4 open the same
        // dynamic detail screen by entry sid, and type 3 opens the article screen with the article
        // sid and the author sid.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //根据条目类型跳转到相应界面类型1--文本 2--图片 3--文章 4--视频
                if (1 == dataBean.get(i).getTplId()) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, "" + dataBean.get(i).getSid());
                } else if (2 == dataBean.get(i).getTplId()) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, "" + dataBean.get(i).getSid());
                } else if (3 == dataBean.get(i).getTplId()) {
                    ActivityUtils.startLongTextArticle(context, "" + dataBean.get(i).getAttach().getArticle().getSid(), "" + dataBean.get(i).getAuthor().getSid());
                } else if (4 == dataBean.get(i).getTplId()) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, "" + dataBean.get(i).getSid());
                }
            }
        });
        // Runs last, so the send label ends up hidden for every row even when isUser made it
        // visible above.
        viewHolder.tv_longtextdynamic_send.setVisibility(View.GONE);
        return view;
    }

    /**
     * Stores the callback that the delete and like taps call.
     */
    public void getCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each method receives the row position and the entry sid as a string.
     */
    public interface CallBack {
        void delete(int position, String sid);

        void like(int position, String sid);
    }

    //    自定义viewhoder
    class ViewHolder {
        private AutoLinearLayout all_dynamic_zambia;
        private JCVideoPlayerStandard mJcVideoPlayerStandard;
        private ImageView iv_hot_zan;
        private TextView tv_hot_time, tv_hot_nickname, tv_hot_content, tv_hot_content1, tv_hot_browse, text_dynpar, tv_longarticle_title, tv_longtextdynamic_send, tv_dynamic_comment, tv_dynamic_zambia;
        private ImageView iv_longarticle_img, iv_baseselected_approval, user_identification, iv_longtextdynamic_delete;
        private CircleImageView civ_hotimage, civ_hot_imgs;
        private MyGridView gv_hot;
        private AutoRelativeLayout arl_selectedtwo, arl_longtext;
        /**
         * Row index this holder was last bound to, which the video callback compares before
         * setting up the player.
         */
        private int boundPosition;
    }
}
