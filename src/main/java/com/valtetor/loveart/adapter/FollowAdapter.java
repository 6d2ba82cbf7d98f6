/*
 * Binds each feed post in a list to a recycled row: author name, avatar and badges, time, text,
 * comment and like counts, and a body chosen by the post's template id (none, an image grid, or a
 * long-article card). Row data comes from the list passed in. Image URL lists and article details
 * come from two maps keyed by row position, which the caller fills for the rows whose template
 * needs them. Like, follow, avatar and favorite taps read the stored "login" flag first and open
 * the login page when it is not set. Otherwise these taps, and the share, reply and report actions
 * from the bottom dialog, go to the host's CallBack with the row position and, where needed, a sid
 * string.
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
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.Article;
import com.valtetor.loveart.bean.HotBean1;
import com.valtetor.loveart.bean.HotVideoBean;
import com.valtetor.loveart.dialog.BottomPullDiaLog;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.MyGridView;
import com.valtetor.loveart.utils.SpUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowAdapter extends BaseAdapter {
    private List<HotBean1.DataBean.ResultListBean> dataBean;
    private LayoutInflater mLayoutInflater;
    /**
     * Position to image URL list, read only for template-2 rows to fill the grid; the constructor
     * replaces this empty map with the caller's map.
     */
    private Map<Integer, List<String>> hashMap = new HashMap<>();
    /**
     * Position to Article, read for template-3 rows for the card title, the cover image and the
     * sid used when the row is tapped.
     */
    private Map<Integer, Article> map = new HashMap<>();
    private Map<Integer, HotVideoBean> hotVideoBeanMap = new HashMap<>();
    /**
     * Receives every user action from a row; set once in the constructor and never null-checked
     * before use.
     */
    private CallBack callBack;
    /**
     * Several click handlers cast this to Activity, so the adapter must be built with an Activity
     * context, not an application context.
     */
    private Context context;

    /**
     * Stores the caller's list and maps by reference, so later changes to them show on the next
     * getView. Their keys must stay in step with list positions: if the list is reordered without
     * rebuilding the maps, a row reads another post's images or article.
     */
    public FollowAdapter(Context context, List<HotBean1.DataBean.ResultListBean> content, Map<Integer, List<String>> hashMap, Map<Integer, Article> map, CallBack callBack) {
        this.dataBean = content;
        this.callBack = callBack;
        this.context = context;
        this.map = map;
        this.hashMap = hashMap;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter, not a crash.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a post when the list is reordered or
        // items are inserted.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and looks up the child views only for a new row; a recycled row reuses the
        // views cached in its tag. Every branch below must therefore set every property it
        // touches, or a row shows leftovers from the post it showed before.
        if (view == null) {
            // 实例化
            view = mLayoutInflater.inflate(R.layout.hot_adapter, null);
            holder = new ViewHolder();
            holder.tv_hot_nickname = (TextView) view.findViewById(R.id.tv_hot_nickname);
            holder.civ_hotimage = (CircleImageView) view.findViewById(R.id.civ_hotimage);
            holder.tv_hot_content = (TextView) view.findViewById(R.id.tv_hot_content);
            holder.tv_hot_time = (TextView) view.findViewById(R.id.tv_hot_time);
            holder.tv_dynamic_comment = (TextView) view.findViewById(R.id.tv_dynamic_comment);
            holder.gv_hot = (MyGridView) view.findViewById(R.id.gv_hot);
            holder.tv_dynamic_zambia = (TextView) view.findViewById(R.id.tv_dynamic_zambia);
            holder.all_dynamic_zambia = (AutoLinearLayout) view.findViewById(R.id.all_dynamic_zambia);

            holder.iv_bottompull = (ImageView) view.findViewById(R.id.iv_bottompull);
            holder.arl_longtext = (AutoRelativeLayout) view.findViewById(R.id.arl_longtext);
            holder.iv_hot_zan = (ImageView) view.findViewById(R.id.iv_hot_zan);
            holder.civ_hot_imgs = (CircleImageView) view.findViewById(R.id.civ_hot_imgs);
            holder.iv_follow = (ImageView) view.findViewById(R.id.iv_follow);
            holder.iv_longarticle_img = (ImageView) view.findViewById(R.id.iv_longarticle_img);
            holder.iv_baseselected_approval = (ImageView) view.findViewById(R.id.iv_baseselected_approval);

            holder.tv_longarticle_title = (TextView) view.findViewById(R.id.tv_longarticle_title);
            holder.tv_hot_browse = (TextView) view.findViewById(R.id.tv_hot_browse);
            holder.iv_hot_cancle = (ImageView) view.findViewById(R.id.iv_hot_cancle);

            holder.arl_selectedtwo = (AutoRelativeLayout) view.findViewById(R.id.arl_selectedtwo);
            holder.tv_hot_content1 = (TextView) view.findViewById(R.id.tv_hot_content1);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cancel icon is never shown in this list.
        holder.iv_hot_cancle.setVisibility(View.GONE);

        holder.tv_hot_time.setText(dataBean.get(i).getShowDt());
        // The author's nick_r badge picks one of five approval icons; any other value, including
        // null, hides the icon. This clears a badge left over from a recycled row. getAuthor() and
        // getBadges() must not return null here.
        if ("approval-1".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())) {
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval1);
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
        } else if ("approval-2".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())) {
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        } else if ("approval-3".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())) {
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
        } else if ("approval-4".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())) {
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        } else if ("approval-5".equals(dataBean.get(i).getAuthor().getBadges().getNick_r())) {
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        } else {
            holder.iv_baseselected_approval.setVisibility(View.GONE);
        }
        // A null or empty message hides the text view rather than leaving a blank line.
        if (!TextUtils.isEmpty(dataBean.get(i).getMsg())) {
            holder.tv_hot_content.setVisibility(View.VISIBLE);
            holder.tv_hot_content.setText(dataBean.get(i).getMsg());
        } else {
            holder.tv_hot_content.setVisibility(View.GONE);
        }
        // Each bind installs a new listener capturing this row's position i, replacing the one
        // from the row's previous post.
        holder.civ_hotimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the "login" flag has never been stored, this treats the user as logged out and
                // opens the login page.
                boolean isFirst = (boolean) SpUtils.getInstance().get("login", false);
                if (isFirst) {
                    // Opens the author's page by the author's sid; + "" turns the numeric sid into
                    // the String the helper takes.
                    ActivityUtils.startUserLongText((Activity) context, dataBean.get(i).getAuthor().getSid() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }

            }
        });
        // The avatar_rd badge picks an overlay icon drawn over the avatar; unknown values hide the
        // overlay.
        if ("master-1".equals(dataBean.get(i).getAuthor().getBadges().getAvatar_rd())) {
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(holder.civ_hot_imgs);
        } else if ("student-2".equals(dataBean.get(i).getAuthor().getBadges().getAvatar_rd())) {
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(holder.civ_hot_imgs);

        } else if ("student-1".equals(dataBean.get(i).getAuthor().getBadges().getAvatar_rd())) {
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(holder.civ_hot_imgs);

        } else {
            holder.civ_hot_imgs.setVisibility(View.GONE);
        }

        // Likes pass the post's own sid; the like count and icon only change once the host updates
        // the data and rebinds.
        holder.all_dynamic_zambia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isFirst = (boolean) SpUtils.getInstance().get("login", false);
                if (isFirst) {
                    callBack.like(i, dataBean.get(i).getSid() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }
            }
        });
        // Only isLike == 1 shows the pressed thumb; every other value is treated as not liked.
        if (1 == dataBean.get(i).getIsLike()) {
            Glide.with(context).load(R.mipmap.button_up_pre).into(holder.iv_hot_zan);

        } else {
            Glide.with(context).load(R.mipmap.button_up_n).into(holder.iv_hot_zan);
        }
        // When the author is already followed (isFollow == 1) the follow button is hidden,
        // otherwise it is shown with the unpressed icon.
        if (1 == dataBean.get(i).getAuthor().getIsFollow()) {
            holder.iv_follow.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.button_follow_pre).into(holder.iv_follow);

        } else {
            holder.iv_follow.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.button_follow_n).into(holder.iv_follow);
        }
        holder.iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isFirst = (boolean) SpUtils.getInstance().get("login", false);
                if (isFirst) {
                    // Follow passes the author's sid, unlike like and collection, which pass the
                    // post's sid.
                    callBack.follow(i, dataBean.get(i).getAuthor().getSid() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }
            }
        });

        holder.tv_hot_time.setText(dataBean.get(i).getShowDt());
        // Counts are numbers, so they are turned into text with + ""; setText with a bare int
        // would be read as a string resource id.
        holder.tv_dynamic_comment.setText(dataBean.get(i).getComments() + "");
        holder.tv_dynamic_zambia.setText(dataBean.get(i).getLikeds() + "");
        holder.tv_hot_nickname.setText(dataBean.get(i).getAuthor().getNickName());

        Glide.with(context).load(dataBean.get(i).getAuthor().getAvatarUrl()).into(holder.civ_hotimage);
        holder.iv_bottompull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap. Each of its actions forwards this row's
                // position to the adapter's CallBack, and only collection checks the login flag
                // first.
                BottomPullDiaLog diaLog = new BottomPullDiaLog(context, new BottomPullDiaLog.CallBack() {
                    @Override
                    public void wxShare() {
                        callBack.wxShare(i);
                    }

                    @Override
                    public void qqShare() {
                        callBack.qqShare(i);
                    }

                    @Override
                    public void qzShare() {
                        callBack.qzShare(i);
                    }

                    @Override
                    public void wbShare() {
                        callBack.wbShare(i);
                    }

                    @Override
                    public void pyqShare() {
                        callBack.pyqShare(i);
                    }

                    @Override
                    public void collection() {
                        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                        if (isLogin) {
                            callBack.collection(i, dataBean.get(i).getSid() + "");
                        } else {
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
        // The content text gets a click listener only for template-3 rows, so it is reset for
        // every row first. setOnClickListener marks a view clickable even when given null, which
        // is why clickable is cleared after it.
        holder.tv_hot_content.setOnClickListener(null);
        holder.tv_hot_content.setClickable(false);
        // Template 1 is text only: both the image grid and the long-article card are hidden.
        if (1 == dataBean.get(i).getTplId()) {
            holder.gv_hot.setVisibility(View.GONE);
            holder.arl_longtext.setVisibility(View.GONE);
        } else if (2 == dataBean.get(i).getTplId()) {
            holder.gv_hot.setVisibility(View.VISIBLE);
            holder.arl_longtext.setVisibility(View.GONE);
            // A new grid adapter is made on each bind from this position's URL list; a template-2
            // row with no map entry gets a null list.
            ImageAdapter adapter = new ImageAdapter(context, hashMap.get(i));
            holder.gv_hot.setAdapter(adapter);

        } else if (3 == dataBean.get(i).getTplId()) {
            // Template-3 rows need an Article in map for this position, or map.get(i) is null and
            // the bind throws.
            holder.tv_longarticle_title.setText(map.get(i).getTitle());
            Glide.with(context).load(map.get(i).getCoverImg()).into(holder.iv_longarticle_img);
            holder.gv_hot.setVisibility(View.GONE);
            holder.arl_longtext.setVisibility(View.VISIBLE);
            holder.tv_hot_content1.setVisibility(View.GONE);
            holder.tv_hot_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the text of a long-article row opens the post detail by the post's
                    // sid. Tapping elsewhere in the row opens the article itself by the article's
                    // sid.
                    ActivityUtils.startDynamicDetaillong((Activity) context, dataBean.get(i).getSid() + "");
                }
            });
        }

        // open the detail page that matches the item's template
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Templates 1, 2 and 4 open the same detail page with the post's sid. Template 3
                // opens the article with the article's sid and the author's sid. Any other
                // template id makes the tap do nothing.
                if (1 == dataBean.get(i).getTplId()) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, dataBean.get(i).getSid() + "");
                } else if (2 == dataBean.get(i).getTplId()) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, dataBean.get(i).getSid() + "");
                } else if (3 == dataBean.get(i).getTplId()) {
                    ActivityUtils.startLongTextArticle(context, map.get(i).getSid() + "", dataBean.get(i).getAuthor().getSid() + "");
                } else if (4 == dataBean.get(i).getTplId()) {
                    ActivityUtils.startDynamicDetaillong((Activity) context, dataBean.get(i).getSid() + "");
                }


            }
        });
        return view;
    }

    /**
     * Holds the views found once when a row is inflated, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        private TextView tv_longarticle_title;
        private MyGridView gv_hot;
        private CircleImageView civ_hot_imgs;
        private ImageView iv_longarticle_img, iv_hot_cancle, iv_bottompull, iv_hot_zan, iv_follow, iv_baseselected_approval;
        private TextView tv_hot_nickname;
        private CircleImageView civ_hotimage;
        private TextView tv_hot_time;
        private TextView tv_hot_content, tv_hot_browse;
        private TextView tv_dynamic_comment;
        private TextView tv_dynamic_zambia;
        private TextView tv_hot_content1;
        private AutoRelativeLayout arl_longtext, arl_selectedtwo;
        private AutoLinearLayout all_dynamic_zambia;
    }

    /**
     * Implemented by the host. Every method gets the adapter position of the row that raised the
     * action, so the host can find the same item in its list.
     */
    public interface CallBack {

        /**
         * Called only after the login check, with the post's sid as a String.
         */
        void collection(int i, String sid);

        void wxShare(int i);

        void qqShare(int i);

        void qzShare(int i);

        void wbShare(int i);

        void pyqShare(int i);

        void reply(int i);

        void jubao(int i);

        void pullBlack(int i);

        /**
         * Called from the like area after the login check, with the post's sid.
         */
        void like(int i, String sid);

        /**
         * Called from the follow button after the login check, with the author's sid rather than
         * the post's.
         */
        void follow(int i, String sid);
    }

}
