/*
 * Binds each entry of the curated home feed list to one recycled row view that holds every
 * possible section. For each handled template id, it shows the matching section and hides the
 * rest. The list supplies the shared author, badge and counter data, while per-type content comes
 * from maps keyed by the same list position, so the caller must fill those maps consistently with
 * the list. Like taps and audio play requests are handed back to the owner through CallBack. Row
 * and avatar taps open other screens through ActivityUtils, some of them gated on a stored login
 * flag. Video rows fetch their file URL with a signed network request on each bind.
 */
package com.valtetor.loveart.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.MyBitmapImageViewTarget;
import com.valtetor.loveart.utils.MyGridView;
import com.valtetor.loveart.utils.SpUtils;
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
 * 精选页面的ListView的适配器
 */
public class SelectedAdapter1 extends BaseAdapter {

    /**
     * Created from the constructor's context and used in getView to inflate the row layout.
     */
    private LayoutInflater mLayoutInflater;
    private Context  context;
    /**
     * Receives like taps and audio play requests; it must be non-null, since the click listeners
     * call it without checking.
     */
    private CallBack callBack;
    /**
     * Feed entries, where row i shows entry i; a null list makes getCount report zero rows.
     */
    private List<HomePageBean1.DataBean.ResultListBean> resultListBeans;
    /**
     * Column article data keyed by row position, read for template 105 rows and by the play button
     * listener.
     */
    private Map<Integer, HomeColumnArticle> map;
    /**
     * Article data keyed by row position, read for template 103 rows.
     */
    private Map<Integer,HomeArticle> homeArticleMap;
    /**
     * Lesson data keyed by row position, supplying the video id and cover for template 110 rows.
     */
    private Map<Integer, LessonArticle> lessonArticleMap;
    /**
     * The empty map created here is replaced by the constructor's argument; its entries, keyed by
     * position, serve template 109 rows.
     */
    private  Map<Integer,ArticleDynamicMap> articleDynamicMap  = new HashMap<>();

    /**
     * Image URL lists keyed by position, fed to the grid for template 108 rows and passed on when
     * such a row is opened.
     */
    private  Map<Integer,List<String>> PicMap  = new HashMap<>();

    /**
     * Keyed by position and passed to the detail screen when a template 107 row is tapped.
     */
    private Map<Integer,TextMap> textMap  = new HashMap<>();

    /**
     * @param context 上下文
     * @param map 栏目文章 Map
     * @param resultListBeans 精选页面数据
     * @param homeArticleMap  文章Map
     * @param lessonArticleMap 视频Map
     */


    public SelectedAdapter1(Context context, List<HomePageBean1.DataBean.ResultListBean> resultListBeans, Map<Integer, HomeColumnArticle> map, Map<Integer, HomeArticle> homeArticleMap, Map<Integer, LessonArticle> lessonArticleMap, Map<Integer, ArticleDynamicMap> articleDynamicMap, Map<Integer, List<String>> picMap, Map<Integer, TextMap> TextMap, CallBack callBack) {
        // Keeps references to the caller's list and maps rather than copies, so entries the caller
        // adds later are seen on the next bind.
        this.context = context;
        this.map = map;
        this.resultListBeans = resultListBeans;
        this.map = map;
        this.homeArticleMap = homeArticleMap;
        this.lessonArticleMap = lessonArticleMap;
        this.articleDynamicMap = articleDynamicMap;
        this.PicMap = picMap;
        this.textMap = TextMap;
        this.callBack = callBack;
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     *
     * 设置数据总数
     */

    @Override
    public int getCount() {
        return resultListBeans == null ? 0 : resultListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return resultListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so the third row has id 2 whatever entry it holds.
        return i;
    }

    /**
     * 创建ViewHolder
     */

    @Override
    public View getView( final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A null view means the ListView has no recycled row to offer. The layout is then inflated
        // once, every child is looked up once, and the holder is cached as the view's tag so later
        // binds skip findViewById.
        if (view == null) {
            // With no parent passed, the root element's layout attributes from the XML are not
            // turned into layout params.
            view = mLayoutInflater.inflate(R.layout.selected_adapter, null);
            holder = new  ViewHolder();
            holder.tv_selected_intro = (TextView) view.findViewById(R.id.tv_selected_intro);
            holder.civ_selectedone_img = (CircleImageView) view.findViewById(R.id.civ_selectedone_img);
            holder.tv_selectedone_nickname = (TextView) view.findViewById(R.id.tv_selectedone_nickname);
            holder.iv_selected_zan = (ImageView) view.findViewById(R.id.iv_selected_zan);
            holder.tv_selected_zambia = (TextView) view.findViewById(R.id.tv_selected_zambia);
            holder.tv_selcted_views = (TextView) view.findViewById(R.id.tv_selcted_views);
            holder.tv_selected_comment = (TextView) view.findViewById(R.id.tv_selected_comment);
            holder.iv_selected_medal = (CircleImageView) view.findViewById(R.id.iv_selected_medal);
            holder.iv_baseselected_approval = (ImageView) view.findViewById(R.id.iv_baseselected_approval);
            holder.all_selected_zan = (AutoLinearLayout) view.findViewById(R.id.all_selected_zan);
            holder.tv_hot_content = (TextView) view.findViewById(R.id.tv_hot_content);
            holder.selected_columnArticle = (AutoLinearLayout) view.findViewById(R.id.selected_columnArticle);
            holder.tv_selected_audiotitle = (TextView) view.findViewById(R.id.tv_selected_audiotitle);
            holder.iv_selectedone_play = (ImageView) view.findViewById(R.id.iv_selectedone_play);
            holder.selected_postvideo = (AutoLinearLayout) view.findViewById(R.id.selected_postvideo);
            holder.mJcVideoPlayerStandard= (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
            holder.selected_article =(AutoLinearLayout) view.findViewById(R.id.selected_article);
            holder.iv_selectedthree_img =(ImageView) view.findViewById(R.id.iv_selectedthree_img);
            holder.article_title =(TextView) view.findViewById(R.id.article_title);
            holder.arl_longtext =(AutoRelativeLayout) view.findViewById(R.id.arl_longtext);
            holder.iv_longarticle_img =(ImageView) view.findViewById(R.id.iv_longarticle_img);
            holder.tv_longarticle_title =(TextView) view.findViewById(R.id.tv_longarticle_title);
            holder.gv_hot =(MyGridView) view.findViewById(R.id.gv_hot);
            holder.text_dynaic =(TextView)view.findViewById(R.id.text_dynaic);
            view.setTag(holder);
        }else{
            // A recycled view keeps its previous row's content and listeners, which is why every
            // bind below resets visibility and reattaches listeners for the current position.
            holder = (ViewHolder)view.getTag();
        }

            // Listeners are replaced on each bind because they capture position i; a recycled view
            // would otherwise act on the row it first showed. The login flag is read at tap time
            // from SpUtils under the key login, defaulting to false.
            holder.all_selected_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLogin = (Boolean) SpUtils.getInstance().get("login", false);
                    if (isLogin) {
                        // The target id is sent as a string, and the owner decides how to update
                        // the like state for position i.
                        callBack.zambia(i,"" + resultListBeans.get(i).getTargetId());
                    } else {
                        ActivityUtils.startLogin(context);
                    }
                }
            });
            // Only an isLike of exactly 1 shows the pressed icon; any other value, such as 0,
            // shows the normal one.
            if (1 == resultListBeans.get(i).getIsLike()) {
                Glide.with(context)
                        .load(R.mipmap.button_up_pre)
                        .into(holder.iv_selected_zan);
            } else {
                Glide.with(context)
                        .load(R.mipmap.button_up_n)
                        .into(holder.iv_selected_zan);
            }
            holder.civ_selectedone_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLogin = (Boolean) SpUtils.getInstance().get("login", false);

                    if (isLogin) {
                        // Casts the context to Activity, so the adapter must be built with an
                        // Activity context for this tap to work.
                        ActivityUtils.startUserLongText((Activity) context, "" + resultListBeans.get(i).getAuthor().getSid());
                    } else {
                        ActivityUtils.startLogin(context);
                    }
                }
            });
            // Both badge images get an explicit visibility in every branch, so a recycled row
            // never keeps a badge from another author. Without a badges object, both are hidden.
            if (resultListBeans.get(i).getAuthor().getBadges() != null) {
                // nick_r values approval-1 to approval-5 pick the matching approval icon. Any
                // other value, including null, hides it, since equals is called on the constant.
                if ("approval-1".equals(resultListBeans.get(i).getAuthor().getBadges().getNick_r())) {
                    holder.iv_baseselected_approval.setImageResource(R.mipmap.approval1);
                    holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                } else if ("approval-2".equals(resultListBeans.get(i).getAuthor().getBadges().getNick_r())) {
                    holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                    holder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
                } else if ("approval-3".equals(resultListBeans.get(i).getAuthor().getBadges().getNick_r())) {
                    holder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
                    holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                } else if ("approval-4".equals(resultListBeans.get(i).getAuthor().getBadges().getNick_r())) {
                    holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                    holder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
                } else if ("approval-5".equals(resultListBeans.get(i).getAuthor().getBadges().getNick_r())) {
                    holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                    holder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
                } else {
                    holder.iv_baseselected_approval.setVisibility(View.GONE);
                }
                // avatar_rd picks the medal independently of nick_r. master-1, student-2 and
                // student-1 each have their own image, and anything else hides the medal.
                if ("master-1".equals(resultListBeans.get(i).getAuthor().getBadges().getAvatar_rd())) {
                    holder.iv_selected_medal.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.mipmap.tutor)
                            .into(holder.iv_selected_medal);
                } else if ("student-2".equals(resultListBeans.get(i).getAuthor().getBadges().getAvatar_rd())) {
                    holder.iv_selected_medal.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.mipmap.education)
                            .into(holder.iv_selected_medal);
                } else if ("student-1".equals(resultListBeans.get(i).getAuthor().getBadges().getAvatar_rd())) {
                    holder.iv_selected_medal.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.mipmap.network)
                            .into(holder.iv_selected_medal);
                } else {
                    holder.iv_selected_medal.setVisibility(View.GONE);
                }
            } else {
                holder.iv_selected_medal.setVisibility(View.GONE);
                holder.iv_baseselected_approval.setVisibility(View.GONE);
            }
            // Every entry needs an author object, since getAuthor() results are dereferenced here
            // and above without a check.
            holder.tv_selected_intro.setText(resultListBeans.get(i).getAuthor().getIntro());
            holder.tv_selectedone_nickname.setText(resultListBeans.get(i).getAuthor().getNickName());
            Glide.with(context)
                    .load(resultListBeans.get(i).getAuthor().getAvatarUrl())
                    .into(holder.civ_selectedone_img);
            holder.tv_selcted_views.setText(resultListBeans.get(i).getViews() + "次游览");
            // Appending an empty string makes a String; setText with a bare int would treat the
            // number as a string resource id.
            holder.tv_selected_comment.setText(resultListBeans.get(i).getComments() + "");
            holder.tv_selected_zambia.setText(resultListBeans.get(i).getLikes() + "");
            /**
             * 文章类型的数据处理
             */
            if (103 == resultListBeans.get(i).getTplId()) {
                // Each template branch sets all six sections, making one visible and the other
                // five gone, so the result does not depend on what the recycled view showed. For
                // 103, homeArticleMap must hold an entry for position i.
                holder.selected_article.setVisibility(View.VISIBLE);
                holder.selected_postvideo.setVisibility(View.GONE);
                holder.selected_columnArticle.setVisibility(View.GONE);
                holder.gv_hot.setVisibility(View.GONE);
                holder.arl_longtext.setVisibility(View.GONE);
                holder.text_dynaic.setVisibility(View.GONE);
                holder.article_title.setText(homeArticleMap.get(i).getTitle());
                // Glide loads the cover as a center-cropped bitmap into MyBitmapImageViewTarget
                // and falls back to ic_lanuchers when the load fails.
                Glide.with(context)
                        .load(homeArticleMap.get(i).getCoverImg())
                        .asBitmap().centerCrop()
                        .error(R.mipmap.ic_lanuchers)
                        .into(new MyBitmapImageViewTarget(holder.iv_selectedthree_img));
                /**
                 * 栏目文章的数据处理
                 */
            } else if (105 == resultListBeans.get(i).getTplId()) {
                // Column article rows show only a title, and the map must hold an entry for i.
                holder.selected_columnArticle.setVisibility(View.VISIBLE);
                holder.selected_article.setVisibility(View.GONE);
                holder.selected_postvideo.setVisibility(View.GONE);
                holder.gv_hot.setVisibility(View.GONE);
                holder.arl_longtext.setVisibility(View.GONE);
                holder.text_dynaic.setVisibility(View.GONE);
                holder.tv_selected_audiotitle.setText(map.get(i).getTitle());
                /**
                 * 短内容的数据处理
                 */
            } else if (107 == resultListBeans.get(i).getTplId()) {
                // Short posts show their text in text_dynaic.
                holder.text_dynaic.setVisibility(View.VISIBLE);
                // Requires the entry's attach object and its post text.
                holder.text_dynaic.setText(resultListBeans.get(i).getAttach().getPostText().getMsg());
                holder.selected_columnArticle.setVisibility(View.GONE);
                holder.selected_article.setVisibility(View.GONE);
                holder.selected_postvideo.setVisibility(View.GONE);
                holder.gv_hot.setVisibility(View.GONE);
                holder.arl_longtext.setVisibility(View.GONE);



            } else if (108 == resultListBeans.get(i).getTplId()) {
                // Image rows build a new SelectedPicAdapter on every bind from this position's URL
                // list, so the grid reflects PicMap as it is at bind time.
                holder.gv_hot.setVisibility(View.VISIBLE);
                holder.selected_article.setVisibility(View.GONE);
                holder.selected_postvideo.setVisibility(View.GONE);
                holder.selected_columnArticle.setVisibility(View.GONE);
                holder.arl_longtext.setVisibility(View.GONE);
                holder.text_dynaic.setVisibility(View.GONE);
                SelectedPicAdapter adapter = new SelectedPicAdapter(context,PicMap.get(i));
                holder.gv_hot.setAdapter(adapter);
                /**
                 * 长文章的数据处理
                 */
            } else if (109 ==resultListBeans.get(i).getTplId()) {
                holder.arl_longtext.setVisibility(View.VISIBLE);
                holder.selected_article.setVisibility(View.GONE);
                holder.selected_postvideo.setVisibility(View.GONE);
                holder.selected_columnArticle.setVisibility(View.GONE);
                holder.gv_hot.setVisibility(View.GONE);
                holder.text_dynaic.setVisibility(View.GONE);
                // The long article title and cover come from articleDynamicMap, not from the feed
                // entry itself.
                holder.tv_longarticle_title.setText(articleDynamicMap.get(i).getTitle());
                Glide.with(context)
                        .load(articleDynamicMap.get(i).getCoverImg())
                        .asBitmap().centerCrop()
                        .error(R.mipmap.ic_lanuchers)
                        .into(new MyBitmapImageViewTarget(holder.iv_longarticle_img));
                /**
                 * 视频的数据处理
                 */
            } else if (110 == resultListBeans.get(i).getTplId()) {
                // Video rows send a network request on every bind, including when a row scrolls
                // back into view.
                holder.selected_postvideo.setVisibility(View.VISIBLE);
                holder.selected_article.setVisibility(View.GONE);
                holder.selected_columnArticle.setVisibility(View.GONE);
                holder.gv_hot.setVisibility(View.GONE);
                holder.arl_longtext.setVisibility(View.GONE);
                holder.text_dynaic.setVisibility(View.GONE);
                // Both body parameters are signed. The vid and access_token pairs go through
                // ComUtils.getSortRequestString, GlobalConstants.SIGNCODE is appended, and
                // MD5Util.parseStrToMd5L32 turns the result into the sign header.
                RequestParams params = new RequestParams(GlobalConstants.SELECTEDVIDEO);
                params.addBodyParameter("vid", lessonArticleMap.get(i).getVid());
                params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
                // The token is read a second time here, so the signature matches the body only
                // while the stored token is the same for both reads. An absent token becomes the
                // empty default in both places.
                params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("vid=" + lessonArticleMap.get(i).getVid(), "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
                // The response is handled asynchronously. It sets up the player only if it still
                // shows this row.
                final JCVideoPlayerStandard player = holder.mJcVideoPlayerStandard;
                // The player's tag under the jc_video key records which row it was last set up
                // for. If it differs, for example a view reused from row 3 now showing row 8, the
                // old video is cleared with a null URL before the new request starts.
                if (!Integer.valueOf(i).equals(player.getTag(R.id.jc_video))) {
                    player.setUp(null, 0, "");
                }
                // Tagging before the request means the reply check compares against the row this
                // player shows now.
                player.setTag(R.id.jc_video, i);
                RequestData.postRequest(params, new RequestData.Callback() {
                    @Override
                    public void requestData(String s) {
                        try {
                            // A reply without a code field throws JSONException, which is only
                            // logged.
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            if ("200".equals(code)){

                                Gson gson =new Gson();
                                // Gson parses the whole reply again into VideoBean, and getData()
                                // is dereferenced without a check, so a 200 reply must carry data.
                                VideoBean videoBean =gson.fromJson(s,VideoBean.class);
                                // If the player was rebound before the reply arrived, say to row 8
                                // while this reply is for row 3, the tags differ and the URL is
                                // dropped.
                                if (Integer.valueOf(i).equals(player.getTag(R.id.jc_video))) {
                                    player.setUp(videoBean.getData().getFileURL(), 0, "");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request changes nothing, so the player stays cleared or keeps its
                    // earlier setup for this row.
                    @Override
                    public void requestFail() {

                    }
                });
                // The player gets this row's URL with an empty title once the reply arrives. Its
                // thumbnail is loaded separately from the lesson cover.
                Picasso.with(context)
                        .load(lessonArticleMap.get(i).getCoverImg())
                        .into(holder.mJcVideoPlayerStandard.thumbImageView);
                // setJcUserAction is called on the class, not on this row's player, so it is set
                // again each time a video row is bound.
                JCVideoPlayer.setJcUserAction(new MyUserActionStandard());

            }

        // Set on every row whatever its template, it reads map.get(i) only when tapped, so the
        // column map needs an entry for i by then.
        holder.iv_selectedone_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown here, and nothing in this adapter hides it.
                LoadingDialog.showLog(context);
                // The audio path is passed empty; only the column item's vid identifies what to
                // play.
                callBack.playAudio("", map.get(i).getVid());
            }
        });
        // Row taps open a screen chosen by template id; 110 rows and other ids do nothing here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the 105 branch uses this flag; the other templates open their screens
                // whether or not the user is logged in.
                boolean isLogin = (Boolean) SpUtils.getInstance().get("login", false);

                if (103==resultListBeans.get(i).getTplId()){
                    // Article rows pass the article sid from the entry's attach data, along with
                    // the author sid.
                    ActivityUtils.startLongTextArticle(context,"" +resultListBeans.get(i).getAttach().getArticle().getSid(),""+resultListBeans.get(i).getAuthor().getSid());
                }else if (105==resultListBeans.get(i).getTplId()){
                    if (isLogin) {
                        // For column articles, the column id is the item's vid and the article id
                        // is its sid.
                        String columnId=""+map.get(i).getVid();
                        String article_id=""+map.get(i).getSid();
                        ActivityUtils.startPresentation(context,  columnId, article_id);
                    } else {
                        ActivityUtils.startLogin(context);
                    }
                }else if (108==resultListBeans.get(i).getTplId()){
                    // Image posts pass the post sid and the same URL list the grid shows.
                    ActivityUtils.startDynamicDetail( ((Activity)context), "" + resultListBeans.get(i).getAttach().getPostImages().getSid(), PicMap.get(i));
                }else if (107==resultListBeans.get(i).getTplId()){
                    // Text posts pass the post sid and the textMap entry for this position.
                    ActivityUtils.startDynamicDetail( ((Activity)context), "" + resultListBeans.get(i).getAttach().getPostText().getSid(), textMap.get(i));
                }else if (109==resultListBeans.get(i).getTplId()){
                    // Long articles take their sid from articleDynamicMap rather than from the
                    // attach data.
                    ActivityUtils.startLongTextArticle(context,""+articleDynamicMap.get(i).getSid(),""+resultListBeans.get(i).getAuthor().getSid());
                }
            }
        });

        return view;
    }



    /**
     * Implemented by the list's owner, which carries out the like and play actions the adapter
     * only reports.
     */
    public interface CallBack {
        /**
         * Called with the row position and the entry's target id after a like tap by a logged-in
         * user.
         */
        void zambia(int position, String targetId);

        /**
         * Called from the play button with an empty path and the column article's vid as the id.
         */
        void playAudio(String audioPath, String id);

    }

    /**
     * Caches the child views of one inflated row; it is stored as the row view's tag and reused
     * when the view is recycled.
     */
    class ViewHolder {
        CircleImageView iv_selected_medal, civ_selectedone_img;
        TextView tv_selected_intro, tv_selectedone_nickname, tv_selected_audiotitle,
                tv_selcted_views, tv_selected_comment, tv_selected_zambia, tv_selected_audiomsg,article_title, tv_hot_content,tv_longarticle_title;
        AutoLinearLayout selected_postvideo, selected_columnArticle,selected_article,all_selected_zan;
        AutoRelativeLayout arl_longtext;
        ImageView iv_selectedone_play, iv_baseselected_approval, iv_selected_zan, iv_selected_audioimg,iv_selectedtwo_img,iv_longarticle_img,iv_selectedthree_img;
        JCVideoPlayerStandard mJcVideoPlayerStandard;
        MyGridView gv_hot;
        TextView text_dynaic;
    }
}
