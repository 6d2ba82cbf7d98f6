/*
 * Binds a list of article list items to recycled list rows. Each row shows the content, the
 * author's nickname and avatar, the display time, the like count, an optional reply summary and up
 * to three badge images picked from string codes. Widgets are cached in a ViewHolder kept as the
 * view's tag. Like taps go to a CallBack set through getCallBack, while taps on the reply summary
 * open the full comment screen through ActivityUtils, which needs the adapter's context to be an
 * Activity.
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
import com.valtetor.loveart.bean.ArticleListBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private CallBack callBack;
    /**
     * The backing list is held by reference, and a null list counts as empty in getCount.
     */
    private List<ArticleListBean.DataBean.ResultListBean> resultListBeans;

    public ArticleListAdapter(Context context, List<ArticleListBean.DataBean.ResultListBean> resultListBeans) {
        this.context = context;
        this.resultListBeans = resultListBeans;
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
     * Receives like taps with the row position and the item's sid as text, so sid 88 arrives as
     * "88".
     */
    public interface CallBack {
        void like(int position, String sid);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Without a recycled row, the layout is inflated without a parent and all widgets are
        // looked up once into a new holder. Otherwise the holder cached in the tag is reused.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.articlelist_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.all_reply = (AutoLinearLayout) convertView.findViewById(R.id.all_reply);
            viewHolder.civ_articlelist_img = (CircleImageView) convertView.findViewById(R.id.civ_articlelist_img);
            viewHolder.tv_articlelist_nickname = (TextView) convertView.findViewById(R.id.tv_articlelist_nickname);
            viewHolder.tv_articlelist_time = (TextView) convertView.findViewById(R.id.tv_articlelist_time);
            viewHolder.tv_articlelist_content = (TextView) convertView.findViewById(R.id.tv_articlelist_content);
            viewHolder.tv_articlelist_zambia = (TextView) convertView.findViewById(R.id.tv_articlelist_zambia);
            viewHolder.iv_longtextlist_like = (ImageView) convertView.findViewById(R.id.iv_longtextlist_like);
            viewHolder.all_longtextlist_like = (AutoLinearLayout) convertView.findViewById(R.id.all_longtextlist_like);
            viewHolder.tv_articlelist_reply = (TextView) convertView.findViewById(R.id.tv_articlelist_reply);
            viewHolder.user_identification = (ImageView) convertView.findViewById(R.id.user_identification);
            viewHolder.iv_baseselected_approval = (ImageView) convertView.findViewById(R.id.iv_baseselected_approval);
            viewHolder.civ_hot_imgs = (CircleImageView) convertView.findViewById(R.id.civ_hot_imgs);
            viewHolder.tv_hot_time = (TextView) convertView.findViewById(R.id.tv_hot_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are reattached on every bind so a recycled row acts on its current position.
        // The callBack field must be set before a tap reaches this listener.
        viewHolder.all_longtextlist_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.like(position, resultListBeans.get(position).getSid() + "");
            }
        });
        // Only an isLike value of exactly 1 selects the pressed icon; every other value selects
        // the normal one.
        if (1 == resultListBeans.get(position).getIsLike()) {
            viewHolder.iv_longtextlist_like.setImageResource(R.mipmap.button_up_pre);
        } else {
            viewHolder.iv_longtextlist_like.setImageResource(R.mipmap.button_up_n);
        }
        viewHolder.all_reply.setOnClickListener(new View.OnClickListener() {//文章回复
            @Override
            public void onClick(View v) {//跳转文章回复
                // The cast requires the constructor's context to be an Activity, and this is only
                // checked when the reply row is tapped.
                ActivityUtils.startAllComment((Activity) context, resultListBeans.get(position).getSid() + "");
            }
        });
        // A reply count of 0 hides the whole reply row, including its click area. Any other count
        // shows it with that number, so 3 becomes "共3条回复". Setting VISIBLE again is needed because
        // a recycled row may have been hidden.
        if (resultListBeans.get(position).getReplyCount() == 0) {//回复
            viewHolder.all_reply.setVisibility(View.GONE);
        } else {
            viewHolder.all_reply.setVisibility(View.VISIBLE);
            viewHolder.tv_articlelist_reply.setText("共" + resultListBeans.get(position).getReplyCount() + "条回复");
        }
        // Appending "" converts the like count to text, so 7 shows as "7".
        viewHolder.tv_articlelist_zambia.setText(resultListBeans.get(position).getLikeds() + "");
        viewHolder.tv_articlelist_content.setText(resultListBeans.get(position).getContent());//内容
        viewHolder.tv_hot_time.setText(resultListBeans.get(position).getShowDt());//发布时间
        // From here on, the item's author and its badges must be non-null, because their getters
        // are chained without checks.
        viewHolder.tv_articlelist_nickname.setText(resultListBeans.get(position).getAuthor().getNickName());//用户名
        Glide.with(context).load(resultListBeans.get(position).getAuthor().getAvatarUrl()).into(viewHolder.civ_articlelist_img);
        // The constant is on the left of equals, so a null code reaches the else branch and hides
        // the image. That branch also clears a badge left over from a recycled row.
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
        }else {
            viewHolder.iv_baseselected_approval.setVisibility(View.GONE);
        }
        // The second badge slot works the same way from nick_r2: four known codes each pick an
        // image, and any other code hides the view.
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
        // The avatar badge image goes through Glide from a local resource, and unrecognised codes
        // hide the view.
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
        AutoLinearLayout all_reply;
        CircleImageView civ_articlelist_img;
        TextView tv_articlelist_nickname;
        TextView tv_articlelist_time;
        TextView tv_articlelist_content;
        TextView tv_articlelist_zambia;
        ImageView iv_longtextlist_like;
        AutoLinearLayout all_longtextlist_like;
        TextView tv_articlelist_reply;
        ImageView user_identification;
        ImageView iv_baseselected_approval;
        CircleImageView civ_hot_imgs;
        TextView tv_hot_time;
    }

    /**
     * This stores the callback used by all rows' like listeners, and a later call replaces it for
     * every row.
     */
    public void getCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
