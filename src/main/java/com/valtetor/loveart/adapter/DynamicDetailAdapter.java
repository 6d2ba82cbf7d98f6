/*
 * Builds the rows of a comment list: the author's avatar, nickname and badge images, the time, the
 * text, the like count and state, and a summary of replies. Rows are reused through a ViewHolder
 * kept in the view tag, and the badge, like and reply views are set in every branch, so a recycled
 * row does not keep an earlier row's state. A tap on the like area goes to the CallBack registered
 * through getCallBack, with the row position and comment sid, while taps on the reply summary and
 * the avatar open other screens through ActivityUtils. The listener calls the callback without a
 * check, so one must be registered before the first like tap.
 */
package com.valtetor.loveart.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.DynamicDetailListBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class DynamicDetailAdapter extends BaseAdapter {
    private Context context;
    private List<DynamicDetailListBean.DataBean.ResultListBean> resultListBeans;
    private LayoutInflater inflater;
    /**
     * Receives like taps. It is null until getCallBack is called.
     */
    private CallBack callBack;

    public DynamicDetailAdapter(Context context, List<DynamicDetailListBean.DataBean.ResultListBean> resultListBeans) {
        this.context = context;
        this.resultListBeans = resultListBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return resultListBeans == null ? 0 : resultListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return resultListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when there is nothing to recycle; otherwise the holder comes back from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.articlelist_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.all_reply = convertView.findViewById(R.id.all_reply);
            viewHolder.civ_articlelist_img = convertView.findViewById(R.id.civ_articlelist_img);
            viewHolder.tv_articlelist_nickname = convertView.findViewById(R.id.tv_articlelist_nickname);
            viewHolder.tv_articlelist_time = convertView.findViewById(R.id.tv_articlelist_time);
            viewHolder.tv_articlelist_content = convertView.findViewById(R.id.tv_articlelist_content);
            viewHolder.tv_articlelist_zambia = convertView.findViewById(R.id.tv_articlelist_zambia);
            viewHolder.iv_longtextlist_like = convertView.findViewById(R.id.iv_longtextlist_like);
            viewHolder.all_longtextlist_like = convertView.findViewById(R.id.all_longtextlist_like);
            viewHolder.tv_articlelist_reply = convertView.findViewById(R.id.tv_articlelist_reply);
            viewHolder.user_identification =convertView.findViewById(R.id.user_identification);
            viewHolder.iv_baseselected_approval = convertView.findViewById(R.id.iv_baseselected_approval);
            viewHolder.civ_hot_imgs = convertView.findViewById(R.id.civ_hot_imgs);
            viewHolder.tv_hot_time=convertView.findViewById(R.id.tv_hot_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set again on every call with the final position, so a recycled row reports its current
        // position. The position lets the receiver find the bean whose like state it changes.
        viewHolder.all_longtextlist_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment sid is converted to a string by concatenating "".
                callBack.like(position, resultListBeans.get(position).getSid() + "");

            }
        });
        viewHolder.tv_hot_time.setText(resultListBeans.get(position).getShowDt());
        // getAuthor() and getBadges() are dereferenced directly, so each comment needs an author
        // with a badges object. nick_r values "approval-2" to "approval-5" pick the matching
        // image, and any other value hides it.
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

        // nick_r2 picks one of four identity icons; anything else, null included, hides the view.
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

        // avatar_rd picks the medal that Glide loads into civ_hot_imgs; three values are known and
        // anything else hides it.
        if ("master-1".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())) {
            viewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(viewHolder.civ_hot_imgs);
        } else if ("student-2".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())) {
            viewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(viewHolder.civ_hot_imgs);
        } else if ("student-1".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())) {
            viewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(viewHolder.civ_hot_imgs);
        } else {
            viewHolder.civ_hot_imgs.setVisibility(View.GONE);
        }
        //1 是喜欢；  0 是不喜欢
        if (1 == resultListBeans.get(position).getIsLike()) {
            // Only the value 1 shows the pressed icon; every other value, not only 0, shows the
            // normal one.
            viewHolder.iv_longtextlist_like.setImageResource(R.mipmap.button_up_pre);
        } else {
            viewHolder.iv_longtextlist_like.setImageResource(R.mipmap.button_up_n);
        }
        viewHolder.all_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("评论列表的sid", "onClick: " + resultListBeans.get(position).getSid());
                // The cast needs the adapter to be built with an Activity context.
                ActivityUtils.startAllComment((Activity) context, resultListBeans.get(position).getSid() + "");
            }
        });

        // With no replies the summary is hidden. Otherwise it shows the count, so 3 becomes
        // "共3条回复". The text is set only when the summary is visible, and a hidden row's stale text
        // is never shown.
        if (resultListBeans.get(position).getReplyCount() == 0) {
            viewHolder.all_reply.setVisibility(View.GONE);
        } else {
            viewHolder.all_reply.setVisibility(View.VISIBLE);
            viewHolder.tv_articlelist_reply.setText("共" + resultListBeans.get(position).getReplyCount() + "条回复");
        }

        // The like count is converted to a string by concatenating "", so 7 shows as "7".
        viewHolder.tv_articlelist_zambia.setText(resultListBeans.get(position).getLikeds()+"");

        viewHolder.tv_articlelist_content.setText(resultListBeans.get(position).getContent());

        viewHolder.tv_articlelist_nickname.setText(resultListBeans.get(position).getAuthor().getNickName());
        Glide.with(context).load(resultListBeans.get(position).getAuthor().getAvatarUrl()).into(viewHolder.civ_articlelist_img);
        // An avatar tap opens the author's page using the author's sid, not the comment's.
        viewHolder.civ_articlelist_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startUserLongText((Activity) context, resultListBeans.get(position).getAuthor().getSid() + "");
            }
        });
        return convertView;
    }

    /**
     * Stores a single callback, replacing any earlier one; it is read only when a like area is
     * tapped.
     */
    public void getCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Gets the tapped row's position and the comment sid as a string.
     */
    public interface CallBack {
        void like(int position, String sid);
    }

    /**
     * Caches one inflated row's child views so that a recycled row needs no findViewById calls.
     */
    class ViewHolder {
        CircleImageView civ_articlelist_img;
        TextView tv_articlelist_nickname;
        TextView tv_articlelist_time;
        TextView tv_articlelist_content;
        TextView tv_articlelist_zambia;
        ImageView iv_longtextlist_like;
        AutoLinearLayout all_longtextlist_like;
        TextView tv_articlelist_reply;
        AutoLinearLayout all_reply;
        ImageView iv_baseselected_approval;
        ImageView  user_identification;
        CircleImageView civ_hot_imgs;
        TextView tv_hot_time;
    }
}
