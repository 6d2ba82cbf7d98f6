/*
 * Binds user beans into fansfollow_adapter rows with avatar, nickname and intro, and hides the
 * follow text on every row. Up to three badge images are chosen by comparing the bean's badge
 * codes against fixed strings. A matching code shows that code's image, and any other code, or a
 * missing badges object, hides the image. Each row click opens the user long-text screen for that
 * user's sid. The context is cast to Activity for that call, so the adapter has to be built with
 * an Activity context.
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
import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.fragment.UserBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;

import java.util.List;

public class UserAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Caller's list, held by reference. A null list gives zero rows, but getItem and getView index
     * it without a check.
     */
    private List<UserBean.DataBean.ResultListBean> resultListBeans;

    public UserAdapter(Context context, List<UserBean.DataBean.ResultListBean> resultListBeans) {
        this.context = context;
        this.resultListBeans = resultListBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return resultListBeans == null ? 0 : resultListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return resultListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not user ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Views are looked up only for freshly inflated rows. The holder stored as the tag
            // serves every later bind of that row.
            convertView = inflater.inflate(R.layout.fansfollow_adapter, null);
            holder = new ViewHolder();
            holder.civ_fansfollow_img = (CircleImageView) convertView.findViewById(R.id.civ_fansfollow_img);
            //介绍
            holder.tv_fansfollow_intro = (TextView) convertView.findViewById(R.id.tv_fansfollow_intro);
//            姓名
            holder.tv_fansfollow_nickname = (TextView) convertView.findViewById(R.id.tv_fansfollow_nickname);
//            关注
            holder.tv_fansfollow_follow = (TextView) convertView.findViewById(R.id.tv_fansfollow_follow);
//            勋章
            holder.iv_selected_medal = (CircleImageView) convertView.findViewById(R.id.civ_fansfollow_imgs);
            // The medal field above is bound to the civ_fansfollow_imgs view; these two plain
            // image views hold the approval and membership badges.
            holder.iv_baseselected_approval = (ImageView) convertView.findViewById(R.id.iv_baseselected_approval);
            holder.user_identification = (ImageView) convertView.findViewById(R.id.user_identification);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, so this list never shows the follow control that the layout
        // provides.
        holder.tv_fansfollow_follow.setVisibility(View.GONE);
        holder.tv_fansfollow_intro.setText(resultListBeans.get(position).getIntro());
        holder.tv_fansfollow_nickname.setText(resultListBeans.get(position).getNickName());
        // Glide loads the avatar from the bean's URL on each bind, replacing whatever a recycled
        // row showed before.
        Glide.with(context).load(resultListBeans.get(position).getAvatarUrl()).into(holder.civ_fansfollow_img);

        // With no badges, the medal, approval and membership images are hidden.
        if (resultListBeans.get(position).getBadges() != null) {
//            漫赞勋章
            if ("approval-2".equals(resultListBeans.get(position).getBadges().getNick_r())) {
                // nick_r selects the approval image. "approval-2" to "approval-5" each map to
                // their own drawable, so "approval-4" shows approval4. Because equals is called on
                // the literal, a null code falls through to the hidden branch.
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
            } else if ("approval-3".equals(resultListBeans.get(position).getBadges().getNick_r())) {
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            } else if ("approval-4".equals(resultListBeans.get(position).getBadges().getNick_r())) {
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
            } else if ("approval-5".equals(resultListBeans.get(position).getBadges().getNick_r())) {
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
            } else {
                // Hiding explicitly matters because a reused row may still show the previous
                // user's approval image.
                holder.iv_baseselected_approval.setVisibility(View.GONE);
            }
//           会员身份
            if ("chump-1".equals(resultListBeans.get(position).getBadges().getNick_r2())) {
                // nick_r2 selects the membership image from four codes: chump-1, disciple-1,
                // player-1 and pua-1, each with its own drawable.
                holder.user_identification.setVisibility(View.VISIBLE);
                holder.user_identification.setImageResource(R.mipmap.chump_1);
            } else if ("disciple-1".equals(resultListBeans.get(position).getBadges().getNick_r2())) {
                holder.user_identification.setImageResource(R.mipmap.disciple_1);
                holder.user_identification.setVisibility(View.VISIBLE);
            } else if ("player-1".equals(resultListBeans.get(position).getBadges().getNick_r2())) {
                holder.user_identification.setVisibility(View.VISIBLE);
                holder.user_identification.setImageResource(R.mipmap.player_1);
            } else if ("pua-1".equals(resultListBeans.get(position).getBadges().getNick_r2())) {
                holder.user_identification.setVisibility(View.VISIBLE);
                holder.user_identification.setImageResource(R.mipmap.pua_1);
            } else {
                // An unknown or null membership code hides the image rather than leaving an
                // earlier user's badge visible.
                holder.user_identification.setVisibility(View.GONE);
            }
//           用户勋章
            if ("master-1".equals(resultListBeans.get(position).getBadges().getAvatar_rd())) {
                // avatar_rd selects the medal: "master-1" loads tutor, "student-2" education and
                // "student-1" network, all through Glide from resources.
                holder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.tutor).into(holder.iv_selected_medal);
            } else if ("student-2".equals(resultListBeans.get(position).getBadges().getAvatar_rd())) {
                holder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.education).into(holder.iv_selected_medal);
            } else if ("student-1".equals(resultListBeans.get(position).getBadges().getAvatar_rd())) {
                holder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.network).into(holder.iv_selected_medal);
            } else {
                // Any other medal code clears the view so recycled rows do not carry a stale
                // medal.
                holder.iv_selected_medal.setVisibility(View.GONE);
            }
        } else {
            // Each badge view is hidden individually, because a recycled row may have shown all
            // three for an earlier user.
            holder.iv_selected_medal.setVisibility(View.GONE);
            holder.iv_baseselected_approval.setVisibility(View.GONE);
            holder.user_identification.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and captures this call's final position, so the
        // click opens the user now in the row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转长文
                ActivityUtils.startUserLongText((Activity) context, "" + resultListBeans.get(position).getSid());
            }
        });
        // The row is returned even when its view was reused, as ListView expects.
        return convertView;
    }

    /**
     * Child view references kept on the row's tag. The approval and membership images are set from
     * drawable resources directly, while the avatar and medal go through Glide.
     */
    class ViewHolder {
        CircleImageView civ_fansfollow_img;
        CircleImageView civ_fansfollow_imgs;
        TextView tv_fansfollow_intro;
        TextView tv_fansfollow_nickname;
        TextView tv_fansfollow_follow;
        CircleImageView iv_selected_medal;
        ImageView iv_baseselected_approval;
        ImageView user_identification;
    }
}
