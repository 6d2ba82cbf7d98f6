/*
 * Binds a list of praise notifications to rows of a ListView. Each row shows the sender's avatar,
 * nickname, time and message, up to three badge icons chosen from the author's badge strings, and
 * a preview of the item that was praised. getView inflates message_praise_adapter once per new
 * view and caches its widgets in a ViewHolder, then rebinds every widget from the entry at the
 * given position. Taps on the avatar open the author's page and taps on the row open the praised
 * item, both through ActivityUtils, so the Context passed in must be an Activity. The list is kept
 * by reference, not copied, so changes to it show after notifyDataSetChanged.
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
import com.valtetor.loveart.bean.PraiseBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.MyBitmapImageViewTarget;
import com.valtetor.loveart.utils.TimeUtil;
import com.valtetor.loveart.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePraiseAdapter extends BaseAdapter {
    private Context context;
    private List<PraiseBean.DataBean.ResultListBean> resultListBeen;
    private Map<Integer, ArrayList<String>> PicMap = new HashMap<>();
    private LayoutInflater mLayoutInflater;

    public MessagePraiseAdapter(Context context, List<PraiseBean.DataBean.ResultListBean> resultListBeen) {
        this.context = context;
        this.resultListBeen = resultListBeen;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any position.
        return resultListBeen == null ? 0 : resultListBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return resultListBeen.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so an id follows the slot, not the entry, when the
        // list changes.
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A recycled convertView already carries its ViewHolder in its tag, so findViewById runs
        // only when a row is first inflated; every widget below must therefore be set on each
        // call, since it may still show the previous row's data.
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.message_praise_adapter, null);
            vh = new ViewHolder();

            vh.civ_hot_imgs = (CircleImageView) convertView.findViewById(R.id.civ_hot_imgs);
            vh.civ_hotimage = (CircleImageView) convertView.findViewById(R.id.civ_hotimage);
            vh.tv_hot_nickname = (TextView) convertView.findViewById(R.id.tv_hot_nickname);
            vh.tv_hot_time = (TextView) convertView.findViewById(R.id.tv_hot_time);
            vh.iv_baseselected_approval = (ImageView) convertView.findViewById(R.id.iv_baseselected_approval);
            vh.tv_praise_content = (TextView) convertView.findViewById(R.id.tv_praise_content);
            vh.tv_praise_comment = (TextView) convertView.findViewById(R.id.tv_praise_comment);
            vh.praise_article = (AutoLinearLayout) convertView.findViewById(R.id.praise_article);
            vh.iv_selectedthree_img = (ImageView) convertView.findViewById(R.id.iv_selectedthree_img);
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.article_title = (TextView) convertView.findViewById(R.id.article_title);
            vh.user_identification = (ImageView) convertView.findViewById(R.id.user_identification);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        //点击跳转详情
        vh.civ_hotimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The author's sid is turned into a string before being passed, and the cast
                // requires the adapter's Context to be an Activity.
                ActivityUtils.startUserLongText((Activity) context, resultListBeen.get(position).getAuthor().getSid() + "");

            }
        });
        // nick_r picks the approval icon; each match sets the image and makes it visible, while
        // any other value, including null (the literal is the receiver of equals), hides it so a
        // recycled row does not keep the last author's badge.
        if ("approval-2".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r())) {
            vh.iv_baseselected_approval.setVisibility(View.VISIBLE);
            vh.iv_baseselected_approval.setImageResource(R.mipmap.approval2);

        } else if ("approval-3".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r())) {
            vh.iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            vh.iv_baseselected_approval.setVisibility(View.VISIBLE);
        } else if ("approval-4".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r())) {
            vh.iv_baseselected_approval.setVisibility(View.VISIBLE);
            vh.iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        } else if ("approval-5".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r())) {
            vh.iv_baseselected_approval.setVisibility(View.VISIBLE);
            vh.iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        } else {
            vh.iv_baseselected_approval.setVisibility(View.GONE);
        }

        // nick_r2 picks a second badge icon the same way, with the same hide fallback for
        // unmatched or null values.
        if ("chump-1".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r2())) {
            vh.user_identification.setVisibility(View.VISIBLE);
            vh.user_identification.setImageResource(R.mipmap.chump_1);
        } else if ("disciple-1".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r2())) {
            vh.user_identification.setImageResource(R.mipmap.disciple_1);
            vh.user_identification.setVisibility(View.VISIBLE);
        } else if ("player-1".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r2())) {
            vh.user_identification.setVisibility(View.VISIBLE);
            vh.user_identification.setImageResource(R.mipmap.player_1);
        } else if ("pua-1".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r2())) {
            vh.user_identification.setVisibility(View.VISIBLE);
            vh.user_identification.setImageResource(R.mipmap.pua_1);
        } else {
            vh.user_identification.setVisibility(View.GONE);
        }

        // avatar_rd picks an overlay image for civ_hot_imgs, loaded through Glide rather than
        // setImageResource; unmatched values hide the view.
        if ("master-1".equals(resultListBeen.get(position).getAuthor().getBadges().getAvatar_rd())) {
            vh.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(vh.civ_hot_imgs);
        } else if ("student-2".equals(resultListBeen.get(position).getAuthor().getBadges().getAvatar_rd())) {
            vh.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(vh.civ_hot_imgs);
        } else if ("student-1".equals(resultListBeen.get(position).getAuthor().getBadges().getAvatar_rd())) {
            vh.civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(vh.civ_hot_imgs);
        } else {
            vh.civ_hot_imgs.setVisibility(View.GONE);
        }
        // msgDt is read as a long and TimeUtil's formatted text replaces the time label.
        long createDt = resultListBeen.get(position).getMsgDt();
        vh.tv_hot_time.setText(TimeUtil.getTimeFormatText(createDt));
        Glide.with(context).load(resultListBeen.get(position).getAuthor().getAvatarUrl()).into(vh.civ_hotimage);
        vh.tv_hot_nickname.setText(resultListBeen.get(position).getAuthor().getNickName());
        vh.tv_praise_content.setText(resultListBeen.get(position).getMsgText());

        // The preview has three cases: a type "21" entry whose root exists shows the reply line
        // plus cover, title and subtitle; any other type with an existing root shows the same
        // preview without the reply line; rootObjExist 0 shows the launcher icon and a deleted
        // notice. objType must be non-null here, and rootObjExist values other than 0 and 1 match
        // no branch, leaving these widgets as they were.
        if (resultListBeen.get(position).getObjType().equals("21") && 1 == resultListBeen.get(position).getRootObjExist()) {
            vh.tv_praise_comment.setVisibility(View.VISIBLE);
            vh.title.setVisibility(View.VISIBLE);
            // The cover is loaded as a center-cropped bitmap, with the launcher icon shown if the
            // load fails.
            Glide.with(context).load(resultListBeen.get(position).getRootObjCover()).asBitmap().centerCrop().error(R.mipmap.ic_lanuchers).into(new MyBitmapImageViewTarget(vh.iv_selectedthree_img));
            vh.title.setText(resultListBeen.get(position).getRootObjTitle());
            // For objUserName "Ann" and objMsg "nice" this shows "回复Ann :nice", the prefix meaning
            // "reply".
            vh.tv_praise_comment.setText("回复" + resultListBeen.get(position).getObjUserName() + " :" + resultListBeen.get(position).getObjMsg());
            vh.article_title.setText(resultListBeen.get(position).getRootObjSubtitle());
        } else if (!resultListBeen.get(position).getObjType().equals("21") && 1 == resultListBeen.get(position).getRootObjExist()) {
            vh.tv_praise_comment.setVisibility(View.GONE);
            // title is made visible again because the deleted-root branch hides it, and this view
            // may have shown such a row before.
            vh.title.setVisibility(View.VISIBLE);
            Glide.with(context).load(resultListBeen.get(position).getRootObjCover()).asBitmap().centerCrop().error(R.mipmap.ic_lanuchers).into(new MyBitmapImageViewTarget(vh.iv_selectedthree_img));
            vh.title.setText(resultListBeen.get(position).getRootObjTitle());
            vh.article_title.setText(resultListBeen.get(position).getRootObjSubtitle());
        } else if (resultListBeen.get(position).getRootObjExist() == 0) {
            vh.tv_praise_comment.setVisibility(View.GONE);
            // Type "22" is treated as an article and everything else as a post, matching the toast
            // chosen in the row click below; the notices read "sorry, this article has been
            // deleted" and "sorry, this post has been deleted".
            if (resultListBeen.get(position).getObjType().equals("22")) {
                Glide.with(context).load(R.mipmap.ic_lanuchers).asBitmap().centerCrop().error(R.mipmap.ic_lanuchers).into(new MyBitmapImageViewTarget(vh.iv_selectedthree_img));
                vh.title.setVisibility(View.GONE);
                vh.article_title.setText("抱歉这篇文章已删除");
            } else {
                Glide.with(context).load(R.mipmap.ic_lanuchers).asBitmap().centerCrop().error(R.mipmap.ic_lanuchers).into(new MyBitmapImageViewTarget(vh.iv_selectedthree_img));
                vh.title.setVisibility(View.GONE);
                vh.article_title.setText("抱歉这条动态已删除");
            }
        }
        //跳转页面
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultListBeen.get(position).getRootObjExist() == 0) {  //0：已删除
                    if (resultListBeen.get(position).getObjType().equals("22")) {
                        ToastUtils.error("抱歉这篇文章已删除");
                    } else {
                        ToastUtils.error("抱歉这条动态已删除");
                    }
                } else if (1 == resultListBeen.get(position).getRootObjExist()) { // 按类型跳转   1：存在
                    // Root types "1" to "4" all open the same dynamic-detail screen with rootId,
                    // "22" opens the long-text article screen, which takes the plain Context, and
                    // any other root type does nothing.
                    if (resultListBeen.get(position).getRootType().equals("1")) {
                        ActivityUtils.startDynamicDetaillong((Activity) context, resultListBeen.get(position).getRootId() + "");
                    } else if (resultListBeen.get(position).getRootType().equals("2")) {
                        ActivityUtils.startDynamicDetaillong((Activity) context, resultListBeen.get(position).getRootId() + "");
                    } else if (resultListBeen.get(position).getRootType().equals("3")) {
                        ActivityUtils.startDynamicDetaillong((Activity) context, resultListBeen.get(position).getRootId() + "");
                    } else if (resultListBeen.get(position).getRootType().equals("4")) {
                        ActivityUtils.startDynamicDetaillong((Activity) context, resultListBeen.get(position).getRootId() + "");
                    } else if (resultListBeen.get(position).getRootType().equals("22")) {
                        ActivityUtils.startMessageLongTextArticle(context, resultListBeen.get(position).getRootId() + "");
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the widgets of one inflated row; stored in the view's tag so recycled views skip the
     * lookups.
     */
    class ViewHolder {

        private CircleImageView civ_hot_imgs;
        private CircleImageView civ_hotimage;
        private TextView tv_hot_nickname;
        private TextView tv_hot_time;
        private ImageView iv_baseselected_approval;
        private TextView tv_praise_content;
        private TextView tv_praise_comment;
        private AutoLinearLayout praise_article;
        private ImageView iv_selectedthree_img;
        private TextView title;
        private TextView article_title;
        private ImageView user_identification;
    }
}
