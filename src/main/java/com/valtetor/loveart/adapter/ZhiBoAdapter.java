/*
 * Shows a list of live-session entries, one row each, reusing recycled row views. getCount sizes
 * the list from the supplied list and treats null as empty. getView inflates a row only when none
 * is recycled, keeps its child views in a ViewHolder stored as the row's tag, then fills every
 * field from the entry at that position. Which views are visible depends on the entry's live
 * status and on the author's badge strings, so each branch sets visibility itself and a reused row
 * does not keep the previous entry's state. Tapping the author avatar opens the author's page when
 * the stored login flag is true, otherwise the login screen.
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
import com.valtetor.loveart.bean.StudyBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.SpUtils;

import java.util.List;

public class ZhiBoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is held by reference, so the caller's later changes to it are what the rows show
     * the next time they are bound.
     */
    private List<StudyBean.DataBean.ZhiboBean> dataBean;
    /**
     * Overwritten on every getView call with the current entry's status, so it only means
     * something during that call, where the visibility branches below read it.
     */
    private int liveStatus;//直播状态，0-即将开播，1-直播中，2-已结束
    private int accessLive;
    private int accessZhubo;

    public ZhiBoAdapter(Context context, List<StudyBean.DataBean.ZhiboBean> dataBean) {
        this.context = context;
        // One inflater is created from the constructor context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.dataBean = dataBean;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list widget never asks for any position and getItem
        // and getView are not reached.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Not guarded: a position outside the list throws IndexOutOfBoundsException, and a null
        // list throws NullPointerException. Callers must stay within getCount.
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when the widget has no recycled view to offer. With a null
        // parent, the root's layout attributes are not resolved against the list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zhibo_adapter, null);
            viewHolder = new ViewHolder();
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
            // Storing the holder as the tag lets later reuses of this row skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still shows an earlier entry, so every text, image and visibility
            // below must be set again for position i.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each entry must have a non-null author, because its nickname, avatar, id and badges are
        // read without checks.
        viewHolder.tv_selectedone_nickname.setText(dataBean.get(i).getAuthor().getNickName());
        Glide.with(context).load(dataBean.get(i).getAuthor().getAvatarUrl())
                .into(viewHolder.civ_selectedone_img);
        Glide.with(context).load(dataBean.get(i).getCoverImg())
                .into(viewHolder.iv_zhibo_coverimg);
        viewHolder.tv_zhibo_adstartdtalias.setText(dataBean.get(i).getAdStartLabel());
        // Appending an empty string turns the value into text. A bare int passed to setText would
        // instead be looked up as a string resource id.
        viewHolder.tv_zhibo_usernum.setText(dataBean.get(i).getUserNum() + "");
        viewHolder.tv_zhibo_title.setText(dataBean.get(i).getTitle());
        viewHolder.tv_zhibo_intro.setText(dataBean.get(i).getIntro());
        viewHolder.tv_zhibo_accessalias.setText(dataBean.get(i).getAccessAlias());
        liveStatus = dataBean.get(i).getLiveStatus();

        // A new listener replaces the old one on every bind, so a reused row opens the author of
        // its current position. The entry is read from the list at click time, not at bind time.
        viewHolder.civ_selectedone_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the "login" key was never stored, the default false is returned and the login
                // page opens. The stored value must be a Boolean for this cast to work.
                boolean isFirst = (boolean) SpUtils.getInstance().get("login", false);
                if (isFirst) {
                    //进入用户页面
                    ActivityUtils.startUserLongText((Activity) context, dataBean.get(i).getAuthor().getSid() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }

            }
        });

        // Example: status 1 shows the status label and user count and hides the start-time text.
        // Status 2 shows only the label. Any value outside 0 to 2 leaves these three views as the
        // reused row had them.
        if (liveStatus == 0) {
            viewHolder.tv_startzhibo.setVisibility(View.VISIBLE);
            viewHolder.tv_startzhibo.setText(dataBean.get(i).getLiveStatusLabel());
            viewHolder.tv_zhibo_adstartdtalias.setVisibility(View.VISIBLE);
            viewHolder.tv_zhibo_usernum.setVisibility(View.GONE);
        } else if (1 == liveStatus) {
            viewHolder.tv_startzhibo.setVisibility(View.VISIBLE);
            viewHolder.tv_startzhibo.setText(dataBean.get(i).getLiveStatusLabel());
            viewHolder.tv_zhibo_usernum.setVisibility(View.VISIBLE);
            viewHolder.tv_zhibo_adstartdtalias.setVisibility(View.GONE);
        } else if (2 == liveStatus) {
            viewHolder.tv_startzhibo.setVisibility(View.VISIBLE);
            viewHolder.tv_startzhibo.setText(dataBean.get(i).getLiveStatusLabel());
            viewHolder.tv_zhibo_usernum.setVisibility(View.GONE);
            viewHolder.tv_zhibo_adstartdtalias.setVisibility(View.GONE);
        }
        // With no badges object, all three badge icons are hidden. Otherwise each of the three
        // badge strings is matched on its own against fixed values, and an unmatched or null
        // string hides its icon.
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
            // The second nickname badge string picks the identification icon next to the user.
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
            // The avatar badge string picks the medal over the avatar, which is loaded through
            // Glide rather than with setImageResource.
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
     * Holds one inflated row's child views, looked up once, so that binding does not search the
     * view tree again.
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
        /**
         * Declared as ImageView but filled from a CircleImageView cast, so the avatar view in the
         * layout must be that type.
         */
        ImageView civ_selectedone_img;
        ImageView user_identification;


    }

}
