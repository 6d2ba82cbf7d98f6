/*
 * Binds a list of comment records into ListView rows, each showing the author's avatar, nickname,
 * badge icons, time, text, like state and reply count. getView inflates the row layout only when
 * no recycled view is offered, keeps the child views in a ViewHolder stored as the view's tag, and
 * then fills every child from the record at that position. A tap on the like area is passed to the
 * CallBack set through getCallBack, with the position and the record's sid. Taps on the reply
 * strip and the avatar open other screens through ActivityUtils. The like callback must be
 * registered before a like tap, and the context must be an Activity for the two navigation taps.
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
import com.valtetor.loveart.bean.AllCommentBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class DynamziAdapter extends BaseAdapter {
    /**
     * Receives like taps; it is assigned only by getCallBack and is called without a null check.
     */
    private CallBack callBack;
    private Context context;
    /**
     * The caller's list is kept by reference, so changes the caller makes show up after
     * notifyDataSetChanged. getCount treats null as empty, but getItem and getView index into it
     * directly.
     */
    private List<AllCommentBean.DataBean.ResultListBean> resultListBeans;
    private LayoutInflater inflater;

    public DynamziAdapter(Context context, List<AllCommentBean.DataBean.ResultListBean> resultListBeans) {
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
        // The position doubles as the id, so ids follow list order and not the records themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row looks up its children once and stores them in the holder tag. A recycled row
        // reuses that holder, so each view below must be set on every bind, or it would keep the
        // previous row's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dynamzilist_adapter, null);
            holder = new ViewHolder();
            holder.all_reply = (AutoLinearLayout) convertView.findViewById(R.id.all_reply);
            holder.civ_articlelist_img = (CircleImageView) convertView.findViewById(R.id.civ_articlelist_img);
            holder.tv_articlelist_nickname = (TextView) convertView.findViewById(R.id.tv_articlelist_nickname);
            holder.tv_articlelist_time = (TextView) convertView.findViewById(R.id.tv_articlelist_time);
            holder.tv_articlelist_content = (TextView) convertView.findViewById(R.id.tv_articlelist_content);
            holder.tv_articlelist_zambia = (TextView) convertView.findViewById(R.id.tv_articlelist_zambia);
            holder.iv_longtextlist_like = (ImageView) convertView.findViewById(R.id.iv_longtextlist_like);
            holder.all_longtextlist_like = (AutoLinearLayout) convertView.findViewById(R.id.all_longtextlist_like);
            holder.tv_articlelist_reply = (TextView) convertView.findViewById(R.id.tv_articlelist_reply);
            holder.user_identification = (ImageView) convertView.findViewById(R.id.user_identification);
            holder.iv_baseselected_approval = (ImageView) convertView.findViewById(R.id.iv_baseselected_approval);
            holder.civ_hot_imgs = (CircleImageView) convertView.findViewById(R.id.civ_hot_imgs);
            holder.tv_hot_time = (TextView) convertView.findViewById(R.id.tv_hot_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener is attached on each bind so that the captured position matches the row
        // currently shown and not the one the view was first built for.
        holder.all_longtextlist_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the numeric sid into the String that the callback
                // expects.
                callBack.commentZambia(position, resultListBeans.get(position).getSid() + "");
            }
        });
        holder.tv_hot_time.setText(resultListBeans.get(position).getShowDt());

        // nick_r chooses one of four level icons, for example "approval-3" shows approval3.
        // Calling equals on the literal means a null or unknown value falls through to GONE rather
        // than throwing.
        if ("approval-2".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r())) {
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        } else if ("approval-3".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r())) {
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
        } else if ("approval-4".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r())) {
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        } else if ("approval-5".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r())) {
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        } else {
            holder.iv_baseselected_approval.setVisibility(View.GONE);
        }
        // nick_r2 chooses the identity icon in the same way, and any other value hides the view.
        if ("chump-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())) {
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.chump_1);
            //学徒
        } else if ("disciple-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())) {
            holder.user_identification.setImageResource(R.mipmap.disciple_1);
            holder.user_identification.setVisibility(View.VISIBLE);
            //玩家
        } else if ("player-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())) {
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.player_1);
            //Pua
        } else if ("pua-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())) {
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.pua_1);
        } else {
            holder.user_identification.setVisibility(View.GONE);
        }
        // avatar_rd chooses the small badge drawn over the avatar. It is loaded through Glide
        // instead of setImageResource, and any other value hides it.
        if ("master-1".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())) {
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(holder.civ_hot_imgs);

        } else if ("student-2".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())) {
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(holder.civ_hot_imgs);
        } else if ("student-1".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())) {
            holder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(holder.civ_hot_imgs);
        } else {
            holder.civ_hot_imgs.setVisibility(View.GONE);
        }
        // Only an isLike of exactly 1 shows the pressed thumb; 0 or any other value shows the
        // normal one.
        if (1 == resultListBeans.get(position).getIsLike()) {
            holder.iv_longtextlist_like.setImageResource(R.mipmap.button_up_pre);
        } else {
            holder.iv_longtextlist_like.setImageResource(R.mipmap.button_up_n);
        }
        holder.all_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full reply list for this comment, keyed by the comment's own sid.
                ActivityUtils.startAllComment((Activity) context, resultListBeans.get(position).getSid() + "");
            }
        });
        // With zero replies the strip is hidden and its text is left unchanged. Otherwise, for
        // example, a replyCount of 3 shows "共3条回复" (3 replies in total).
        if (resultListBeans.get(position).getReplyCount() == 0) {
            holder.all_reply.setVisibility(View.GONE);
        } else {
            holder.all_reply.setVisibility(View.VISIBLE);
            holder.tv_articlelist_reply.setText("共" + resultListBeans.get(position).getReplyCount() + "条回复");
        }
        // The like count is converted to text by concatenation, because setText with an int would
        // be read as a resource id.
        holder.tv_articlelist_zambia.setText(resultListBeans.get(position).getLikeds() + "");
        holder.tv_articlelist_content.setText(resultListBeans.get(position).getContent());
        holder.tv_articlelist_nickname.setText(resultListBeans.get(position).getAuthor().getNickName());
        // The avatar URL is loaded asynchronously by Glide into the circular view.
        Glide.with(context).load(resultListBeans.get(position).getAuthor().getAvatarUrl()).into(holder.civ_articlelist_img);
        holder.civ_articlelist_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's page using the author's sid, not the comment's sid.
                ActivityUtils.startUserLongText((Activity) context, resultListBeans.get(position).getAuthor().getSid() + "");
            }
        });
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row so that later binds can skip findViewById.
     */
    class ViewHolder {
        CircleImageView civ_articlelist_img;
        TextView tv_articlelist_nickname;
        TextView tv_articlelist_time;
        TextView tv_articlelist_content;
        TextView tv_articlelist_zambia;
        TextView tv_articlelist_reply;
        AutoLinearLayout all_longtextlist_like;
        ImageView iv_longtextlist_like;
        AutoLinearLayout all_reply;
        ImageView user_identification;//用户身份标识
        ImageView iv_baseselected_approval;//等级图标
        CircleImageView civ_hot_imgs;
        TextView tv_hot_time;//时间
    }

    /**
     * 创建点击条目点赞的接口
     */
    public interface CallBack {
        /**
         * position is the tapped row index, and sid is that record's sid as a string.
         */
        void commentZambia(int position, String sid);
    }

    /**
     * 设置点赞回调的方法
     */
    public void getCallBack(CallBack callBack) {
        // Replaces any earlier callback, so only one receiver gets like taps.
        this.callBack = callBack;
    }
}
