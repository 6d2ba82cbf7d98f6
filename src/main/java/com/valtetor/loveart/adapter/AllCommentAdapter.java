/*
 * Binds a list of comment beans to recycled list rows for an Android AdapterView. Each row shows
 * the comment text, the author's nickname and avatar, the display time and the like count, plus up
 * to three badge images chosen from string codes in the author's badges. Row widgets are looked up
 * once per inflated view and cached in a ViewHolder stored as the view's tag. Taps on a row's like
 * area go to a CallBack, which the owner must register through getCallBack before any row is
 * tapped.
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
import com.valtetor.loveart.bean.AllCommentBean;
import com.valtetor.loveart.utils.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class AllCommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The backing list is held by reference, not copied, and a null list gives a count of zero.
     */
    private List<AllCommentBean.DataBean.ResultListBean> resultListBeans;
    /**
     * This is null until getCallBack is called, and each row's click listener calls it without a
     * null check.
     */
    private CallBack callBack;
    public AllCommentAdapter(Context context, List<AllCommentBean.DataBean.ResultListBean> resultListBeans) {
        this.resultListBeans = resultListBeans;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return resultListBeans == null ? 0 : resultListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return resultListBeans.get(position);
    }

    /**
     * The owner implements this to handle a like tap. It receives the row position and the
     * comment's sid as text, so sid 345 arrives as "345".
     */
    public interface CallBack {
        void commentZambia(int position, String sid);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available. The layout is then inflated
        // without a parent and every widget is looked up once; otherwise the cached holder is read
        // back from the tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.allcomment_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.civ_allcomment_adapterimg = (CircleImageView) convertView.findViewById(R.id.civ_allcomment_adapterimg);
            viewHolder.iv_allcomment_adapter_zambia = (ImageView) convertView.findViewById(R.id.iv_allcomment_adapter_zambia);
            viewHolder.tv_allcomment_adapter_zambia = (TextView) convertView.findViewById(R.id.tv_allcomment_adapter_zambia);
            viewHolder.tv_allcomment_adaptertime = (TextView) convertView.findViewById(R.id.tv_allcomment_adaptertime);
            viewHolder.tv_allcomment_adapternickname = (TextView) convertView.findViewById(R.id.tv_allcomment_adapternickname);
            viewHolder.allcomment_zambias = (AutoLinearLayout) convertView.findViewById(R.id.allcomment_zambias);
            viewHolder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            viewHolder.user_identification = (ImageView) convertView.findViewById(R.id.user_identification);
            viewHolder.iv_baseselected_approval = (ImageView) convertView.findViewById(R.id.iv_baseselected_approval);
            viewHolder.civ_hot_imgs = (CircleImageView) convertView.findViewById(R.id.civ_hot_imgs);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field below is rebound on each call because a recycled row still shows the
        // previous item's data. The item's author and its badges must be non-null, since their
        // getters are chained without checks.
        viewHolder.tv_comment_content.setText(resultListBeans.get(position).getContent());
        viewHolder.tv_allcomment_adapternickname.setText(resultListBeans.get(position).getAuthor().getNickName());
        viewHolder.tv_allcomment_adaptertime.setText(resultListBeans.get(position).getShowDt());
        // Appending "" turns the like count into text, so 12 shows as "12".
        viewHolder.tv_allcomment_adapter_zambia.setText(resultListBeans.get(position).getLikeds() + "");
        Glide.with(context).load(resultListBeans.get(position).getAuthor().getAvatarUrl()).into(viewHolder.civ_allcomment_adapterimg);
        // A new listener replaces the old one on every bind. This makes a recycled row report its
        // current position rather than the one it was first built for.
        viewHolder.allcomment_zambias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.commentZambia(position, resultListBeans.get(position).getSid() + "");
            }
        });
        // Only an isLike value of exactly 1 shows the pressed icon; any other value shows the
        // normal icon.
        if (1 == resultListBeans.get(position).getIsLike()) {
            viewHolder.iv_allcomment_adapter_zambia.setImageResource(R.mipmap.button_up_pre);
        } else {
            viewHolder.iv_allcomment_adapter_zambia.setImageResource(R.mipmap.button_up_n);
        }
        // Each badge chain calls equals on the constant, so a null code falls through to the last
        // branch and hides the image. That GONE branch also clears a badge left visible by the
        // previous item in a recycled row.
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
        }  else {
            viewHolder.iv_baseselected_approval.setVisibility(View.GONE);
        }
        // The second badge slot is driven by nick_r2 in the same way: four known codes each pick
        // an image, and anything else hides the view.
        if ("chump-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())) {
            viewHolder.user_identification.setVisibility(View.VISIBLE);
            viewHolder.user_identification.setImageResource(R.mipmap.chump_1);
        } else if("disciple-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())){
            viewHolder.user_identification.setImageResource(R.mipmap.disciple_1);
            viewHolder.user_identification.setVisibility(View.VISIBLE);
        }else if("player-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())){
            viewHolder.user_identification.setVisibility(View.VISIBLE);
            viewHolder.user_identification.setImageResource(R.mipmap.player_1);
        }else if("pua-1".equals(resultListBeans.get(position).getAuthor().getBadges().getNick_r2())){
            viewHolder.user_identification.setVisibility(View.VISIBLE);
            viewHolder.user_identification.setImageResource(R.mipmap.pua_1);
        }else {
            viewHolder.user_identification.setVisibility(View.GONE);
        }
        // The avatar badge is loaded through Glide from a local resource, and unknown or null
        // codes hide the view.
        if("master-1".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())){
            viewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(viewHolder.civ_hot_imgs);
        }else if("student-2".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())){
            viewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(viewHolder.civ_hot_imgs);
        }else if("student-1".equals(resultListBeans.get(position).getAuthor().getBadges().getAvatar_rd())){
            viewHolder.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(viewHolder.civ_hot_imgs);
        }else {
            viewHolder.civ_hot_imgs.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView civ_allcomment_adapterimg;
        ImageView iv_allcomment_adapter_zambia;
        TextView tv_allcomment_adapter_zambia;
        TextView tv_allcomment_adaptertime;
        TextView tv_allcomment_adapternickname;
        AutoLinearLayout allcomment_zambias;
        TextView tv_comment_content;
        ImageView user_identification;
        ImageView iv_baseselected_approval;
        CircleImageView civ_hot_imgs;
    }
    /**
     * This stores the callback used by every row's like listener. Set it before rows can be
     * tapped; a later call replaces it for all rows.
     */
    public void getCallBack(CallBack callBack){
        this.callBack = callBack;
    }

}
