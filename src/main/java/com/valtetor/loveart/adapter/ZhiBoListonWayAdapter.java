/*
 * Shows a list of OnWayBean live-session entries in the same row layout and ViewHolder pattern as
 * the other live-session list. Each row is inflated once and its child views are cached in a
 * holder kept as the row's tag. getView fills the text and images from the entry at the given
 * position and uses one fixed arrangement: the status label and start-time text are shown and the
 * user-count view is hidden. It then shows or hides three badge icons from the author's badge
 * strings, setting every visibility on each bind so a reused row drops the previous entry's state.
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
import com.valtetor.loveart.bean.ZhiBoListBean;
import com.valtetor.loveart.utils.CircleImageView;

import java.util.List;

public class ZhiBoListonWayAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is held by reference, so later changes by the caller appear when the rows are bound
     * again.
     */
    private List<ZhiBoListBean.DataBean.OnWayBean> dataBean;
    private int liveStatus;//直播状态，0-即将开播，1-直播中，2-已结束
    private int accessLive;
    private int accessZhubo;

    public ZhiBoListonWayAdapter(Context context, List<ZhiBoListBean.DataBean.OnWayBean> dataBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataBean = dataBean;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Not guarded: a position outside the list, or a null list, throws. Callers must stay
        // within getCount.
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ZhiBoListonWayAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered. With a null parent, the
            // root's layout attributes are not resolved against the list.
            convertView = inflater.inflate(R.layout.zhibo_adapter, null);
            viewHolder = new ZhiBoListonWayAdapter.ViewHolder();
            viewHolder.iv_zhibo_coverimg = convertView.findViewById(R.id.iv_zhibo_coverimg);
            viewHolder.tv_zhibo_adstartdtalias = convertView.findViewById(R.id.tv_zhibo_adstartdtalias);
            viewHolder.tv_zhibo_usernum = convertView.findViewById(R.id.tv_zhibo_usernum);
            viewHolder.tv_startzhibo = convertView.findViewById(R.id.tv_startzhibo);
            viewHolder.tv_selectedone_nickname = convertView.findViewById(R.id.tv_selectedone_nickname);
            viewHolder.iv_selected_medal = (CircleImageView) convertView.findViewById(R.id.iv_selected_medal);
            viewHolder.civ_selectedone_img = (CircleImageView) convertView.findViewById(R.id.civ_selectedone_img);
            viewHolder.iv_baseselected_approval = convertView.findViewById(R.id.iv_baseselected_approval);
            viewHolder.tv_zhibo_title = convertView.findViewById(R.id.tv_zhibo_title);
            viewHolder.tv_zhibo_intro = convertView.findViewById(R.id.tv_zhibo_intro);
            viewHolder.tv_zhibo_accessalias = convertView.findViewById(R.id.tv_zhibo_accessalias);
            viewHolder.user_identification = convertView.findViewById(R.id.user_identification);
            // The holder is stored on the row so later reuses skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            // A reused row still shows an earlier entry, so every view below is set again for
            // position i.
            viewHolder = (ZhiBoListonWayAdapter.ViewHolder) convertView.getTag();
        }
        // Each entry must have a non-null author, since its nickname, avatar and badges are read
        // without checks.
        viewHolder.tv_selectedone_nickname.setText(dataBean.get(i).getAuthor().getNickName());
        Glide.with(context).load(dataBean.get(i).getAuthor().getAvatarUrl())
                .into(viewHolder.civ_selectedone_img);
        Glide.with(context).load(dataBean.get(i).getCoverImg())
                .into(viewHolder.iv_zhibo_coverimg);
        // The start-time text comes from the entry's date alias, and this view is always made
        // visible below.
        viewHolder.tv_zhibo_adstartdtalias.setText(dataBean.get(i).getAdStartDtAlias());
        viewHolder.tv_zhibo_usernum.setText(dataBean.get(i).getAdStartLabel()  + "");
        viewHolder.tv_zhibo_title.setText(dataBean.get(i).getTitle());
        viewHolder.tv_zhibo_intro.setText(dataBean.get(i).getIntro());
        viewHolder.tv_zhibo_accessalias.setText(dataBean.get(i).getAccessAlias());
        liveStatus = dataBean.get(i).getLiveStatus();

        // These four calls ignore liveStatus, so every row shows the status label and start-time
        // text and hides the user-count view, whatever the entry's status.
        viewHolder.tv_startzhibo.setVisibility(View.VISIBLE);
        viewHolder.tv_zhibo_adstartdtalias.setVisibility(View.VISIBLE);
        viewHolder.tv_zhibo_usernum.setVisibility(View.GONE);
        viewHolder.tv_startzhibo.setText(dataBean.get(i).getLiveStatusLabel());

        // With no badges object, all three badge icons are hidden. Otherwise each badge string is
        // matched on its own against fixed values, and an unmatched or null string hides its icon.
        if (dataBean.get(i).getAuthor() .getBadges() != null) {//头像
            if ("approval-2".equals(dataBean.get(i).getAuthor() .getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
            } else if ("approval-3".equals(dataBean.get(i).getAuthor() .getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            } else if ("approval-4".equals(dataBean.get(i).getAuthor() .getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
            } else if ("approval-5".equals(dataBean.get(i).getAuthor() .getBadges().getNick_r())) {
                viewHolder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                viewHolder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
            } else {
                viewHolder.iv_baseselected_approval.setVisibility(View.GONE);
            }
            // The second nickname badge string picks the identification icon, for example
            // "player-1" shows the player_1 image.
            if ("chump-1".equals(dataBean.get(i).getAuthor() .getBadges().getNick_r2())) {
                viewHolder.user_identification.setVisibility(View.VISIBLE);
                viewHolder.user_identification.setImageResource(R.mipmap.chump_1);
            } else if ("disciple-1".equals(dataBean.get(i).getAuthor() .getBadges().getNick_r2())) {
                viewHolder.user_identification.setImageResource(R.mipmap.disciple_1);
                viewHolder.user_identification.setVisibility(View.VISIBLE);
            } else if ("player-1".equals(dataBean.get(i).getAuthor() .getBadges().getNick_r2())) {
                viewHolder.user_identification.setVisibility(View.VISIBLE);
                viewHolder.user_identification.setImageResource(R.mipmap.player_1);
            } else if ("pua-1".equals(dataBean.get(i).getAuthor() .getBadges().getNick_r2())) {
                viewHolder.user_identification.setVisibility(View.VISIBLE);
                viewHolder.user_identification.setImageResource(R.mipmap.pua_1);
            } else {
                viewHolder.user_identification.setVisibility(View.GONE);
            }
            // The avatar badge string picks the medal over the avatar, loaded through Glide from a
            // bundled image.
            if ("master-1".equals(dataBean.get(i).getAuthor() .getBadges().getAvatar_rd())) {//头像
                viewHolder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.tutor)
                        .into(viewHolder.iv_selected_medal);
            } else if ("student-2".equals(dataBean.get(i).getAuthor() .getBadges().getAvatar_rd())) {
                viewHolder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.education)
                        .into(viewHolder.iv_selected_medal);
            } else if ("student-1".equals(dataBean.get(i).getAuthor() .getBadges().getAvatar_rd())) {
                viewHolder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.network)
                        .into(viewHolder.iv_selected_medal);
            } else {
                viewHolder.iv_selected_medal.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_selected_medal.setVisibility(View.GONE);
            viewHolder.iv_baseselected_approval.setVisibility(View.GONE);
            viewHolder.user_identification.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches one inflated row's child views so binding skips repeated findViewById calls. The
     * avatar field receives a CircleImageView.
     */
    public class ViewHolder {
        ImageView iv_baseselected_approval;//头像审批标识
        ImageView iv_selected_medal;//中间头像徽章
        ImageView iv_zhibo_coverimg;
        TextView tv_zhibo_adstartdtalias;
        TextView tv_zhibo_usernum;
        TextView tv_startzhibo;
        TextView tv_seriescourse_content;
        TextView tv_seriescourse_number;
        TextView tv_selectedone_nickname;
        TextView tv_zhibo_title;
        TextView tv_zhibo_intro;
        TextView tv_zhibo_accessalias;
        TextView tv_seriescourse_price;
        TextView tv_seriescourse_oldprice;
        TextView tv_seriescourse_title;
        ImageView civ_selectedone_img;
        ImageView user_identification;


    }

}
