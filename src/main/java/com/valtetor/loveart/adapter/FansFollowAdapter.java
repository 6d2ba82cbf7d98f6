/*
 * Binds follow or fan user records into ListView rows, using the same pattern of a holder stored
 * in the view's tag for recycled views. Each bind sets the nickname, intro, avatar, a follow-state
 * label and up to three badge icons chosen from the record's badge strings. The label's tap
 * listener calls CallBack.cancle with the row position only when a callback is registered and the
 * label currently reads "已关注" (followed). Mutual-follow rows therefore ignore taps. getCallBack
 * installs the callback, and setting it to null turns the taps off.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.FansFollowBean;
import com.valtetor.loveart.utils.CircleImageView;

import java.util.List;

/**
 * 关注/粉丝 ListView 数据适配器
 */
public class FansFollowAdapter extends BaseAdapter {


    private Context context;
    /**
     * The caller's list is kept by reference. getCount treats null as empty, but getItem and
     * getView index into it directly.
     */
    private List<FansFollowBean.DataBean.ResultListBean> resultListBeans;
    private LayoutInflater inflater;
    private CallBack callBack;

    public FansFollowAdapter(Context context, List<FansFollowBean.DataBean.ResultListBean> resultListBeans) {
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
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Children are looked up only when a new row is inflated; recycled rows take the cached
        // holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fansfollow_adapter, null);
            holder = new ViewHolder();
            holder.civ_fansfollow_img = (CircleImageView) convertView.findViewById(R.id.civ_fansfollow_img);
            holder.tv_fansfollow_intro = (TextView) convertView.findViewById(R.id.tv_fansfollow_intro);
            holder.tv_fansfollow_nickname = (TextView) convertView.findViewById(R.id.tv_fansfollow_nickname);
            holder.tv_fansfollow_follow = (TextView) convertView.findViewById(R.id.tv_fansfollow_follow);
            holder.civ_fansfollow_imgs = (CircleImageView) convertView.findViewById(R.id.civ_fansfollow_imgs);
            holder.user_identification = (ImageView) convertView.findViewById(R.id.user_identification);
            holder.iv_baseselected_approval = (ImageView) convertView.findViewById(R.id.iv_baseselected_approval);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An addEachOther of 0 shows "已关注" (followed), and any other value, for example 1, shows
        // "相互关注" (mutual follow).
        if (resultListBeans.get(position).getAddEachOther() == 0) {
            holder.tv_fansfollow_follow.setText("已关注");
        } else {
            holder.tv_fansfollow_follow.setText("相互关注");
        }
        holder.tv_fansfollow_nickname.setText(resultListBeans.get(position).getNickName());
        holder.tv_fansfollow_intro.setText(resultListBeans.get(position).getIntro());
        Glide.with(context).load(resultListBeans.get(position).getAvatarUrl()).into(holder.civ_fansfollow_img);
        // The listener is reset on every bind so that a recycled row reports its current position.
        // Taps do nothing until getCallBack is called; the fans list never calls it.
        holder.tv_fansfollow_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read when the tap happens, so the check follows whatever the latest
                // bind set. A row showing "相互关注" never reaches cancle, and neither does any row
                // while no callback is set.
                if (callBack != null && "已关注".equals(holder.tv_fansfollow_follow.getText().toString())) {
                    //进行取消关注的操作
                    callBack.cancle(position);
                }
            }
        });
        // nick_r chooses one of four level icons, for example "approval-4" shows approval4. A null
        // or unknown value hides the view because equals is called on the literal.
        if ("approval-2".equals(resultListBeans.get(position).getBadges().getNick_r())) {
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
            holder.iv_baseselected_approval.setVisibility(View.GONE);
        }
        // nick_r2 chooses the identity icon, and any other value hides it.
        if ("chump-1".equals(resultListBeans.get(position).getBadges().getNick_r2())) {
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.chump_1);
            //学徒
        } else if ("disciple-1".equals(resultListBeans.get(position).getBadges().getNick_r2())) {
            holder.user_identification.setImageResource(R.mipmap.disciple_1);
            holder.user_identification.setVisibility(View.VISIBLE);
            //玩家
        } else if ("player-1".equals(resultListBeans.get(position).getBadges().getNick_r2())) {
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.player_1);
            //Pua
        } else if ("pua-1".equals(resultListBeans.get(position).getBadges().getNick_r2())) {
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.pua_1);
        } else {
            holder.user_identification.setVisibility(View.GONE);
        }
        // avatar_rd chooses the badge over the avatar, loaded through Glide. Unmatched values hide
        // the view so that a recycled row does not keep an old badge.
        if ("master-1".equals(resultListBeans.get(position).getBadges().getAvatar_rd())) {
            holder.civ_fansfollow_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(holder.civ_fansfollow_imgs);

        } else if ("student-2".equals(resultListBeans.get(position).getBadges().getAvatar_rd())) {
            holder.civ_fansfollow_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(holder.civ_fansfollow_imgs);
        } else if ("student-1".equals(resultListBeans.get(position).getBadges().getAvatar_rd())) {
            holder.civ_fansfollow_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(holder.civ_fansfollow_imgs);
        } else {
            holder.civ_fansfollow_imgs.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The fields are private, but the enclosing adapter can still read and write them because
     * ViewHolder is a nested class.
     */
    class ViewHolder {
        private CircleImageView civ_fansfollow_img;
        private TextView tv_fansfollow_intro;
        private TextView tv_fansfollow_nickname;
        private TextView tv_fansfollow_follow;
        private CircleImageView civ_fansfollow_imgs;
        private ImageView user_identification;
        private ImageView iv_baseselected_approval;
    }

    /**
     * 事先定义一个接口，进行数据的回调（模式流程）
     */
    public interface CallBack {
        /**
         * 取消关注的方法
         *
         * @param position 条目位置
         */
        public void cancle(int position);
    }

    /**
     * 设置取消关注回调的方法
     *
     * @param callback 回调
     */
    public void getCallBack(CallBack callback) {
        // Replaces any earlier callback. Passing null makes the follow label ignore taps, because
        // the listener checks for null first.
        callBack = callback;
    }
}
