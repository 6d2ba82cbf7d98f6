/*
 * Builds one list row per article in the list passed to the constructor, reusing inflated rows
 * through a ViewHolder kept in each view's tag. getView fills a row in a fixed order: badge images
 * from the author's badges, then time, comment, view and like counts, comma-split tags in a
 * TagFlowLayout, the title, and the cover and avatar images. A tap on the avatar opens the
 * author's page and a tap anywhere else on the row opens the article, both through ActivityUtils
 * with numeric ids turned into strings. The adapter keeps the caller's list itself, so later
 * getView calls read whatever the caller has put in it.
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
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.GlideUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DreiedFoodAdapter1 extends BaseAdapter {
    private Context context;
    /**
     * Rows to show. It may be null, which getCount treats as empty; the other methods index into
     * it directly, so they rely on positions staying below getCount.
     */
    private List<DriedFoodBean.DataBean.ResultListBean> dataBean;
    private LayoutInflater inflater;

    public DreiedFoodAdapter1(Context context, List<DriedFoodBean.DataBean.ResultListBean> dataBean) {
        this.context = context;
        this.dataBean = dataBean;
        // Created once here and reused for every row that has to be inflated.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never asks for a view.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot rather than a particular article.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new layout is inflated only when there is no recycled view; a recycled view brings its
        // holder back through getTag, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.driedfood_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.civ_driedfood_img = convertView.findViewById(R.id.civ_driedfood_img);
            viewHolder.iv_driedfood_img = convertView.findViewById(R.id.iv_driedfood_img);
            viewHolder.tv_driedfood_content = convertView.findViewById(R.id.tv_driedfood_content);
            viewHolder.tv_driedfood_nickname = convertView.findViewById(R.id.tv_driedfood_nickname);
            viewHolder.tv_driedfood_time = convertView.findViewById(R.id.tv_driedfood_time);
            viewHolder.tag_study_driedfood = convertView.findViewById(R.id.tag_study_driedfood);
            viewHolder.tv_driedfood_like = convertView.findViewById(R.id.tv_driedfood_like);
            viewHolder.tv_driedfood_browse = convertView.findViewById(R.id.tv_driedfood_browse);
            viewHolder.tv_driedfood_comment = convertView.findViewById(R.id.tv_driedfood_comment);
            viewHolder.civ_driedfood_medal = convertView.findViewById(R.id.civ_driedfood_medal);
            viewHolder.iv_baseselected_approval = convertView.findViewById(R.id.iv_baseselected_approval);
            viewHolder.user_identification = convertView.findViewById(R.id.user_identification);

            // Stores the holder on the view so the else branch can recover it when the view is
            // recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every branch below either shows a badge view with an image or sets it GONE, because a
        // recycled row may still show the previous row's badges. getArticleAuthor() is read
        // without a check, so each article needs an author.
        if (dataBean.get(position).getArticleAuthor().getBadges() != null) {

            // nick_r chooses the approval image: "approval-2" to "approval-5" map to the matching
            // mipmaps, and any other value, null included, hides the view. Calling equals on the
            // literal keeps a null value from throwing.
            if ("approval-2".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
            } else if ("approval-3".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            } else if ("approval-4".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);

            } else if ("approval-5".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
            } else {
                viewHolder.iv_baseselected_approval.setVisibility(View.GONE);
            }

            // nick_r2 chooses the identity icon from four known values; anything else hides it.
            if ("chump-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())) {
                viewHolder.user_identification.setVisibility(View.VISIBLE);
                viewHolder.user_identification.setImageResource(R.mipmap.chump_1);
            } else if ("disciple-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())) {
                viewHolder.user_identification.setImageResource(R.mipmap.disciple_1);
                viewHolder.user_identification.setVisibility(View.VISIBLE);
            } else if ("player-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())) {
                viewHolder.user_identification.setVisibility(View.VISIBLE);
                viewHolder.user_identification.setImageResource(R.mipmap.player_1);
            } else if ("pua-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())) {
                viewHolder.user_identification.setVisibility(View.VISIBLE);
                viewHolder.user_identification.setImageResource(R.mipmap.pua_1);
            } else {
                viewHolder.user_identification.setVisibility(View.GONE);
            }

            // avatar_rd chooses the medal, which is loaded through Glide into the circular view;
            // three values are known and anything else hides it.
            if ("master-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getAvatar_rd())) {
                viewHolder.civ_driedfood_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.tutor).into(viewHolder.civ_driedfood_medal);
            } else if ("student-2".equals(dataBean.get(position).getArticleAuthor().getBadges().getAvatar_rd())) {
                viewHolder.civ_driedfood_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.education).into(viewHolder.civ_driedfood_medal);
            } else if ("student-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getAvatar_rd())) {
                viewHolder.civ_driedfood_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.network).into(viewHolder.civ_driedfood_medal);
            } else {
                viewHolder.civ_driedfood_medal.setVisibility(View.GONE);
            }
        } else {
            // Without a badges object all three badge views are hidden, so none is left over from
            // a recycled row.
            viewHolder.civ_driedfood_medal.setVisibility(View.GONE);
            viewHolder.iv_baseselected_approval.setVisibility(View.GONE);
            viewHolder.user_identification.setVisibility(View.GONE);
        }

        viewHolder.tv_driedfood_time.setText(dataBean.get(position).getShowDt());

        // The count is followed by the word for comments, for example 5 becomes "5 评论".
        viewHolder.tv_driedfood_comment.setText(dataBean.get(position).getComments() + " 评论");

        // An empty or null view count is shown as "0 次阅读" rather than a bare suffix; "12" becomes
        // "12 次阅读".
        if (!TextUtils.isEmpty(dataBean.get(position).getShowViews())) {
            viewHolder.tv_driedfood_browse.setText(dataBean.get(position).getShowViews() + " 次阅读");
        } else {
            viewHolder.tv_driedfood_browse.setText("0 次阅读");
        }
        String str = dataBean.get(position).getTags();
        // Tags arrive as one comma-separated string, so "a,b,c" gives three tags, and null or
        // empty gives none. String.split drops trailing empty strings, so "a,b," gives two tags.
        String[] tag = TextUtils.isEmpty(str) ? new String[0] : str.split(",");
        // Final so that the tag click listener below can capture it.
        final List<String> data = new ArrayList<>();
        if (!TextUtils.isEmpty(dataBean.get(position).getTags())) {
            for (int i = 0; i < tag.length; i++) {
                data.add(tag[i]);
            }
        }
        // A fresh TagAdapters is built on every call, so a recycled row shows only its own
        // article's tags.
        TagAdapters adapters = new TagAdapters(context, data);
        viewHolder.tag_study_driedfood.setAdapter(adapters);
        // In this listener, position is the index of the tapped tag within data, and it hides the
        // row position of the outer method.
        viewHolder.tag_study_driedfood.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                data.get(position).toString();
                return false;
            }
        });


        // The like count is followed by the word for likes, for example 3 becomes "3 喜欢".
        viewHolder.tv_driedfood_like.setText(dataBean.get(position).getLikeds() + " 喜欢");

        viewHolder.tv_driedfood_nickname.setText(dataBean.get(position).getArticleAuthor().getNickName());

        viewHolder.tv_driedfood_content.setText(dataBean.get(position).getTitle());
        // The cover goes through the GlideUtils helper, while the avatar below is loaded with
        // Glide directly.
        GlideUtils.loadImage(context, dataBean.get(position).getCoverImg(), viewHolder.iv_driedfood_img);
        Glide.with(context).load(dataBean.get(position).getArticleAuthor().getAvatarUrl()).into(viewHolder.civ_driedfood_img);
        // Listeners are set again on every call, which replaces those left from the row's previous
        // position; they capture the final position parameter. The cast needs the adapter to be
        // built with an Activity context.
        viewHolder.civ_driedfood_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startUserLongText((Activity) context, dataBean.get(position).getArticleAuthor().getSid() + "");
            }
        });

        // A row tap passes both the article sid and its author's sid, each converted to a string
        // by concatenating "".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ActivityUtils.startLongTextArticle(context, dataBean.get(position).getSid() + "", dataBean.get(position).getArticleAuthor().getSid() + "");
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views; one holder exists per inflated row, linked to it through
     * setTag.
     */
    class ViewHolder {
        TextView tv_driedfood_nickname;
        TextView tv_driedfood_comment;
        TextView tv_driedfood_time;
        TextView tv_driedfood_content;
        ImageView iv_driedfood_img;
        CircleImageView civ_driedfood_img;
        TagFlowLayout tag_study_driedfood;
        TextView tv_driedfood_like;
        TextView tv_driedfood_browse;
        CircleImageView civ_driedfood_medal;
        ImageView iv_baseselected_approval;
        ImageView user_identification;
    }
}
