/*
 * Binds a list of home-feed items to rows of a single layout, `adapter_selected2`. Each row gets
 * an author header with badges, the view, comment and like counts, and exactly one content
 * section, chosen by the item's tplId. `getView` reuses recycled rows through a `ViewHolder` kept
 * as the view's tag and re-registers every click listener on each bind, so each listener captures
 * the current position. The like button and the avatar check the "login" flag in `SpUtils` first:
 * the like goes to `CallBack.zambia`, and the other taps open screens through `ActivityUtils`.
 * Video rows request their playback URL with a signed POST and apply the reply only if the player
 * is still bound to the same vid.
 */
package com.valtetor.loveart.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.ArticleDynamicMap;
import com.valtetor.loveart.bean.HomeArticle;
import com.valtetor.loveart.bean.HomeColumnArticle;
import com.valtetor.loveart.bean.HomePageBean1;
import com.valtetor.loveart.bean.LessonArticle;
import com.valtetor.loveart.bean.MyUserActionStandard;
import com.valtetor.loveart.bean.TextMap;
import com.valtetor.loveart.bean.VideoBean;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.MyBitmapImageViewTarget;
import com.valtetor.loveart.utils.NoScrollGridView;
import com.valtetor.loveart.utils.SpUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SelectedAdapter2 extends BaseAdapter {


    /**
     * Receiver for row actions; `getView` calls its `zambia` when the like area is tapped by a
     * logged-in user.
     */
    private CallBack callBack;
    private Map<Integer, ArticleDynamicMap> articleDynamicMap = new HashMap<>();
    private Map<Integer, ArrayList<String>> PicMap = new HashMap<>();
    private Map<Integer, TextMap> textMap = new HashMap<>();
    /**
     * Overwritten with the column article of whichever 105 row was bound last, so it does not
     * identify any particular row; the click handler re-reads the item by position instead.
     */
    private HomePageBean1.DataBean.ResultListBean.AttachBean.ColumnArticleBean columnArticle;
    private List<String> imgUrl = new ArrayList<>();

    //动态接口回调方法，达到更新UI的操作


    public interface CallBack {
        /**
         * Implemented by the screen that owns the list, which decides how to play the given audio
         * URL under the given title.
         */
        public void playAudio(String url, String title);

        /**
         * Receives the tapped row's position and its targetId converted to text; updating the like
         * state and count is left to the implementer.
         */
        public void zambia(int position, String targetId);
    }

    ;

    private Context context;
    private List<HomePageBean1.DataBean.ResultListBean> resultListBeans;
    private LayoutInflater mLayoutInflater;
    private Map<Integer, HomeColumnArticle> map;
    private Map<Integer, HomeArticle> homeArticleMap;
    private Map<Integer, LessonArticle> lessonArticleMap;


    /**
     * Stores references to the caller's list and maps rather than copies, so the caller can change
     * the list and then notify the adapter to redraw.
     */
    public SelectedAdapter2(Context context, List<HomePageBean1.DataBean.ResultListBean> resultListBeans, Map<Integer, HomeColumnArticle> map, Map<Integer, HomeArticle> homeArticleMap, Map<Integer, LessonArticle> lessonArticleMap, Map<Integer, ArticleDynamicMap> articleDynamicMap,Map<Integer, ArrayList<String>> PicMap,Map<Integer, TextMap> textMap,CallBack callBack) {
        this.context = context;

        this.resultListBeans = resultListBeans;
        this.map = map;
        this.homeArticleMap = homeArticleMap;
        this.lessonArticleMap = lessonArticleMap;
        this.articleDynamicMap = articleDynamicMap;
        this.PicMap=PicMap;
        this.textMap=textMap;

        this.callBack=callBack;

        // Inflater obtained once from the context and reused for every new row.
        mLayoutInflater = LayoutInflater.from(context);


    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so the framework never calls `getItem` or `getView` for
        // it.
        return resultListBeans == null ? 0 : resultListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return resultListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the layout root is returned unattached; the list view
            // attaches it itself.
            convertView = mLayoutInflater.inflate(R.layout.adapter_selected2, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_selected_intro = (TextView) convertView.findViewById(R.id.tv_selected_intro);//跨界名言

            viewHolder.civ_selectedone_img = (CircleImageView) convertView.findViewById(R.id.civ_selectedone_img);//用户头像
            viewHolder.tv_selectedone_nickname = (TextView) convertView.findViewById(R.id.tv_selectedone_nickname);//用户昵称

            viewHolder.iv_selected_zan = (ImageView) convertView.findViewById(R.id.iv_selected_zan);//点赞的图片

            viewHolder.tv_selected_zambia = (TextView) convertView.findViewById(R.id.tv_selected_zambia);//点赞总数

            viewHolder.tv_selcted_views = (TextView) convertView.findViewById(R.id.tv_selcted_views);//浏览次数

            viewHolder.tv_selected_comment = (TextView) convertView.findViewById(R.id.tv_selected_comment);//评论次数

            viewHolder.iv_selected_medal = (CircleImageView) convertView.findViewById(R.id.iv_selected_medal);//学院

            viewHolder.iv_baseselected_approval = (ImageView) convertView.findViewById(R.id.iv_baseselected_approval);//认证
            viewHolder.all_selected_zan = (AutoLinearLayout) convertView.findViewById(R.id.all_selected_zan);//点赞点击事件
            //动态部分的实例化
            viewHolder.text_dynaic = (TextView) convertView.findViewById(R.id.text_dynaic);//文字帖，展示动态文字的地方

            // 专栏文章
            viewHolder.selected_columnArticle = (AutoLinearLayout) convertView.findViewById(R.id.selected_columnArticle);
            viewHolder.tv_selected_audiotitle = (TextView) convertView.findViewById(R.id.tv_selected_audiotitle);//音频标题
            viewHolder.tv_selected_audiomsg = (TextView) convertView.findViewById(R.id.tv_selected_audiomsg);//专栏的信息

            viewHolder.iv_selectedone_play = (ImageView) convertView.findViewById(R.id.iv_selectedone_play);//音频的播放按钮

            //视频
            viewHolder.selected_postvideo = (AutoLinearLayout) convertView.findViewById(R.id.selected_postvideo);
            viewHolder.video_msg = (TextView) convertView.findViewById(R.id.video_msg);
            viewHolder.mJcVideoPlayerStandard = (JCVideoPlayerStandard) convertView.findViewById(R.id.jc_video);


            //    文章
            viewHolder.selected_article = (AutoLinearLayout) convertView.findViewById(R.id.selected_article);
            viewHolder.iv_selectedthree_img = (ImageView) convertView.findViewById(R.id.iv_selectedthree_img);
            viewHolder.article_title = (TextView) convertView.findViewById(R.id.article_title);
            //长文章帖（动态和文章混排）

            viewHolder.tv_hot_content1 = (TextView) convertView.findViewById(R.id.tv_hot_content1);
            viewHolder.arl_longtext = (AutoLinearLayout) convertView.findViewById(R.id.arl_longtext);
            viewHolder.iv_longarticle_img = (ImageView) convertView.findViewById(R.id.iv_longarticle_img);
            viewHolder.tv_longarticle_title = (TextView) convertView.findViewById(R.id.tv_longarticle_title);


            //多图帖
            viewHolder.gv_hot = (NoScrollGridView) convertView.findViewById(R.id.gv_hot);


            // 定位
            viewHolder.aly_youwhere = (AutoLinearLayout) convertView.findViewById(R.id.aly_youwhere);
            viewHolder.txt_location = (TextView) convertView.findViewById(R.id.txt_location);

            viewHolder.text_dynaic = (TextView) convertView.findViewById(R.id.text_dynaic);//文字动态

            viewHolder.text_dynpar = (TextView) convertView.findViewById(R.id.text_dynpar);
            viewHolder.user_identification = (ImageView) convertView.findViewById(R.id.user_identification);
            // Storing the holder as the tag lets the else branch skip every `findViewById` lookup
            // when a row is recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are set again on every bind, because a recycled view would otherwise keep a
        // listener that captured an earlier position. The login flag is read at tap time, with
        // false as the default, so logging in takes effect without rebinding.
        viewHolder.all_selected_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean login = (boolean) SpUtils.getInstance().get("login", false);
                if (login) {
                    callBack.zambia(position, resultListBeans.get(position).getTargetId() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }
            }
        });
      //需要图标的动态变化位子
        if (1 == resultListBeans.get(position).getIsLike()) {
            // `getIsLike` must be exactly 1 for the pressed icon; any other value, including 0,
            // loads the normal icon. Both branches load an image, so a recycled view never keeps
            // the previous row's state.
            Glide.with(context).load(R.mipmap.button_up_pre).into(viewHolder.iv_selected_zan);
        } else {
            Glide.with(context).load(R.mipmap.button_up_n).into(viewHolder.iv_selected_zan);
        }

        // A tap on the avatar opens the author's page using the author's sid as text, and needs a
        // `context` that is an `Activity` because of the cast.
        viewHolder.civ_selectedone_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean login = (boolean) SpUtils.getInstance().get("login", false);
                if (login) {
                    ActivityUtils.startUserLongText((Activity) context, resultListBeans.get(position).getAuthor().getSid() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }

            }
        });

        // Three independent badge slots come from the author's badges: `nick_r` picks the approval
        // image, `nick_r2` the identification image and `avatar_rd` the medal. For example,
        // `nick_r` "approval-3" shows approval3, while any unlisted value hides that slot. When
        // badges is null, all three slots are hidden, so nothing from a recycled row remains.
        if (null != resultListBeans.get(position).getAuthor().getBadges()) {
            if ("approval-2".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
            } else if ("approval-3".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            } else if ("approval-4".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
            } else if ("approval-5".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
            } else {
                viewHolder.iv_baseselected_approval.setVisibility(View.GONE);
            }

            if ("chump-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())) {
                viewHolder.user_identification.setVisibility(View.VISIBLE);
                viewHolder.user_identification.setImageResource(R.mipmap.chump_1);
            } else if ("disciple-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())) {
                viewHolder.user_identification.setImageResource(R.mipmap.disciple_1);
                viewHolder.user_identification.setVisibility(View.VISIBLE);
            } else if ("player-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())) {
                viewHolder.user_identification.setVisibility(View.VISIBLE);
                viewHolder.user_identification.setImageResource(R.mipmap.player_1);
            } else if ("pua-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())) {
                viewHolder.user_identification.setVisibility(View.VISIBLE);
                viewHolder.user_identification.setImageResource(R.mipmap.pua_1);
            } else {
                viewHolder.user_identification.setVisibility(View.GONE);
            }


            // The medal is loaded through Glide from a resource, whereas the other two slots set
            // their resource directly.
            if ("master-1".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())) {
                viewHolder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.tutor).into(viewHolder.iv_selected_medal);

            } else if ("student-2".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())) {
                viewHolder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.education).into(viewHolder.iv_selected_medal);
                ;
            } else if ("student-1".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())) {
                viewHolder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.network).into(viewHolder.iv_selected_medal);
            } else {
                viewHolder.iv_selected_medal.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_selected_medal.setVisibility(View.GONE);
            viewHolder.iv_baseselected_approval.setVisibility(View.GONE);
            viewHolder.user_identification.setVisibility(View.GONE);
        }

        // Intro, nickname and avatar are set on every bind, with no null check on the author, so
        // each item is expected to carry one.
        viewHolder.tv_selected_intro.setText(resultListBeans.get(position).getAuthor().getIntro());//跨界名言

        viewHolder.tv_selectedone_nickname.setText(resultListBeans.get(position).getAuthor().getNickName());//用户昵称
        Glide.with(context).load(resultListBeans.get(position).getAuthor().getAvatarUrl()).into(viewHolder.civ_selectedone_img);//用户头像
        // Shows the view count followed by the 次浏览 suffix; for example, 12 views displays as
        // "12次浏览".
        viewHolder.tv_selcted_views.setText(resultListBeans.get(position).getViews() + "次浏览");//浏览数

        // Concatenating with an empty string turns the count into text; passing an int to
        // `setText` would be treated as a string resource id instead.
        viewHolder.tv_selected_comment.setText(resultListBeans.get(position).getComments() + "");//评论数
        viewHolder.tv_selected_zambia.setText(resultListBeans.get(position).getLikes() + "");//获赞数

        /**
         * tplid：通过这个id的不同实现展示不用动态类型
         */
        if (103 == resultListBeans.get(position).getTplId()) {
            // Each tplId branch sets the visibility of every content section, so a recycled row
            // that last showed another type hides its old section. The 103 article branch also
            // always hides the location line.
            viewHolder.selected_article.setVisibility(View.VISIBLE); //文章部分
            viewHolder.selected_postvideo.setVisibility(View.GONE);//视频部分
            viewHolder.selected_columnArticle.setVisibility(View.GONE);//音频部分
            viewHolder.gv_hot.setVisibility(View.GONE);//多图部分
            viewHolder.arl_longtext.setVisibility(View.GONE);//长文章部分
            viewHolder.text_dynaic.setVisibility(View.GONE);//普通动态
            viewHolder.text_dynpar.setVisibility(View.GONE);//多图动态
            viewHolder.tv_hot_content1.setVisibility(View.GONE);//长图文动态
            viewHolder.aly_youwhere.setVisibility(View.GONE);//定位
            viewHolder.article_title.setText(resultListBeans.get(position).getAttach().getArticle().getTitle());
            // The cover is loaded as a center-cropped bitmap into a custom target, and the
            // launcher-style image is shown if loading fails.
            Glide.with(context).load(resultListBeans.get(position).getAttach().getArticle().getCoverImg()).asBitmap().centerCrop().error(R.mipmap.ic_lanuchers).into(new MyBitmapImageViewTarget(viewHolder.iv_selectedthree_img));
        } else if (105 == resultListBeans.get(position).getTplId()) {
            // The 105 column branch shows the column title and column name; tapping the row later
            // needs the user to be logged in.
            viewHolder.selected_columnArticle.setVisibility(View.VISIBLE);//音频部分
            viewHolder.selected_article.setVisibility(View.GONE);//文章部分
            viewHolder.selected_postvideo.setVisibility(View.GONE);//视频部分
            viewHolder.gv_hot.setVisibility(View.GONE);//多图部分
            viewHolder.arl_longtext.setVisibility(View.GONE);//长文章部分
            viewHolder.text_dynaic.setVisibility(View.GONE);//普通动态
            viewHolder.text_dynpar.setVisibility(View.GONE);//多图动态
            viewHolder.tv_hot_content1.setVisibility(View.GONE);//长图文动态
            viewHolder.aly_youwhere.setVisibility(View.GONE);//定位
            // Stored in the shared field, then read straight away for this row's title and column
            // name.
            columnArticle = resultListBeans.get(position).getAttach().getColumnArticle();
            viewHolder.tv_selected_audiotitle.setText(columnArticle.getTitle());
            viewHolder.tv_selected_audiomsg.setText(columnArticle.getColumnName());

        } else if (107 == resultListBeans.get(position).getTplId()) {
            viewHolder.text_dynaic.setVisibility(View.VISIBLE);//普通动态
            viewHolder.text_dynpar.setVisibility(View.GONE);//多图动态
            viewHolder.selected_columnArticle.setVisibility(View.GONE);//音频部分
            viewHolder.selected_article.setVisibility(View.GONE);//文章部分
            viewHolder.selected_postvideo.setVisibility(View.GONE);//视频部分
            viewHolder.gv_hot.setVisibility(View.GONE);//多图部分
            viewHolder.arl_longtext.setVisibility(View.GONE);//长文章部分

            viewHolder.tv_hot_content1.setVisibility(View.GONE);//长图文动态
            // `TextUtils.isEmpty` treats both null and "" as absent, so the location line shows
            // only for a non-empty place name. The same check is repeated in the 108, 109 and 110
            // branches with their own attachment objects.
            if (!TextUtils.isEmpty(resultListBeans.get(position).getAttach().getPostText().getLocation().getName())) {
                viewHolder.aly_youwhere.setVisibility(View.VISIBLE);//定位
                viewHolder.txt_location.setText(resultListBeans.get(position).getAttach().getPostText().getLocation().getName());
            } else {
                viewHolder.aly_youwhere.setVisibility(View.GONE);//定位
            }
            viewHolder.text_dynaic.setText(resultListBeans.get(position).getAttach().getPostText().getMsg());

        } else if (108 == resultListBeans.get(position).getTplId()) {
            // The 108 multi-image branch shows its message above a grid of the post's image URLs.
            viewHolder.text_dynpar.setVisibility(View.VISIBLE);//多图动态
            viewHolder.gv_hot.setVisibility(View.VISIBLE);//多图部分

            viewHolder.selected_columnArticle.setVisibility(View.GONE);//音频部分
            viewHolder.selected_article.setVisibility(View.GONE);//文章部分
            viewHolder.selected_postvideo.setVisibility(View.GONE);//视频部分
            viewHolder.selected_article.setVisibility(View.GONE);//文章部分
            viewHolder.arl_longtext.setVisibility(View.GONE);//长文章部分
            viewHolder.text_dynaic.setVisibility(View.GONE);//普通动态
            viewHolder.tv_hot_content1.setVisibility(View.GONE);//长图文动态
            if (!TextUtils.isEmpty(resultListBeans.get(position).getAttach().getPostImages().getLocation().getName())) {
                viewHolder.aly_youwhere.setVisibility(View.VISIBLE);//定位
                viewHolder.txt_location.setText(resultListBeans.get(position).getAttach().getPostImages().getLocation().getName());
            } else {
                viewHolder.aly_youwhere.setVisibility(View.GONE);//定位
            }
            viewHolder.text_dynpar.setText(resultListBeans.get(position).getAttach().getPostImages().getMsg());
            List<String> images = resultListBeans.get(position).getAttach().getPostImages().getImages();

            // A new grid adapter is created on every bind, so a recycled row's grid always lists
            // this item's images rather than the previous ones.
            DynamicGridAdapter dynmicGridAdapte = new DynamicGridAdapter(context, images);
            viewHolder.gv_hot.setAdapter(dynmicGridAdapte);

        } else if (109 == resultListBeans.get(position).getTplId()) {
            //热度动态
            viewHolder.tv_hot_content1.setVisibility(View.VISIBLE);//长图文动态
            // The 109 long-article branch shows both the message text and the article card with
            // its title and cover.
            viewHolder.arl_longtext.setVisibility(View.VISIBLE);//长文章部分
            viewHolder.selected_article.setVisibility(View.GONE);//文章部分
            viewHolder.selected_postvideo.setVisibility(View.GONE);//视频部分
            viewHolder.selected_columnArticle.setVisibility(View.GONE);//音频部分
            viewHolder.gv_hot.setVisibility(View.GONE);//多图部分
            viewHolder.text_dynaic.setVisibility(View.GONE);//普通动态
            viewHolder.text_dynpar.setVisibility(View.GONE);//多图动态
            if (!TextUtils.isEmpty(resultListBeans.get(position).getAttach().getPostArticle().getLocation().getName())) {
                viewHolder.aly_youwhere.setVisibility(View.VISIBLE);//定位
                viewHolder.txt_location.setText(resultListBeans.get(position).getAttach().getPostArticle().getLocation().getName());
            } else {
                viewHolder.aly_youwhere.setVisibility(View.GONE);//定位
            }


            viewHolder.tv_hot_content1.setText(resultListBeans.get(position).getAttach().getPostArticle().getMsg());

            viewHolder.tv_longarticle_title.setText(resultListBeans.get(position).getAttach().getPostArticle().getTitle());
            Glide.with(context).load(resultListBeans.get(position).getAttach().getPostArticle().getCoverImg()).asBitmap().centerCrop().error(R.mipmap.ic_lanuchers).into(new MyBitmapImageViewTarget(viewHolder.iv_longarticle_img));

            // The message text has its own listener, so tapping it opens the post detail by
            // postId, while a tap elsewhere on the row opens the article through the row listener.
            viewHolder.tv_hot_content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startDynamicDetaillong((Activity) context,resultListBeans.get(position).getAttach().getPostArticle().getPostId()+"");
                }
            });
        } else if (110 == resultListBeans.get(position).getTplId()) {

            // The 110 video branch shows the player and message, then fetches the playable URL for
            // this item's vid from the server.
            viewHolder.selected_postvideo.setVisibility(View.VISIBLE);//视频部分
            viewHolder.selected_article.setVisibility(View.GONE);//文章部分
            viewHolder.selected_columnArticle.setVisibility(View.GONE);//音频部分
            viewHolder.gv_hot.setVisibility(View.GONE);//多图部分
            viewHolder.arl_longtext.setVisibility(View.GONE);//长文章部分
            viewHolder.text_dynaic.setVisibility(View.GONE);//普通动态
            viewHolder.text_dynpar.setVisibility(View.GONE);//多图动态
            viewHolder.tv_hot_content1.setVisibility(View.GONE);//长图文动态
            if (!TextUtils.isEmpty(resultListBeans.get(position).getAttach().getPostVideo().getLocation().getName())) {
                viewHolder.aly_youwhere.setVisibility(View.VISIBLE);//定位
                viewHolder.txt_location.setText(resultListBeans.get(position).getAttach().getPostVideo().getLocation().getName());
            } else {
                viewHolder.aly_youwhere.setVisibility(View.GONE);//定位
            }
            // Both values are final so the asynchronous reply below can compare the player's
            // current tag with this row's vid.
            final String vid = resultListBeans.get(position).getAttach().getPostVideo().getVid();
            final JCVideoPlayerStandard player = viewHolder.mJcVideoPlayerStandard;
            // A view rebound to another video drops the earlier row's URL until this reply sets it.
            if (!TextUtils.equals((String) player.getTag(), vid)) {
                player.setUp(null, 0, "");//视频实例化
            }
            // The tag marks which vid this player belongs to right now; a later bind of a
            // different item replaces it before this row's reply arrives.
            player.setTag(vid);
            viewHolder.video_msg.setText(resultListBeans.get(position).getAttach().getPostVideo().getMsg());

            // A request is sent each time a video row is bound, including when the list scrolls
            // back to it. The body carries the vid and the stored access token, with an empty
            // string if no token is stored.
            RequestParams params = new RequestParams(GlobalConstants.SELECTEDVIDEO);
            params.addBodyParameter("vid", vid);
            params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
            // The sign header is the `MD5Util` digest of the two parameters, put into sorted form
            // by `ComUtils` and followed by `GlobalConstants.SIGNCODE`. It covers the same vid and
            // token values that are sent in the body.
            params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("vid" + "=" + vid, "access_token" + "=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));

            RequestData.postRequest(params, new RequestData.Callback() {
                @Override
                public void requestData(String data) {

                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        // `getString` throws a `JSONException` when the "code" key is absent; the
                        // catch below turns that into a printed stack trace.
                        String stringcode = jsonObject.getString("code");
                        // The code is compared as a string, so "200" must be exactly that text.
                        // Any other code leaves the player as it is.
                        if ("200".equals(stringcode)) {
                            Gson gson = new Gson();
                            VideoBean videoBean = gson.fromJson(data, VideoBean.class);
                            // This is a reference comparison, so the URL is applied only while the
                            // tag still holds the same vid object stored above. Once the view has
                            // been rebound to another row, the reply is dropped.
                            if (player.getTag() == vid) {
                                player.setUp(videoBean.getData().getFileURL(), 0, "");//视频实例化
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed reply is logged and ignored, leaving the player in whatever
                        // state the bind gave it.
                        e.printStackTrace();
                    }
                }

                // On failure nothing is done, so a player cleared for a new vid keeps no URL until
                // a later bind succeeds.
                @Override
                public void requestFail() {

                }
            });

            // Picasso loads the cover into the player's own thumbnail view, which is shown before
            // playback starts.
            Picasso.with(context).load(resultListBeans.get(position).getAttach().getPostVideo().getCoverImg()).into(viewHolder.mJcVideoPlayerStandard.thumbImageView);

            // The user-action handler is set on the player class rather than on this view, and
            // each video bind installs a fresh instance.
            JCVideoPlayer.setJcUserAction(new MyUserActionStandard());


        }
        // The whole-row tap dispatches on tplId again when tapped, so it always follows the item
        // now at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("点击事件", "onClick: "+position);
                // The login flag is read for every tap, but only the 105 column branch checks it.
                boolean login = (boolean) SpUtils.getInstance().get("login", false);
                if (103 == resultListBeans.get(position).getTplId()) {//文章

                    ActivityUtils.startLongTextArticle(context, resultListBeans.get(position).getTargetId() + "", resultListBeans.get(position).getAuthor().getSid() + "");

                } else if (105 == resultListBeans.get(position).getTplId()) {//专栏
                    // The column id and the article id sent to the presentation screen come from
                    // the column article's vid and sid, converted to text.
                    if (login) {
                        HomePageBean1.DataBean.ResultListBean.AttachBean.ColumnArticleBean clickedArticle = resultListBeans.get(position).getAttach().getColumnArticle();
                        String columnId = clickedArticle.getVid() + "";
                        String article_id = clickedArticle.getSid() + "";
                        ActivityUtils.startPresentation(context, columnId, article_id);
                    } else {
                        ActivityUtils.startLogin(context);
                    }
                } else if (108 == resultListBeans.get(position).getTplId()) {//多图
                    // The 107, 108 and 110 rows all open the same post-detail screen, keyed by
                    // targetId.
                    ActivityUtils.startDynamicDetaillong((Activity) context,resultListBeans.get(position).getTargetId() + "");
                } else if (107 == resultListBeans.get(position).getTplId()) {//文字
                    ActivityUtils.startDynamicDetaillong((Activity) context,resultListBeans.get(position).getTargetId() + "");
                } else if (109 == resultListBeans.get(position).getTplId()) {//长文章
                    // Long-article rows are opened by the embedded article id rather than the
                    // row's targetId, and also pass the author's sid.
                    ActivityUtils.startLongTextArticle(context, resultListBeans.get(position).getAttach().getPostArticle().getArticleId() + "", resultListBeans.get(position).getAuthor().getSid() + "");
                } else if (110 == resultListBeans.get(position).getTplId()) {//视频
                    ActivityUtils.startDynamicDetaillong((Activity) context,resultListBeans.get(position).getTargetId() + "");
                }


            }
        });

        // The same view is returned whether it was newly inflated or recycled.
        return convertView;
    }


    /**
     * Caches the row's child views after the first lookup so recycled rows can be rebound without
     * searching the layout again.
     */
    class ViewHolder {
        CircleImageView iv_selected_medal;//个人荣誉
        TextView tv_selected_intro;//用户个人简介
        ImageView iv_baseselected_approval;//用户等级图片

        CircleImageView civ_selectedone_img;

        ImageView iv_selectedone_play;//点击播放语音
        /**
         * `iv_selectedthree_img` holds the article cover in the 103 branch.
         */
        ImageView iv_selectedtwo_img, iv_selectedthree_img;
        ImageView iv_selected_zan;//点赞的图片
        ImageView iv_longarticle_img;//长文章的图片静态图

        TextView article_title;//文章题目
        TextView video_msg;//视频的信息
        /**
         * Title and message views for the column and long-article sections, plus the nickname and
         * view-count text.
         */
        TextView tv_selectedone_nickname, tv_selected_audiotitle, tv_selected_audiomsg, tv_selcted_views, tv_hot_content1, tv_longarticle_title;

        TextView tv_selected_comment, tv_selected_zambia;//评论数、获赞数
        /**
         * Grid that lists the images of a 108 multi-image post.
         */
        NoScrollGridView gv_hot;
        JCVideoPlayerStandard mJcVideoPlayerStandard;//视频
        AutoLinearLayout selected_postvideo;//视频
        AutoLinearLayout arl_longtext;//长文章
        AutoLinearLayout all_selected_zan;//动态部分的点赞
        AutoLinearLayout selected_columnArticle;//专栏
        AutoLinearLayout selected_article;//文章
        AutoLinearLayout aly_youwhere;//定位

        TextView txt_location, text_dynaic, text_dynpar;//定位、文字动态、多图动态

        ImageView user_identification;//身份标识
    }

}
