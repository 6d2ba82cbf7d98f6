/*
 * Binds a list of feed posts to rows inflated from follow_adapter, reusing each row's views
 * through a ViewHolder stored in the row's tag. getView fills the author header, several badge
 * icons, counters and the location, then uses the post's tplId to pick which body views show:
 * plain text (1), an image grid (2), a long-article card (3) or a video player (4). For tplId 4 it
 * fetches the video URL with a signed POST and drops the reply if the row has since been rebound
 * to another post. User actions are not handled here: clicks are passed to the host's CallBack
 * with the row position, and like, follow, collection and avatar clicks first check the stored
 * "login" flag.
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
import com.valtetor.loveart.bean.HotBean1;
import com.valtetor.loveart.bean.HotVideoBean;
import com.valtetor.loveart.bean.MyUserActionStandard;
import com.valtetor.loveart.bean.VideoBean;
import com.valtetor.loveart.dialog.BottomPullDiaLog;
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

/**
 * Row views are recycled, so every branch below sets visibility and content in both directions;
 * any view left untouched shows whatever the previous post bound to that row left there.
 */
public class FollowAdapter1 extends BaseAdapter {

    /**
     * The caller's list, held by reference; a null list counts as empty in getCount, but getItem
     * and getView index it without a null check.
     */
    private List<HotBean1.DataBean.ResultListBean> dataBean;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private CallBack callBack;
    /**
     * Image URL lists keyed by adapter position, read only for tplId 2 rows; if the list order
     * changes, this map must be rebuilt with the same positions or rows will show another post's
     * images.
     */
    private Map<Integer, List<String>> hashMap = new HashMap<>();
    private Map<Integer, Article> map = new HashMap<>();
    private Map<Integer, HotVideoBean> hotVideoBeanMap = new HashMap<>();

    /**
     * Every click handler casts the context to Activity, so callers must pass an Activity rather
     * than an application context.
     */
    public FollowAdapter1(Context mActivity, List<HotBean1.DataBean.ResultListBean> dataBean,
                          Map<Integer, List<String>> hashMap, Map<Integer, Article> map, CallBack callBack) {
        this.dataBean = dataBean;
        this.callBack = callBack;
        this.context = mActivity;
        this.map = map;
        this.hashMap = hashMap;
        this.hotVideoBeanMap = hotVideoBeanMap;
        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never calls getView for it.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when posts are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder ViewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent discards the root layout's own layout params; the
            // ListView then applies its defaults.
            convertView = mLayoutInflater.inflate(R.layout.follow_adapter, null);
            ViewHolder = new ViewHolder();
            ViewHolder.tv_hot_nickname = (TextView) convertView.findViewById(R.id.tv_hot_nickname);
            ViewHolder.civ_hotimage = (CircleImageView) convertView.findViewById(R.id.civ_hotimage);
            ViewHolder.tv_hot_content = (TextView) convertView.findViewById(R.id.tv_hot_content);
            ViewHolder.tv_hot_time = (TextView) convertView.findViewById(R.id.tv_hot_time);
            ViewHolder.tv_dynamic_comment = (TextView) convertView.findViewById(R.id.tv_dynamic_comment);
            ViewHolder.gv_hot = (MyGridView) convertView.findViewById(R.id.gv_hot);
            ViewHolder.tv_dynamic_zambia = (TextView) convertView.findViewById(R.id.tv_dynamic_zambia);
            ViewHolder.all_dynamic_zambia = (AutoLinearLayout) convertView.findViewById(R.id.all_dynamic_zambia);
            ViewHolder.iv_bottompull = (ImageView) convertView.findViewById(R.id.iv_bottompull);
            ViewHolder.iv_hot_zan = (ImageView) convertView.findViewById(R.id.iv_hot_zan);
            ViewHolder.civ_hot_imgs = (CircleImageView) convertView.findViewById(R.id.civ_hot_imgs);
            ViewHolder.iv_follow = (ImageView) convertView.findViewById(R.id.iv_follow);
            ViewHolder.iv_baseselected_approval = (ImageView) convertView.findViewById(R.id.iv_baseselected_approval);
            ViewHolder.arl_longtext = (AutoRelativeLayout) convertView.findViewById(R.id.arl_longtext);
            ViewHolder.iv_longarticle_img = (ImageView) convertView.findViewById(R.id.iv_longarticle_img);
            ViewHolder.tv_longarticle_title = (TextView) convertView.findViewById(R.id.tv_longarticle_title);
            ViewHolder.tv_hot_browse = (TextView) convertView.findViewById(R.id.tv_hot_browse);
            ViewHolder.iv_hot_cancle = (ImageView) convertView.findViewById(R.id.iv_hot_cancle);
            ViewHolder.arl_selectedtwo = (AutoRelativeLayout) convertView.findViewById(R.id.arl_selectedtwo);
            ViewHolder.mJcVideoPlayerStandard = (JCVideoPlayerStandard) convertView.findViewById(R.id.jc_video);
            ViewHolder.text_dynpar = (TextView) convertView.findViewById(R.id.text_dynpar);
            ViewHolder.tv_hot_content1 = (TextView) convertView.findViewById(R.id.tv_hot_content1);
            ViewHolder.aly_youwhere = (AutoLinearLayout) convertView.findViewById(R.id.aly_youwhere);
            ViewHolder.txt_location = (TextView) convertView.findViewById(R.id.txt_location);
            ViewHolder.user_identification = (ImageView) convertView.findViewById(R.id.user_identification);
            // The holder travels with the recycled view so later calls skip the findViewById
            // lookups.
            convertView.setTag(ViewHolder);
        } else {
            ViewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are set again on every bind because a recycled view would otherwise keep a
        // listener that captured the previous row's position.
        ViewHolder.iv_hot_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.pullBlack(position);
            }
        });
        // Anonymous listeners and the network callback can only capture final locals, hence this
        // copy of the holder.
        final ViewHolder finalViewHolder = ViewHolder;
        // Records which post the holder now shows; the video callback compares against it by
        // reference to discard replies meant for an earlier post.
        finalViewHolder.boundItem = dataBean.get(position);
        // Maps the author's nick_r badge to an icon; for example "approval-3" shows approval3, and
        // any other value, including null, hides the view so a recycled row loses the old badge.
        if ("approval-2".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())) {
             finalViewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            finalViewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        } else if ("approval-3".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())) {
            finalViewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            finalViewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
        } else if ("approval-4".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())) {
            finalViewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            finalViewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        } else if ("approval-5".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())) {
            finalViewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            finalViewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        } else {
            finalViewHolder.iv_baseselected_approval.setVisibility(View.GONE);
        }

        // Same scheme for the second badge, nick_r2: four known values each pick an icon, and
        // anything else hides user_identification.
        if ("chump-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())) {
            finalViewHolder.user_identification.setVisibility(View.VISIBLE);
            finalViewHolder.user_identification.setImageResource(R.mipmap.chump_1);
        } else if ("disciple-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())) {
            finalViewHolder.user_identification.setImageResource(R.mipmap.disciple_1);
            finalViewHolder.user_identification.setVisibility(View.VISIBLE);
        } else if ("player-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())) {
            finalViewHolder.user_identification.setVisibility(View.VISIBLE);
            finalViewHolder.user_identification.setImageResource(R.mipmap.player_1);
        } else if ("pua-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())) {
            finalViewHolder.user_identification.setVisibility(View.VISIBLE);
            finalViewHolder.user_identification.setImageResource(R.mipmap.pua_1);
        } else {
            finalViewHolder.user_identification.setVisibility(View.GONE);
        }

        // An empty or null message hides the text; the tplId block below may still override this
        // visibility.
        if (!TextUtils.isEmpty(dataBean.get(position).getMsg())) {
            ViewHolder.tv_hot_content.setVisibility(View.VISIBLE);
            ViewHolder.tv_hot_content.setText(dataBean.get(position).getMsg());
        } else {
            ViewHolder.tv_hot_content.setVisibility(View.GONE);
        }
        // Assumes attach and location are always present; only the location name may be empty,
        // which hides the whole location bar.
        if (!TextUtils.isEmpty(dataBean.get(position).getAttach().getLocation().getName())) {
            finalViewHolder.aly_youwhere.setVisibility(View.VISIBLE);
            finalViewHolder.txt_location.setText(dataBean.get(position).getAttach().getLocation().getName());
        } else {
            finalViewHolder.aly_youwhere.setVisibility(View.GONE);
        }

        finalViewHolder.civ_hotimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the other handlers, a "login" key that was never stored opens the login page.
                boolean isFirst = (boolean) SpUtils.getInstance().get("login", false);
                if (isFirst) {
                    ActivityUtils.startUserLongText((Activity) context, dataBean.get(position).getAuthor().getSid() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }
            }
        });

        // The avatar_rd value picks a small icon drawn over the avatar; unknown values hide it.
        if ("master-1".equals(dataBean.get(position).getAuthor().getBadges().getAvatar_rd())) {
            finalViewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(finalViewHolder.civ_hot_imgs);
        } else if ("student-2".equals(dataBean.get(position).getAuthor().getBadges().getAvatar_rd())) {
            finalViewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(finalViewHolder.civ_hot_imgs);
        } else if ("student-1".equals(dataBean.get(position).getAuthor().getBadges().getAvatar_rd())) {
            finalViewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(finalViewHolder.civ_hot_imgs);
        } else {
            finalViewHolder.civ_hot_imgs.setVisibility(View.GONE);
        }

        // Liking needs a stored login flag; otherwise the login page opens and the host is not
        // notified.
        finalViewHolder.all_dynamic_zambia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    callBack.like(position, dataBean.get(position).getSid() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }
            }
        });
        // isLike equal to 1 shows the pressed thumb; any other value, such as 0, shows the normal
        // one.
        if (1 == dataBean.get(position).getIsLike()) {
            Glide.with(context).load(R.mipmap.button_up_pre).into(ViewHolder.iv_hot_zan);
        } else {
            Glide.with(context).load(R.mipmap.button_up_n).into(ViewHolder.iv_hot_zan);
        }
        // When the author is already followed (isFollow 1) the follow button is hidden, so the
        // pressed image loaded into it is never seen.
        if (1 == dataBean.get(position).getAuthor().getIsFollow()) {
            ViewHolder.iv_follow.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.button_follow_pre).into(ViewHolder.iv_follow);
        } else {
            ViewHolder.iv_follow.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.button_follow_n).into(ViewHolder.iv_follow);
        }
        ViewHolder.iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    callBack.follow(position, dataBean.get(position).getAuthor().getSid() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }
            }
        });
        long createDt = dataBean.get(position).getCreateDt();
        // createDt is handed unchanged to TimeUtil, which produces the relative text shown.
        ViewHolder.tv_hot_time.setText(TimeUtil.getTimeFormatText(createDt));
        ViewHolder.tv_dynamic_zambia.setText(dataBean.get(position).getLikeds() + "");
        // The view count gets a fixed suffix, for example 12 becomes "12次浏览".
        ViewHolder.tv_hot_browse.setText(dataBean.get(position).getViews() + "次浏览");
        ViewHolder.tv_dynamic_comment.setText(dataBean.get(position).getComments() + "");
        ViewHolder.tv_hot_nickname.setText(dataBean.get(position).getAuthor().getNickName());
        Glide.with(context).load((dataBean.get(position).getAuthor().getAvatarUrl())).into(ViewHolder.civ_hotimage);
        // Each tap builds a new bottom dialog whose callbacks forward the row position to the
        // host; of its actions only collection checks login here.
        ViewHolder.iv_bottompull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomPullDiaLog diaLog = new BottomPullDiaLog(context, new BottomPullDiaLog.CallBack() {
                    @Override
                    public void wxShare() {
                        callBack.wxShare(position);
                    }

                    @Override
                    public void qqShare() {
                        callBack.qqShare(position);
                    }

                    @Override
                    public void qzShare() {
                        callBack.qzShare(position);
                    }

                    @Override
                    public void wbShare() {
                        callBack.wbShare(position);
                    }

                    @Override
                    public void pyqShare() {
                        callBack.pyqShare(position);
                    }

                    @Override
                    public void collection() {
                        // Collection sends the post's sid, not the author's, and opens login when
                        // the flag is false or absent.
                        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                        if (isLogin) {
                            callBack.collection(position, dataBean.get(position).getSid() + "");
                        } else {
                            ActivityUtils.startLogin(context);
                        }
                    }

                    @Override
                    public void reply() {
                        callBack.reply(position);
                    }

                    @Override
                    public void jubao() {
                        callBack.jubao(position);
                    }
                });
                diaLog.show();
            }
        });
        // Each known tplId branch sets all six body views explicitly; for a tplId outside 1 to 4
        // none of these run and the row keeps the body visibility of the post that used it last.
        if (1 == dataBean.get(position).getTplId()) {
            ViewHolder.tv_hot_content.setVisibility(View.VISIBLE);
            ViewHolder.tv_hot_content1.setVisibility(View.GONE);
            ViewHolder.gv_hot.setVisibility(View.GONE);
            ViewHolder.text_dynpar.setVisibility(View.GONE);
            ViewHolder.arl_longtext.setVisibility(View.GONE);
            ViewHolder.arl_selectedtwo.setVisibility(View.GONE);
        } else if (2 == dataBean.get(position).getTplId()) {
            ViewHolder.gv_hot.setVisibility(View.VISIBLE);
            ViewHolder.text_dynpar.setVisibility(View.VISIBLE);
            ViewHolder.tv_hot_content.setVisibility(View.GONE);
            ViewHolder.arl_longtext.setVisibility(View.GONE);
            ViewHolder.tv_hot_content1.setVisibility(View.GONE);
            ViewHolder.arl_selectedtwo.setVisibility(View.GONE);

            // Template 2 shows the message in text_dynpar above the grid instead of
            // tv_hot_content.
            ViewHolder.text_dynpar.setText(dataBean.get(position).getMsg());
            // A fresh grid adapter is built on every bind from the URLs stored for this position;
            // a position with no entry passes null.
            ImageAdapter adapter = new ImageAdapter(context, hashMap.get(position));
            ViewHolder.gv_hot.setAdapter(adapter);
        } else if (3 == dataBean.get(position).getTplId()) {
            ViewHolder.tv_hot_content1.setVisibility(View.VISIBLE);
            ViewHolder.arl_longtext.setVisibility(View.VISIBLE);
            ViewHolder.tv_hot_content.setVisibility(View.GONE);
            ViewHolder.gv_hot.setVisibility(View.GONE);
            ViewHolder.text_dynpar.setVisibility(View.GONE);
            ViewHolder.arl_selectedtwo.setVisibility(View.GONE);

            ViewHolder.tv_hot_content1.setText(dataBean.get(position).getMsg());
            ViewHolder.tv_longarticle_title.setText(dataBean.get(position).getAttach().getArticle().getTitle());
            Glide.with(context).load(dataBean.get(position).getAttach().getArticle().getCoverImg()).placeholder(R.mipmap.ic_lanuchers).into(ViewHolder.iv_longarticle_img);
            // Tapping this message opens the post detail, while tapping elsewhere on a tplId 3 row
            // opens the article itself.
            ViewHolder.tv_hot_content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, dataBean.get(position).getSid() + "");
                }
            });
        } else if (4 == dataBean.get(position).getTplId()) {
            ViewHolder.tv_hot_content.setVisibility(View.VISIBLE);
            ViewHolder.arl_selectedtwo.setVisibility(View.VISIBLE);
            ViewHolder.gv_hot.setVisibility(View.GONE);
            ViewHolder.tv_hot_content1.setVisibility(View.GONE);
            ViewHolder.arl_longtext.setVisibility(View.GONE);
            ViewHolder.text_dynpar.setVisibility(View.GONE);
            // The request is sent each time a tplId 4 row is bound, so scrolling a video row back
            // into view asks for its URL again.
            RequestParams mRequestParams = new RequestParams(GlobalConstants.SELECTEDVIDEO);
            mRequestParams.addBodyParameter("vid", dataBean.get(position).getAttach().getVideo().getVid());
            // A missing token is sent as an empty string, and the same value goes into the signed
            // string below.
            mRequestParams.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
            // Request signature: MD5 of the sorted parameters followed by the shared sign code
            mRequestParams.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("vid=" + dataBean.get(position).getAttach().getVideo().getVid(), "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
            // Captured now because the holder may be rebound to another post before the
            // asynchronous reply arrives.
            final Object requestedItem = dataBean.get(position);
            RequestData.postRequest(mRequestParams, new RequestData.Callback() {
                @Override
                public void requestData(String data) {
                    // A reply for a post the row no longer shows is ignored, so it cannot put the
                    // wrong video into the reused player.
                    if (finalViewHolder.boundItem != requestedItem) {
                        return;
                    }
                    String code = null;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        code = jsonObject.getString("code");
                        String url = null;
                        // Only code "200" is parsed for fileURL; any other code leaves url null
                        // when it reaches setUp.
                        if ("200".equals(code)) {
                            Gson gson = new Gson();
                            VideoBean videoBean = gson.fromJson(data, VideoBean.class);
                            url = videoBean.getData().getFileURL();
                        }
                        finalViewHolder.mJcVideoPlayerStandard.setUp(url, 0, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestFail() {

                }
            });
        }
        // This runs for every template whose attach carries a video.
        if (dataBean.get(position).getAttach().getVideo() != null) {
            Picasso.with(context).load(dataBean.get(position).getAttach().getVideo().getCoverImg()).into(ViewHolder.mJcVideoPlayerStandard.thumbImageView);
        }
        // The user action listener is static on the player library, so each bind replaces the one
        // global listener with a new instance.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());

        // Templates 1, 2 and 4 open the post detail by the post's sid; template 3 opens the
        // article by the article sid and the author sid; other tplIds do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == dataBean.get(position).getTplId()) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, dataBean.get(position).getSid() + "");
                } else if (2 == dataBean.get(position).getTplId()) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, dataBean.get(position).getSid() + "");
                } else if (3 == dataBean.get(position).getTplId()) {
                    ActivityUtils.startLongTextArticle(context, dataBean.get(position).getAttach().getArticle().getSid() + "", dataBean.get(position).getAuthor().getSid() + "");
                } else if (4 == dataBean.get(position).getTplId()) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, dataBean.get(position).getSid() + "");
                }
            }
        });
        return convertView;
    }

    /**
     * Implemented by the host screen; the adapter never changes the beans itself, so after a like,
     * follow or block the host must update the list or bean and refresh for icons and counts to
     * change.
     */
    public interface CallBack {
        void wxShare(int position);

        void qqShare(int position);

        void qzShare(int position);

        void wbShare(int position);

        void pyqShare(int position);

        void collection(int position, String sid);

        void reply(int position);

        void jubao(int position);

        void like(int position, String sid);

        void follow(int position, String sid);

        /**
         * Fired by the close icon with only the position; removing the row is left to the host.
         */
        void pullBlack(int position);
    }

    /**
     * Caches the row's views; one instance lives in each inflated row's tag for as long as that
     * view is recycled.
     */
    class ViewHolder {
        private TextView tv_hot_nickname;
        private CircleImageView civ_hotimage;
        private TextView tv_hot_content;
        private TextView tv_hot_time;
        private TextView tv_dynamic_comment;
        private MyGridView gv_hot;
        private TextView tv_dynamic_zambia;
        private AutoLinearLayout all_dynamic_zambia;
        private ImageView iv_bottompull;
        private ImageView iv_hot_zan;
        private CircleImageView civ_hot_imgs;
        private ImageView iv_follow;
        private ImageView iv_baseselected_approval;
        private AutoRelativeLayout arl_longtext;
        private ImageView iv_longarticle_img;
        private TextView tv_longarticle_title;
        private TextView tv_hot_browse;
        private ImageView iv_hot_cancle;
        private AutoRelativeLayout arl_selectedtwo;
        private JCVideoPlayerStandard mJcVideoPlayerStandard;
        private TextView text_dynpar;
        private TextView tv_hot_content1;
        private AutoLinearLayout aly_youwhere;
        private TextView txt_location;
        private ImageView user_identification;
        /**
         * Set on every bind to the post now shown, and compared by reference in the video request
         * callback.
         */
        private Object boundItem;
    }
}
