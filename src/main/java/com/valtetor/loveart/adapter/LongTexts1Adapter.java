/*
 * Shows a read-only list of long-text articles, each row with the author's badges, counters, cover
 * image and avatar. getView inflates the driedfood_adapter1 row layout only when no recycled view
 * is passed in, and keeps the child views in a ViewHolder stored as the view's tag. On every call
 * it sets three badge slots by matching the author's badge strings, fills the text fields and
 * starts the image loads. It then attaches a click listener that opens the article using the
 * article sid and the author sid. The adapter keeps a reference to the caller's list and does not
 * copy it.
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
import com.valtetor.loveart.bean.LongTextsBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.GlideUtils;

import java.util.List;

/**
 * Ta的长文Adapter
 */

public class LongTexts1Adapter extends BaseAdapter {

    /**
     * Used for inflating, for Glide and for opening the article; the row click casts it to
     * Activity, so it must be an Activity context.
     */
    private Context context;
    private LayoutInflater inflater;
    private String type;
    /**
     * Rows to show; may be null, which getCount reports as zero rows.
     */
    private List<LongTextsBean.DataBean.ResultListBean> dataBean;

    public LongTexts1Adapter(Context context, List<LongTextsBean.DataBean.ResultListBean> dataBean, String type) {
        this.context = context;
        this.dataBean = dataBean;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Does no bounds check and relies on callers passing a position below getCount.
        return dataBean.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position itself, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Rows are recycled: the layout is inflated and findViewById is run only for a new view,
        // and later calls read the cached holder back from the tag.
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.driedfood_adapter1, null);
            holder = new ViewHolder();
            holder.civ_driedfood_img = (CircleImageView) view.findViewById(R.id.civ_driedfood_img);
            holder.iv_driedfood_img = (ImageView) view.findViewById(R.id.iv_driedfood_img);
            holder.tv_driedfood_content = (TextView) view.findViewById(R.id.tv_driedfood_content);
            holder.tv_driedfood_nickname = (TextView) view.findViewById(R.id.tv_driedfood_nickname);
            holder.tv_driedfood_time = (TextView) view.findViewById(R.id.tv_driedfood_time);
            holder.tv_driedfood_like = (TextView) view.findViewById(R.id.tv_driedfood_like);
            holder.tv_driedfood_browse = (TextView) view.findViewById(R.id.tv_driedfood_browse);
            holder.tv_driedfood_comment = (TextView) view.findViewById(R.id.tv_driedfood_comment);
            holder.civ_driedfood_medal = (CircleImageView) view.findViewById(R.id.civ_driedfood_medal);
            holder.user_identification = (ImageView) view.findViewById(R.id.user_identification);
            holder.iv_baseselected_approval = (ImageView) view.findViewById(R.id.iv_baseselected_approval);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        //标识1显示
        if("approval-2".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())){
            // Every branch, including the else, sets visibility explicitly because a recycled row
            // keeps the previous row's state; an approval-3 row reused for a row with no match
            // would otherwise still show the approval3 image.
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        }else if ("approval-3".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
        }else if ("approval-4".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        }else if ("approval-5".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        }else{
            holder.iv_baseselected_approval.setVisibility(View.GONE);
        }

        //标识2显示
        if("chump-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())){
            // The author and badges objects are dereferenced with no null check, so every item
            // needs both; any nick_r2 value not listed hides the icon.
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.chump_1);
        }else if ("disciple-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())){
            holder.user_identification.setImageResource(R.mipmap.disciple_1);
            holder.user_identification.setVisibility(View.VISIBLE);
        }else if ("player-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.player_1);
        }else if ("pua-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.pua_1);
        }else {
            holder.user_identification.setVisibility(View.GONE);
        }

        //徽章显示
        if ("master-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getAvatar_rd())) {
            // Medal images are bundled resources loaded through Glide; any avatar_rd value other
            // than the three listed hides the medal.
            holder.civ_driedfood_medal.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(holder.civ_driedfood_medal);
        } else if ("student-2".equals(dataBean.get(position).getArticleAuthor().getBadges().getAvatar_rd())) {
            holder.civ_driedfood_medal.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(holder.civ_driedfood_medal);
        } else if ("student-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getAvatar_rd())) {
            holder.civ_driedfood_medal.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(holder.civ_driedfood_medal);
        }else {
            holder.civ_driedfood_medal.setVisibility(View.GONE);
        }
        // In this adapter the view named for time shows the article title.
        holder.tv_driedfood_time.setText(dataBean.get(position).getTitle());
        holder.tv_driedfood_comment.setText(dataBean.get(position).getComments() + " 评论");
        // The check is made on showViews, but the number shown comes from getViews; an empty or
        // null showViews shows "0 次阅读" whatever views holds.
        if (!TextUtils.isEmpty(dataBean.get(position).getShowViews())) {
            holder.tv_driedfood_browse.setText(dataBean.get(position).getViews() + " 次阅读");
        } else {
            holder.tv_driedfood_browse.setText("0 次阅读");
        }
        holder.tv_driedfood_like.setText(dataBean.get(position).getLikeds() + " 喜欢");
        holder.tv_driedfood_nickname.setText(dataBean.get(position).getArticleAuthor().getNickName());
        holder.tv_driedfood_content.setText(dataBean.get(position).getIntro());
        // The cover goes through the GlideUtils helper, while the avatar uses Glide directly.
        GlideUtils.loadImage(context,dataBean.get(position).getCoverImg(),holder.iv_driedfood_img);
        Glide.with(context).load(dataBean.get(position).getArticleAuthor().getAvatarUrl()).into(holder.civ_driedfood_img);


        // A new listener is set on each bind, so a recycled row always opens the article for its
        // current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sids are turned into strings by concatenating them with "" before being
                // passed on.
                ActivityUtils.startLongTextArticle((Activity) context, dataBean.get(position).getSid() + "", dataBean.get(position).getArticleAuthor().getSid() + "");
            }
        });
        return view;
    }

    private CallBack callBack;

    /**
     * Action hooks, each given the row position.
     */
    public interface CallBack {
        void modify(int pos);

        void publish(int pos);

        void delete(int pos);
    }

    /**
     * Stores the callback and replaces any earlier one.
     */
    public void getCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Holds the row's child views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        CircleImageView civ_driedfood_img,civ_driedfood_medal;
        ImageView iv_driedfood_img,iv_longtextdynamic_delete,user_identification,iv_baseselected_approval;
        TextView tv_driedfood_nickname,tv_driedfood_time,tv_driedfood_like,tv_driedfood_browse,tv_driedfood_comment,tv_driedfood_content;
    }
}
