/*
 * Fills a ListView with article cards. Each card shows a cover image, title, author avatar and
 * nickname, time, comment, read and like counts, a row of tags, and up to three badge icons taken
 * from the author's badges. Rows are recycled, so every bind sets the visibility of each badge
 * view explicitly. Tapping a tag posts an EventCateBean holding the tag text on the default
 * EventBus. Tapping the avatar opens the author's page, and tapping the rest of the card opens the
 * article with both the article sid and the author sid.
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
import com.valtetor.loveart.bean.DriedFoodBean;
import com.valtetor.loveart.bean.EventCateBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.GlideUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DreiedFoodAdapter extends BaseAdapter {
    /**
     * Held by reference; a null list shows no rows.
     */
    private List<DriedFoodBean.DataBean.ResultListBean> dataBean;
    private LayoutInflater inflater;
    private Context context;

    public DreiedFoodAdapter(Context context, List<DriedFoodBean.DataBean.ResultListBean> dataBean) {
        this.context = context;
        this.dataBean = dataBean;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated only when nothing is recycled; the holder then caches every child view for
            // later binds.
            view = inflater.inflate(R.layout.driedfood_adapter, null);
            holder = new ViewHolder();
            //文章作者头像
            holder.civ_driedfood_img = view.findViewById(R.id.civ_driedfood_img);
            holder.iv_driedfood_img = view.findViewById(R.id.iv_driedfood_img);
            holder.tv_driedfood_content = view.findViewById(R.id.tv_driedfood_content);
            holder.tv_driedfood_nickname = view.findViewById(R.id.tv_driedfood_nickname);
            holder.tv_driedfood_time = view.findViewById(R.id.tv_driedfood_time);
            holder.tag_study_driedfood = view.findViewById(R.id.tag_study_driedfood);
            holder.tv_driedfood_like = view.findViewById(R.id.tv_driedfood_like);
            holder.tv_driedfood_browse = view.findViewById(R.id.tv_driedfood_browse);
            holder.tv_driedfood_comment = view.findViewById(R.id.tv_driedfood_comment);
            holder.civ_driedfood_medal = view.findViewById(R.id.civ_driedfood_medal);
            holder.iv_baseselected_approval = view.findViewById(R.id.iv_baseselected_approval);
            holder.user_identification = view.findViewById(R.id.user_identification);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every item needs a non-null author, since it is dereferenced here and below without a
        // check. When badges exist, each of the three badge fields is matched against fixed
        // strings. Each chain ends in an else that hides its view, so a recycled row never keeps
        // the previous author's icon.
        if (dataBean.get(i).getArticleAuthor().getBadges() != null) {
            //认证标识
            if ("approval-2".equals(dataBean.get(i).getArticleAuthor().getBadges().getNick_r())) {
                // nick_r picks the approval icon: approval-2 through approval-5 each have their
                // own image. Because equals is called on the constant, a null field simply falls
                // through to the hiding branch.
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
            } else if ("approval-3".equals(dataBean.get(i).getArticleAuthor().getBadges().getNick_r())) {
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            } else if ("approval-4".equals(dataBean.get(i).getArticleAuthor().getBadges().getNick_r())) {
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
            } else if ("approval-5".equals(dataBean.get(i).getArticleAuthor().getBadges().getNick_r())) {
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
            } else {
                holder.iv_baseselected_approval.setVisibility(View.GONE);
            }

            // nick_r2 picks the identification icon from four known values, following the same
            // pattern.
            if ("chump-1".equals(dataBean.get(i).getArticleAuthor().getBadges().getNick_r2())) {
                holder.user_identification.setVisibility(View.VISIBLE);
                holder.user_identification.setImageResource(R.mipmap.chump_1);
            } else if ("disciple-1".equals(dataBean.get(i).getArticleAuthor().getBadges().getNick_r2())) {
                holder.user_identification.setImageResource(R.mipmap.disciple_1);
                holder.user_identification.setVisibility(View.VISIBLE);
            } else if ("player-1".equals(dataBean.get(i).getArticleAuthor().getBadges().getNick_r2())) {
                holder.user_identification.setVisibility(View.VISIBLE);
                holder.user_identification.setImageResource(R.mipmap.player_1);
            } else if ("pua-1".equals(dataBean.get(i).getArticleAuthor().getBadges().getNick_r2())) {
                holder.user_identification.setVisibility(View.VISIBLE);
                holder.user_identification.setImageResource(R.mipmap.pua_1);
            } else {
                holder.user_identification.setVisibility(View.GONE);
            }

            //大头像边框
            if ("master-1".equals(dataBean.get(i).getArticleAuthor().getBadges().getAvatar_rd())) {
                // avatar_rd picks the medal frame drawn over the avatar; Glide loads a local
                // mipmap resource here, not a URL.
                holder.civ_driedfood_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.tutor).into(holder.civ_driedfood_medal);
            } else if ("student-2".equals(dataBean.get(i).getArticleAuthor().getBadges().getAvatar_rd())) {
                holder.civ_driedfood_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.education).into(holder.civ_driedfood_medal);
            } else if ("student-1".equals(dataBean.get(i).getArticleAuthor().getBadges().getAvatar_rd())) {
                holder.civ_driedfood_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.network).into(holder.civ_driedfood_medal);
            } else {
                holder.civ_driedfood_medal.setVisibility(View.GONE);
            }
        } else {
            // With no badges object at all, all three badge views are hidden.
            holder.civ_driedfood_medal.setVisibility(View.GONE);
            //认证标识
            holder.iv_baseselected_approval.setVisibility(View.GONE);
            holder.user_identification.setVisibility(View.GONE);
        }

        //时间
        holder.tv_driedfood_time.setText(dataBean.get(i).getShowDt());
        //评论
        holder.tv_driedfood_comment.setText(dataBean.get(i).getComments() + " 评论");

        // A null or empty view count shows as 0 reads instead of the text "null".
        if (TextUtils.isEmpty(dataBean.get(i).getShowViews())) {
            holder.tv_driedfood_browse.setText("0 次阅读");
        } else {
            holder.tv_driedfood_browse.setText(dataBean.get(i).getShowViews() + " 次阅读");
        }
        //标签
        String[] tag = TextUtils.isEmpty(dataBean.get(i).getTags()) ? new String[0] : dataBean.get(i).getTags().split(",");
        // Tags arrive as one comma-separated string, so "a,b,c" gives three tags and an empty or
        // null string gives none. The list is final because the tag click listener captures it.
        final List<String> data = new ArrayList<>();

        if (!TextUtils.isEmpty(dataBean.get(i).getTags())) {
            for (int j = 0; j < tag.length; j++) {
                data.add(tag[j]);
            }
        }

        // A new TagAdapters per bind keeps the flow layout in step with this row's tags.
        TagAdapters adapters = new TagAdapters(context, data);
        holder.tag_study_driedfood.setAdapter(adapters);
        holder.tag_study_driedfood.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same list the adapter was built from, so it maps straight
                // to the tapped tag's text.
                String datapotion = data.get(position).toString();//这个点击的标签名字
                EventBus.getDefault().post(new EventCateBean(datapotion));
                return false;
            }
        });

        //喜欢
        holder.tv_driedfood_like.setText(dataBean.get(i).getLikeds() + " 喜欢");

        holder.tv_driedfood_nickname.setText(dataBean.get(i).getArticleAuthor().getNickName());

        holder.tv_driedfood_content.setText(dataBean.get(i).getTitle());

        // The cover goes through the project's GlideUtils helper. The avatar below uses Glide
        // directly with no error image.
        GlideUtils.loadImage(context, dataBean.get(i).getCoverImg(), holder.iv_driedfood_img);

        Glide.with(context)
                .load(dataBean.get(i).getArticleAuthor().getAvatarUrl())
                .into(holder.civ_driedfood_img);


        // Unlike the communication list, this avatar tap makes no login check. The cast requires
        // context to be an Activity.
        holder.civ_driedfood_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //作者sid
                ActivityUtils.startUserLongText((Activity) context, dataBean.get(i).getArticleAuthor().getSid() + "");
            }
        });

        // The captured i ties the tap to the row currently bound, and both sids are passed as
        // strings.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //文章sid   作者sid
                ActivityUtils.startLongTextArticle(context, dataBean.get(i).getSid() + "", dataBean.get(i).getArticleAuthor().getSid() + "");
            }
        });
        return view;
    }

    /**
     * Cached child views, filled once per inflated row.
     */
    class ViewHolder {
        CircleImageView civ_driedfood_img;
        ImageView iv_driedfood_img;
        TextView tv_driedfood_content;
        TextView tv_driedfood_nickname;
        TextView tv_driedfood_time;
        TagFlowLayout tag_study_driedfood;
        TextView tv_driedfood_like;
        TextView tv_driedfood_browse;
        TextView tv_driedfood_comment;
        CircleImageView civ_driedfood_medal;
        ImageView iv_baseselected_approval;
        ImageView user_identification;
    }
}
