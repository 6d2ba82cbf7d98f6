/*
 * Shows a list of long-text articles, with optional management controls for each row. getView
 * inflates the driedfood_adapter row layout only for new views and caches its children in a
 * ViewHolder stored as the tag. On every call it sets the badge images, chooses which of the
 * delete, modify and publish controls are visible from type and the item's isDraft flag, and fills
 * the counters, formatted time and images. Delete (after a confirmation dialog), modify and
 * publish are passed to the CallBack by row position, and a row click opens the article. The
 * callback is called with no null check, so getCallBack must be called before those controls can
 * be tapped.
 */
package com.valtetor.loveart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.LongTextsBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.GlideUtils;
import com.valtetor.loveart.utils.TimeUtil;

import java.util.List;

/**
 * LongTexts
 */

public class LongTextsAdapter extends BaseAdapter {

    /**
     * Used for inflating, for Glide and for the dialog; the row click casts it to Activity, so it
     * must be an Activity context.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * "1" hides all management controls; any other value, null included, shows them.
     */
    private String type;
    /**
     * Rows to show, held by reference; may be null, which getCount reports as zero rows.
     */
    private List<LongTextsBean.DataBean.ResultListBean> dataBean;

    public LongTextsAdapter(Context context, List<LongTextsBean.DataBean.ResultListBean> dataBean, String type) {
        this.context = context;
        this.dataBean = dataBean;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Does no bounds check and relies on callers passing a position below getCount.
        return dataBean.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its children looked up only for a new view; recycled views
        // give back their holder through the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.driedfood_adapter, null);
            holder = new ViewHolder();
            holder.civ_driedfood_img = (CircleImageView) view.findViewById(R.id.civ_driedfood_img);
            holder.iv_driedfood_img = (ImageView) view.findViewById(R.id.iv_driedfood_img);
            holder.tv_driedfood_content = (TextView) view.findViewById(R.id.tv_driedfood_content);
            holder.tv_driedfood_nickname = (TextView) view.findViewById(R.id.tv_driedfood_nickname);
            holder.tv_driedfood_time = (TextView) view.findViewById(R.id.tv_driedfood_time);
            holder.tv_driedfood_like = (TextView) view.findViewById(R.id.tv_driedfood_like);
            holder.tv_driedfood_browse = (TextView) view.findViewById(R.id.tv_driedfood_browse);
            holder.tv_driedfood_comment = (TextView) view.findViewById(R.id.tv_driedfood_comment);
            // These three controls exist only in this layout and are shown or hidden further down
            // according to type.
            holder.tv_driedfood_publish = (TextView) view.findViewById(R.id.tv_driedfood_publish);
            holder.tv_driedfood_modify = (TextView) view.findViewById(R.id.tv_driedfood_modify);
            holder.civ_driedfood_medal = (CircleImageView) view.findViewById(R.id.civ_driedfood_medal);
            holder.iv_longtextdynamic_delete = (ImageView) view.findViewById(R.id.iv_longtextdynamic_delete);
            holder.user_identification = (ImageView) view.findViewById(R.id.user_identification);
            holder.iv_baseselected_approval = (ImageView) view.findViewById(R.id.iv_baseselected_approval);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        //标识1显示
        if("approval-2".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())){
            // Each branch sets visibility explicitly so that a recycled row does not keep the
            // previous row's badge; author and badges must both be non-null.
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        }else if ("approval-3".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
        }else if ("approval-4".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        }else if ("approval-5".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r())){
            holder.iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        }else{
            holder.iv_baseselected_approval.setVisibility(View.GONE);
        }

        //标识2显示
        if("chump-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.chump_1);
        }else if ("disciple-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())){
            holder.user_identification.setImageResource(R.mipmap.disciple_1);
            holder.user_identification.setVisibility(View.VISIBLE);
        }else if ("player-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.player_1);
        }else if ("pua-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.pua_1);
        }else {
            holder.user_identification.setVisibility(View.GONE);
        }

        //徽章显示
        if ("master-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getAvatar_rd())) {
            // Bundled medal images load through Glide; any unmatched avatar_rd value hides the
            // medal.
            holder.civ_driedfood_medal.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(holder.civ_driedfood_medal);
        } else if ("student-2".equals(dataBean.get(position).getArticleAuthor().getBadges().getAvatar_rd())) {
            holder.civ_driedfood_medal.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(holder.civ_driedfood_medal);
        } else if ("student-1".equals(dataBean.get(position).getArticleAuthor().getBadges().getAvatar_rd())) {
            holder.civ_driedfood_medal.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(holder.civ_driedfood_medal);
        }else {
            holder.civ_driedfood_medal.setVisibility(View.GONE);
        }
        // Comparing in the form "1".equals(type) works even when type is null; for example, type
        // "0" falls to the else branch, which shows delete.
        if ("1".equals(type)) {
            holder.tv_driedfood_publish.setVisibility(View.GONE);
            holder.tv_driedfood_modify.setVisibility(View.GONE);
            holder.iv_longtextdynamic_delete.setVisibility(View.GONE);
        } else {
            holder.iv_longtextdynamic_delete.setVisibility(View.VISIBLE);
            // An isDraft of 0 shows modify only; any other value, for example 1, shows publish
            // only, so the two are never visible together.
            if (dataBean.get(position).getIsDraft() == 0) {
                holder.tv_driedfood_modify.setVisibility(View.VISIBLE);
                holder.tv_driedfood_publish.setVisibility(View.GONE);
            } else {
                holder.tv_driedfood_publish.setVisibility(View.VISIBLE);
                holder.tv_driedfood_modify.setVisibility(View.GONE);
            }
        }

        // Listeners are set again on each bind so that a recycled row reports its current
        // position, not the one it was first created for.
        holder.iv_longtextdynamic_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alert = new AlertDialog.Builder(context).create();
                alert.setTitle("温馨提示");
                alert.setMessage("您确定要删除此条长文么？");
                // The negative button has an empty handler; AlertDialog buttons dismiss the dialog
                // by themselves.
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int whichButton) {
                    }
                });
                alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int whichButton) {
                        // Only the position is passed on; the adapter does not remove the item, so
                        // the callback must change the list and refresh the adapter.
                        callBack.delete(position);
                    }
                });
                alert.show();
            }
        });
        holder.tv_driedfood_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row position to the callback, which handles the edit.
                callBack.modify(position);
            }
        });
        holder.tv_driedfood_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row position to the callback, which handles publishing.
                callBack.publish(position);
            }
        });
        // The raw creation value is handed to TimeUtil, which produces the displayed text.
        long createDt = dataBean.get(position).getCreateDt();
        holder.tv_driedfood_time.setText(TimeUtil.getTimeFormatText(createDt));
        holder.tv_driedfood_comment.setText(dataBean.get(position).getComments() + " 评论");
        // The check is made on showViews, but the number shown comes from getViews; an empty or
        // null showViews shows "0 次阅读".
        if (!TextUtils.isEmpty(dataBean.get(position).getShowViews())) {
            holder.tv_driedfood_browse.setText(dataBean.get(position).getViews() + " 次阅读");
        } else {
            holder.tv_driedfood_browse.setText("0 次阅读");
        }
        holder.tv_driedfood_like.setText(dataBean.get(position).getLikeds() + " 喜欢");
        holder.tv_driedfood_nickname.setText(dataBean.get(position).getArticleAuthor().getNickName());
        holder.tv_driedfood_content.setText(dataBean.get(position).getIntro());
        // The cover goes through the GlideUtils helper, while the avatar uses Glide directly.
        GlideUtils.loadImage(context,dataBean.get(position).getCoverImg(),holder.iv_driedfood_img);
        Glide.with(context).load(dataBean.get(position).getArticleAuthor().getAvatarUrl()).into(holder.civ_driedfood_img);


        // A tap anywhere else on the row opens the article; the controls above have their own
        // listeners.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sids are turned into strings by concatenating them with "" before being
                // passed on.
                ActivityUtils.startLongTextArticle((Activity) context, dataBean.get(position).getSid() + "", dataBean.get(position).getArticleAuthor().getSid() + "");
            }
        });
        return view;
    }


    /**
     * Receives the delete, modify and publish actions; it must be set before any of those clicks
     * happen.
     */
    private CallBack callBack;

    /**
     * Action hooks, each given the row position.
     */
    public interface CallBack {
        void modify(int pos);

        void publish(int pos);

        void delete(int pos);
    }

    /**
     * Stores the callback and replaces any earlier one.
     */
    public void getCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Holds the row's child views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        CircleImageView civ_driedfood_img,civ_driedfood_medal;
        ImageView iv_driedfood_img,user_identification,iv_longtextdynamic_delete,iv_baseselected_approval;
        TextView tv_driedfood_nickname,tv_driedfood_time,tv_driedfood_like,tv_driedfood_browse,tv_driedfood_comment, tv_driedfood_content,tv_driedfood_publish,tv_driedfood_modify;
    }
}
