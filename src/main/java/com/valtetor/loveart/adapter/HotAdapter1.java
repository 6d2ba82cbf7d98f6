/*
 * Binds a list of feed posts to list rows and picks one of four layouts for each post by its
 * template id: plain text, an image grid filled from a per-position URL list, a long-article card,
 * or a video whose playable URL is fetched over the network while the row is bound. Author badges,
 * like and follow state, counts, time and location come from each post's nested author and attach
 * data. The adapter does not carry out user actions such as like, follow, share, collect, report
 * or block; it passes them to the CallBack with the row position, and first checks the "login"
 * flag in SpUtils for those that need a signed-in user. The caller owns the post list and the
 * position-keyed maps, so they must stay in step: a template-2 post at position p reads its images
 * from hashMap.get(p).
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

public class HotAdapter1 extends BaseAdapter {
    private Context context;
    /**
     * Image URL lists keyed by row index, read only for template-2 rows; because the key is the
     * position, the map must be rebuilt whenever the post list is reordered, filtered or extended.
     */
    private Map<Integer, List<String>> hashMap=new HashMap<>();
    private List<HotBean1.DataBean.ResultListBean> dataBean;
    private LayoutInflater mLayoutInflater;
    private CallBack callBack;
    private Map<Integer,Article> map=new HashMap<>();
    private Map<Integer,HotVideoBean> hotVideoBeanMap=new HashMap<>();

    /**
     * Stores the caller's list and maps by reference, so changes the caller makes to them appear
     * on the next bind after notifyDataSetChanged.
     */
    public HotAdapter1(Context context, List<HotBean1.DataBean.ResultListBean> dataBean, Map<Integer, List<String>> hashMap,Map<Integer,Article> map,CallBack callBack) {
        this.dataBean = dataBean;
        this.callBack=callBack;
        this.context = context;
        this.map=map;
        this.hashMap=hashMap;
        this.hotVideoBeanMap=hotVideoBeanMap;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception.
        return dataBean == null ? 0 :dataBean.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids are not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            // Inflating with a null root means the layout_* attributes on the layout's root
            // element are not applied against the list.
            view = mLayoutInflater.inflate(R.layout.hot_adapter, null);
            holder = new ViewHolder();
            holder.tv_hot_nickname = (TextView) view.findViewById(R.id.tv_hot_nickname);
            holder.tv_hot_content = (TextView) view.findViewById(R.id.tv_hot_content);
            holder.tv_dynamic_comment = (TextView) view.findViewById(R.id.tv_dynamic_comment);
            holder.gv_hot = (MyGridView) view.findViewById(R.id.gv_hot);
            holder.tv_dynamic_zambia = (TextView) view.findViewById(R.id.tv_dynamic_zambia);
            holder.all_dynamic_zambia = (AutoLinearLayout) view.findViewById(R.id.all_dynamic_zambia);
            holder.iv_bottompull = (ImageView) view.findViewById(R.id.iv_bottompull);
            holder.iv_hot_zan = (ImageView) view.findViewById(R.id.iv_hot_zan);
            holder.iv_follow = (ImageView) view.findViewById(R.id.iv_follow);
            holder.arl_longtext = (AutoRelativeLayout) view.findViewById(R.id.arl_longtext);
            holder.iv_longarticle_img = (ImageView) view.findViewById(R.id.iv_longarticle_img);
            holder.tv_longarticle_title = (TextView) view.findViewById(R.id.tv_longarticle_title);
            holder.tv_hot_browse = (TextView) view.findViewById(R.id.tv_hot_browse);
            holder.iv_hot_cancle = (ImageView) view.findViewById(R.id.iv_hot_cancle);
            holder.arl_selectedtwo = (AutoRelativeLayout) view.findViewById(R.id.arl_selectedtwo);
            holder.mJcVideoPlayerStandard = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
            holder.text_dynpar=(TextView) view.findViewById(R.id.text_dynpar);
            holder.tv_hot_content1=(TextView) view.findViewById(R.id.tv_hot_content1);
            holder.aly_youwhere=(AutoLinearLayout) view.findViewById(R.id.aly_youwhere);
            holder.txt_location=(TextView) view.findViewById(R.id.txt_location);
            holder.civ_hotimage=(CircleImageView) view.findViewById(R.id.civ_hotimage);
            holder.tv_hot_time=(TextView) view.findViewById(R.id.tv_hot_time);
            holder.user_identification=(ImageView)view.findViewById(R.id.user_identification);
            holder.iv_baseselected_approval=(ImageView)view.findViewById(R.id.iv_baseselected_approval);
            holder.civ_hot_imgs=(CircleImageView) view.findViewById(R.id.civ_hot_imgs);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Records which post this holder now shows; the asynchronous video request below compares
        // against it, so a response that arrives after the view was recycled for another position
        // is dropped.
        holder.boundPosition = i;
        // Listeners capture the final position i, so they are replaced on every bind to point at
        // the current post rather than the one the recycled view showed before.
        holder.iv_hot_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.pullBlack(i);
            }
        });
        //用户等级
        if ("approval-2".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        }else if ("approval-3".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
        }else if ("approval-4".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        } else if ("approval-5".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        }else {
            holder.iv_baseselected_approval.setVisibility(View.GONE);
        }
        //用户身份
        if ("chump-1".equals(dataBean.get(i).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.chump_1);
        }else if ("disciple-1".equals(dataBean.get(i).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setImageResource(R.mipmap.disciple_1);
            holder.user_identification.setVisibility(View.VISIBLE);
        }else if ("player-1".equals(dataBean.get(i).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.player_1);
        } else if ("pua-1".equals(dataBean.get(i).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.pua_1);
        }else {
            holder.user_identification.setVisibility(View.GONE);
        }
        //用户第三等级
        if ("master-1".equals(dataBean.get(i).getAuthor().getBadges().getAvatar_rd())){
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(holder.civ_hot_imgs);
        }else if ("student-2".equals(dataBean.get(i).getAuthor().getBadges().getAvatar_rd())){
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(holder.civ_hot_imgs);
        }else if ("student-1".equals(dataBean.get(i).getAuthor().getBadges().getAvatar_rd())){
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(holder.civ_hot_imgs);
        } else {
            holder.civ_hot_imgs.setVisibility(View.GONE);
        }
        // A non-empty message shows the main text view; the template branch further down may
        // override this, since templates 2 and 3 hide it and 1 and 4 show it.
        if (!TextUtils.isEmpty(dataBean.get(i).getMsg())){
            holder.tv_hot_content.setVisibility(View.VISIBLE);
            holder.tv_hot_content.setText(dataBean.get(i).getMsg());
        }else {
            holder.tv_hot_content.setVisibility(View.GONE);
        }
        // Reads attach.location.name through the chain without null checks, so every post must
        // carry attach and location objects even when it has no place name.
        if(!TextUtils.isEmpty(dataBean.get(i).getAttach().getLocation().getName())){
            holder.aly_youwhere.setVisibility(View.VISIBLE);
            holder.txt_location.setText(dataBean.get(i).getAttach().getLocation().getName());
        }else {
            holder.aly_youwhere.setVisibility(View.GONE);
        }
        //查看用户动态
        holder.civ_hotimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isFirst=(boolean) SpUtils.getInstance().get("login",false);
                if (isFirst) {
                    ActivityUtils.startUserLongText((Activity)context,dataBean.get(i).getAuthor().getSid()+"");
                }else {
                    ActivityUtils.startLogin(context);
                }
            }
        });
        // The like area only reports to the caller; the icon below changes only when the post's
        // isLike value changes and the row is bound again.
        holder.all_dynamic_zambia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin =(boolean)SpUtils.getInstance().get("login",false);
                if (isLogin){
                    callBack.like(i,dataBean.get(i).getSid()+"");
                }else {
                    ActivityUtils.startLogin(context);
                }

            }
        });
        //点赞
        if (1 == dataBean.get(i).getIsLike()) {
            Glide.with(context).load(R.mipmap.button_up_pre).into(holder.iv_hot_zan);
        }else {
            Glide.with(context).load(R.mipmap.button_up_n).into(holder.iv_hot_zan);
        }
        //关注
        if (1 == dataBean.get(i).getAuthor().getIsFollow()) {
            holder.iv_follow.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.button_follow_pre).into(holder.iv_follow);
        }else {
            holder.iv_follow.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.button_follow_n).into(holder.iv_follow);
        }
       holder.iv_follow.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               boolean isLogin =(boolean)SpUtils.getInstance().get("login",false);
               if (isLogin){
                   callBack.follow(i,dataBean.get(i).getAuthor().getSid()+"");
               }else {
                   ActivityUtils.startLogin(context);
               }

           }
       });
        // createDt is passed to TimeUtil for display text; the cast boxes the primitive long into
        // a Long.
        long createDt= dataBean.get(i).getCreateDt();
        holder.tv_hot_time.setText(TimeUtil.getTimeFormatText((Long) createDt));
        holder.tv_dynamic_zambia.setText(dataBean.get(i).getLikeds() + "");
        // The view count is shown with a Chinese "views" label appended.
        holder.tv_hot_browse.setText(dataBean.get(i).getViews()+"次浏览");
        holder.tv_dynamic_comment.setText(dataBean.get(i).getComments() + "");
        holder.tv_hot_nickname.setText(dataBean.get(i).getAuthor().getNickName());
        Glide.with(context).load(dataBean.get(i).getAuthor().getAvatarUrl()).into(holder.civ_hotimage);
       //分享按钮的点击事件
        holder.iv_bottompull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomPullDiaLog diaLog = new BottomPullDiaLog(context, new BottomPullDiaLog.CallBack() {
                    @Override
                    public void wxShare() {
                        callBack.wxShare(i);
                    }
                    @Override
                    public void qqShare(){
                        callBack.qqShare(i);
                    }
                    @Override
                    public void qzShare(){
                        callBack.qzShare(i);
                    }
                    @Override
                    public void wbShare(){
                        callBack.wbShare(i);
                    }
                    @Override
                    public void pyqShare(){

                        callBack.pyqShare(i);
                    }
                    @Override
                    public void collection() {
                        boolean isLogin =(boolean)SpUtils.getInstance().get("login",false);
                        if (isLogin){
                            callBack.collection(i,dataBean.get(i).getSid()+"");
                        }else {
                            ActivityUtils.startLogin(context);
                        }

                    }

                    @Override
                    public void reply() {
                        callBack.reply(i);
                    }

                    @Override
                    public void jubao() {
                        callBack.jubao(i);
                    }
                });
                diaLog.show();
            }
        });


        //动态
        if (1 == dataBean.get(i).getTplId()) {
            holder.tv_hot_content.setVisibility(View.VISIBLE);
            holder.tv_hot_content1.setVisibility(View.GONE);
            holder.gv_hot.setVisibility(View.GONE);
            holder.text_dynpar.setVisibility(View.GONE);
            holder.arl_longtext.setVisibility(View.GONE);
            holder.arl_selectedtwo.setVisibility(View.GONE);
        }else if (2 == dataBean.get(i).getTplId()) {
            holder.gv_hot.setVisibility(View.VISIBLE);
            holder.text_dynpar.setVisibility(View.VISIBLE);
            holder.tv_hot_content.setVisibility(View.GONE);
            holder.arl_longtext.setVisibility(View.GONE);
            holder.tv_hot_content1.setVisibility(View.GONE);
            holder.arl_selectedtwo.setVisibility(View.GONE);
            holder.text_dynpar.setText(dataBean.get(i).getMsg());
            // A new grid adapter is built on every bind; if no list is stored for this position,
            // ImageAdapter receives null and shows an empty grid.
            ImageAdapter adapter = new ImageAdapter(context, hashMap.get(i));
            holder.gv_hot.setAdapter(adapter);
        }else if (3 == dataBean.get(i).getTplId()){
            holder.tv_hot_content1.setVisibility(View.VISIBLE);
            holder.arl_longtext.setVisibility(View.VISIBLE);
            holder.tv_hot_content.setVisibility(View.GONE);
            holder.gv_hot.setVisibility(View.GONE);
            holder.text_dynpar.setVisibility(View.GONE);
            holder.arl_selectedtwo.setVisibility(View.GONE);
            holder.tv_hot_content1.setText(dataBean.get(i).getMsg());
            holder.tv_longarticle_title.setText(dataBean.get(i).getAttach().getArticle().getTitle());
            // The launcher icon is the placeholder while the cover loads.
            Glide.with(context).load(dataBean.get(i).getAttach().getArticle().getCoverImg()).placeholder(R.mipmap.ic_lanuchers).into(holder.iv_longarticle_img);
            // In template 3, tapping the text opens the post's detail page, while tapping
            // elsewhere on the row opens the article itself through the row listener below.
            holder.tv_hot_content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.startDynamicDetaillong((Activity)context,dataBean.get(i).getSid()+"");
                }
            });
        }else if(4 == dataBean.get(i).getTplId()){
            holder.tv_hot_content.setVisibility(View.VISIBLE);
            holder.arl_selectedtwo.setVisibility(View.VISIBLE);
            holder.gv_hot.setVisibility(View.GONE);
            holder.tv_hot_content1.setVisibility(View.GONE);
            holder.arl_longtext.setVisibility(View.GONE);
            holder.text_dynpar.setVisibility(View.GONE);
            //获取视频源地址数据
            RequestParams params = new RequestParams(GlobalConstants.SELECTEDVIDEO);
            params.addBodyParameter("vid",dataBean.get(i).getAttach().getVideo().getVid());
            params.addBodyParameter("access_token",(String) SpUtils.getInstance().get("token",""));
            params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("vid="+dataBean.get(i).getAttach().getVideo().getVid(),"access_token="+SpUtils.getInstance().get("token",""))+ GlobalConstants.SIGNCODE));
            RequestData.postRequest(params, new RequestData.Callback() {
                @Override
                public void requestData(String result) {
                    // Stale guard: if the holder has since been rebound to another position, this
                    // response belongs to an old post and must not set up the player.
                    if (holder.boundPosition != i) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        // Only a "200" code sets up the player with the returned file URL; any
                        // other code, a JSON error or a failed request leaves the player as it
                        // was.
                        if ("200".equals(code)){
                            Gson gson=new Gson();
                            VideoBean videoBean =gson.fromJson(result,VideoBean.class);
                            holder.mJcVideoPlayerStandard.setUp(videoBean.getData().getFileURL(), 0
                                    , "");
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestFail() {

                }
            });
            //视频
            Picasso.with(context).load(dataBean.get(i).getAttach().getVideo().getCoverImg()).into(holder.mJcVideoPlayerStandard.thumbImageView);
        }
        // setJcUserAction is called on the player class rather than on an instance, and it is
        // called on every bind whatever the template.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        //点击事件监听
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == dataBean.get(i).getTplId()) {
                    //动态
                    ActivityUtils.startDynamicDetaillong((Activity)context,""+dataBean.get(i).getSid());
                } else if (2 == dataBean.get(i).getTplId()) {
                    //图集
                    ActivityUtils.startDynamicDetaillong((Activity)context,""+dataBean.get(i).getSid());
                } else if (3 == dataBean.get(i).getTplId()) {
                    //长文
                    ActivityUtils.startLongTextArticle(context,""+dataBean.get(i).getAttach().getArticle().getSid(),""+dataBean.get(i).getAuthor().getSid());
                } else if(4 == dataBean.get(i).getTplId()){//视频
                    ActivityUtils.startDynamicDetaillong((Activity)context,""+dataBean.get(i).getSid());
                }
            }
        });
        return view;
    }
    /**
     * Child views looked up once per inflated row and kept in the view's tag, plus the position
     * the row was last bound to.
     */
    class ViewHolder {
        private TextView tv_hot_nickname;
        private TextView tv_hot_content;
        private TextView tv_dynamic_comment;
        private MyGridView gv_hot;
        private TextView tv_dynamic_zambia;
        private AutoLinearLayout all_dynamic_zambia;
        private ImageView iv_bottompull,iv_hot_zan,iv_follow;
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
        private CircleImageView civ_hotimage;
        private TextView tv_hot_time;
        private ImageView user_identification;
        private ImageView iv_baseselected_approval;
        private CircleImageView civ_hot_imgs;
        /**
         * Written on every bind and read by the video request callback to detect recycling.
         */
        private int boundPosition;
    }
    /**
     * Actions the adapter forwards to its owner. Every position is the list index at bind time,
     * and id arguments are sids turned into strings by concatenation with an empty string.
     */
    public interface CallBack {
        void reply(int position);
        void jubao(int position);
        void pullBlack(int position);
        void like(int position,String id);
        void collection(int position,String id);
        void wxShare(int position);
        void qqShare(int position);
        void qzShare(int position);
        void wbShare(int position);
        void pyqShare(int position);
        void follow(int position,String uid);
    }

}
