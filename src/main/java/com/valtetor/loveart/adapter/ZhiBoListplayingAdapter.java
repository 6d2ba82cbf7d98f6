/*
 * Binds a list of live-broadcast entries to list rows. Each row shows the author's nickname and
 * avatar, a cover image, a title, an intro, access text, start text and a viewer count, plus up to
 * three badge icons chosen from the author's badge strings. getView inflates the row layout only
 * when it is not handed a recycled view. It caches the row's child views in a ViewHolder stored as
 * the view's tag, then rebinds the row from the shared list. Glide loads the images using the
 * context passed to the constructor.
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

public class ZhiBoListplayingAdapter  extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference from the constructor and never modified here, so changes the owner makes
     * to this list appear after notifyDataSetChanged.
     */
    private List<ZhiBoListBean.DataBean.PlayingBean> dataBean;

    public ZhiBoListplayingAdapter(Context context,List<ZhiBoListBean.DataBean.PlayingBean> dataBean){
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.dataBean = dataBean;

    }

    /**
     * A null list counts as empty, so the list asks for no rows and getView never reads the
     * missing list.
     */
    public int getCount() {
        return dataBean == null ? 0 : dataBean.size();
    }

    /**
     * Returns the entry at that index of the shared list.
     */
    public Object getItem(int position) {
        return dataBean.get(position);
    }

    /**
     * The position doubles as the id, so an id follows the slot rather than the item when the list
     * changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rewritten on each getView call with the status of the row being bound.
     */
    private int liveStatus;
    private int accessLive;
    private int accessZhubo;

    /**
     * A recycled convertView still shows whatever its previous row set. That is why each badge
     * chain below ends by hiding its view.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
            if (convertView==null){
                convertView = inflater.inflate(R.layout.zhibo_adapter,null);

                // findViewById runs only on this path, once per inflated row. Later rebinds of the
                // same view get this holder back from the tag.
                holder = new ViewHolder();

                holder.iv_zhibo_coverimg = (ImageView)convertView.findViewById(R.id.iv_zhibo_coverimg);
                holder.tv_zhibo_adstartdtalias = (TextView) convertView.findViewById(R.id.tv_zhibo_adstartdtalias);
                holder.tv_zhibo_usernum = (TextView) convertView.findViewById(R.id.tv_zhibo_usernum);
                holder.tv_startzhibo = (TextView) convertView.findViewById(R.id.tv_startzhibo);

                holder.tv_selectedone_nickname = (TextView) convertView.findViewById(R.id.tv_selectedone_nickname);
                holder.iv_selected_medal = (CircleImageView) convertView.findViewById(R.id.iv_selected_medal);

                holder.civ_selectedone_img = (CircleImageView)convertView.findViewById(R.id.civ_selectedone_img);
                holder.iv_baseselected_approval = (ImageView) convertView.findViewById(R.id.iv_baseselected_approval);

                holder.tv_zhibo_title = (TextView) convertView.findViewById(R.id.tv_zhibo_title);
                holder.tv_zhibo_intro = (TextView) convertView.findViewById(R.id.tv_zhibo_intro);
                holder.tv_zhibo_accessalias = (TextView) convertView.findViewById(R.id.tv_zhibo_accessalias);

                holder.user_identification = (ImageView) convertView.findViewById(R.id.user_identification);

                // The else branch casts the tag back to a ViewHolder, so it relies on every
                // convertView it receives having been built by this branch.
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_selectedone_nickname.setText(dataBean.get(position).getAuthor().getNickName());
            Glide.with(context).load(dataBean.get(position).getAuthor().getAvatarUrl()).into(holder.civ_selectedone_img);

            Glide.with(context).load(dataBean.get(position).getCoverImg()).into(holder.iv_zhibo_coverimg);
            holder.tv_zhibo_adstartdtalias.setText(dataBean.get(position).getAdStartDtAlias());
            // Concatenation turns the count into text, so setText displays it instead of treating
            // a number as a string resource id.
            holder.tv_zhibo_usernum.setText(dataBean.get(position).getUserNum()+"");

            holder.tv_zhibo_title.setText(dataBean.get(position).getTitle());
            holder.tv_zhibo_intro.setText(dataBean.get(position).getIntro());
            holder.tv_zhibo_accessalias.setText(dataBean.get(position).getAccessAlias());

            // Example: status 1 shows the status label and the viewer count and hides the
            // start-time text. Status 2 shows the label but hides both the count and the
            // start-time text.
            liveStatus = dataBean.get(position).getLiveStatus();
            if(1 == liveStatus){
                holder.tv_startzhibo.setVisibility(View.VISIBLE);
                holder.tv_startzhibo.setText(dataBean.get(position).getLiveStatusLabel());
                holder.tv_zhibo_usernum.setVisibility(View.VISIBLE);
                holder.tv_zhibo_adstartdtalias.setVisibility(View.GONE);
            }else if(2 == liveStatus){
                holder.tv_startzhibo.setVisibility(View.VISIBLE);
                holder.tv_startzhibo.setText(dataBean.get(position).getLiveStatusLabel());
                holder.tv_zhibo_usernum.setVisibility(View.GONE);
                holder.tv_zhibo_adstartdtalias.setVisibility(View.GONE);
            }

        // When the author has no badges object, the outer else hides all three badge views, so the
        // row keeps no icons from an earlier author.
        if(dataBean.get(position).getAuthor().getBadges() != null){
            // equals is called on the literal, so a null nick_r falls through to the final hiding
            // branch. Example: "approval-3" sets the approval3 icon and shows it, while
            // "approval-6" hides the view.
            if("approval-2".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())){
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
            }else if("approval-3".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())){
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            }else if("approval-4".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())){
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
            }else if("approval-5".equals(dataBean.get(position).getAuthor().getBadges().getNick_r())){
                holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
                holder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
            }else{
                holder.iv_baseselected_approval.setVisibility(View.GONE);
            }

            // Same pattern for nick_r2: four known values each pick an identification icon, and
            // any other value, null included, hides it.
            if("chump-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())){
                holder.user_identification.setVisibility(View.VISIBLE);
                holder.user_identification.setImageResource(R.mipmap.chump_1);
            }else if("disciple-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())){
                holder.user_identification.setImageResource(R.mipmap.disciple_1);
                holder.user_identification.setVisibility(View.VISIBLE);
            }else if("player-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())){
                holder.user_identification.setVisibility(View.VISIBLE);
                holder.user_identification.setImageResource(R.mipmap.player_1);
            }else if("pua-1".equals(dataBean.get(position).getAuthor().getBadges().getNick_r2())){
                holder.user_identification.setVisibility(View.VISIBLE);
                holder.user_identification.setImageResource(R.mipmap.pua_1);
            }else{
                holder.user_identification.setVisibility(View.GONE);
            }

            // The medal is loaded through Glide rather than setImageResource. Three known
            // avatar_rd values map to three drawables, and anything else hides the medal.
            if("master-1".equals(dataBean.get(position).getAuthor().getBadges().getAvatar_rd())){
                holder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.tutor).into(holder.iv_selected_medal);
            }else if("student-2".equals(dataBean.get(position).getAuthor().getBadges().getAvatar_rd())){
                holder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.education).into(holder.iv_selected_medal);
            }else if("student-1".equals(dataBean.get(position).getAuthor().getBadges().getAvatar_rd())){
                holder.iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.network).into(holder.iv_selected_medal);
            }else{
                holder.iv_selected_medal.setVisibility(View.GONE);
            }

        }else{
            holder.iv_selected_medal.setVisibility(View.GONE);
            holder.iv_baseselected_approval.setVisibility(View.GONE);
            holder.user_identification.setVisibility(View.GONE);
        }
        return convertView;
    }




    /**
     * Caches one row's child views; it is filled once in getView and reused on every rebind of
     * that row.
     */
    public class ViewHolder{
        ImageView iv_zhibo_coverimg;
        TextView tv_zhibo_adstartdtalias;
        TextView tv_zhibo_usernum;
        TextView tv_startzhibo;

        TextView tv_selectedone_nickname;
        ImageView iv_selected_medal;

        ImageView civ_selectedone_img;
        ImageView iv_baseselected_approval;

        TextView tv_zhibo_title;
        TextView tv_zhibo_intro;
        TextView tv_zhibo_accessalias;

        TextView tv_seriescourse_title;
        ImageView user_identification;

        TextView tv_seriescourse_content;
        TextView tv_seriescourse_oldprice;
        TextView tv_seriescourse_number;
        TextView tv_seriescourse_price;

    }

}
