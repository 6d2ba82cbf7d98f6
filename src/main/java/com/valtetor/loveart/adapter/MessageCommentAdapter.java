/*
 * Fills each list row with one message entry: the author's avatar, nickname, badge icons, time and
 * text, and a preview card for the object the message points to (cover, title, subtitle), or a
 * notice when that object is gone. The list is kept by reference and read by position, both when a
 * row is bound and later when one of its click listeners fires. Rows are recycled through a
 * ViewHolder, so every branch in getView sets the visibility of the views it uses rather than
 * relying on the layout's defaults. Taps on the reply button, the avatar and the row open other
 * screens through ActivityUtils, and a tap on a gone object shows a toast instead.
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

import java.util.List;

// 消息界面数据适配器
public class MessageCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as passed in, not copied, so later changes to this list show up at the next bind or
     * click.
     */
    private List<PraiseBean.DataBean.ResultListBean> resultListBeen;
    private LayoutInflater mLayoutInflater;

    public MessageCommentAdapter(Context context, List<PraiseBean.DataBean.ResultListBean> resultListBeen) {
        this.context = context;
        this.resultListBeen = resultListBeen;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are never asked for a position.
        return resultListBeen == null ? 0 : resultListBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return resultListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when entries are inserted or removed.
        return position;
    }
    /**
     * Caches the child views so findViewById runs only when a row is first inflated, not on each
     * reuse.
     */
    class ViewHolder {
        private CircleImageView civ_hot_imgs;//会员标识
        private CircleImageView civ_hotimage;//用户头像
        private TextView tv_hot_nickname;//用户名称
        private TextView tv_hot_time;//消息时间
        private ImageView iv_baseselected_approval;//用户等级
        private TextView tv_praise_content;//消息内容
        private TextView tv_praise_comment;//评论的内容
        private AutoLinearLayout praise_article;//文章
        private ImageView iv_selectedthree_img;//文章的主图
        /**
         * Shows the target object's title; hidden when that object is gone.
         */
        private TextView title;
        /**
         * Shows the target's subtitle, or the deleted notice when the target is gone.
         */
        private TextView article_title;
        /**
         * Reply button, hidden when the target object is gone.
         */
        private TextView tv_comment_revert;
        /**
         * Second badge icon, chosen from nick_r2.
         */
        private ImageView user_identification;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied against the list.
            convertView = mLayoutInflater.inflate(R.layout.message_comment_adapter, null);
            holder = new ViewHolder();
            holder.civ_hot_imgs = (CircleImageView) convertView.findViewById(R.id.civ_hot_imgs);
            holder.civ_hotimage = (CircleImageView) convertView.findViewById(R.id.civ_hotimage);
            holder.tv_hot_nickname = (TextView) convertView.findViewById(R.id.tv_hot_nickname);
            holder.tv_hot_time = (TextView) convertView.findViewById(R.id.tv_hot_time);
            holder.iv_baseselected_approval = (ImageView) convertView.findViewById(R.id.iv_baseselected_approval);
            holder.tv_praise_content = (TextView) convertView.findViewById(R.id.tv_praise_content);
            holder.tv_praise_comment = (TextView) convertView.findViewById(R.id.tv_praise_comment);
            holder.praise_article = (AutoLinearLayout) convertView.findViewById(R.id.praise_article);
            holder.iv_selectedthree_img = (ImageView) convertView.findViewById(R.id.iv_selectedthree_img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.article_title= (TextView) convertView.findViewById(R.id.article_title);
            holder. tv_comment_revert= (TextView) convertView.findViewById(R.id.tv_comment_revert);
                holder.user_identification=(ImageView)convertView.findViewById(R.id.user_identification);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are set again on every bind because a recycled row still holds the previous
        // row's listeners. Each one captures position and reads the list only at click time.
        holder. tv_comment_revert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//回复留言
                // The ids are turned into strings by adding an empty string before they go to the
                // reply screen.
                ActivityUtils.startReplyComment(context,resultListBeen.get(position).getMsgObjId()+"",resultListBeen.get(position).getRootId()+"",resultListBeen.get(position).getRootType()+"");
            }
        });
        holder. civ_hotimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//进入别人的个人中心
                // The cast requires the adapter's context to be an Activity; any other context
                // throws ClassCastException on tap.
                ActivityUtils.startUserLongText((Activity) context, resultListBeen.get(position).getAuthor().getSid()+"");
            }
        });
        // nick_r chooses the level icon: "approval-2" through "approval-5" each map to their own
        // image, and any other value, null included, hides it. For example, a row bound with
        // "approval-3" shows approval3, and if that row is reused for "approval-1" the else branch
        // hides the icon again.
        if ("approval-2".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r())){
            holder. iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder. iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        }else if ("approval-3".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r())){
            holder. iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            holder. iv_baseselected_approval.setVisibility(View.VISIBLE);
        }
        else if ("approval-4".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r())){
            holder. iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder. iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        }
        else if ("approval-5".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r())){
            holder. iv_baseselected_approval.setVisibility(View.VISIBLE);
            holder. iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        }else{
            holder. iv_baseselected_approval.setVisibility(View.GONE);
        }
        // nick_r2 works the same way for the second icon: four known values each show an image,
        // and anything else hides it.
        if ("chump-1".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.chump_1);
        }else if("disciple-1".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setImageResource(R.mipmap.disciple_1);
            holder.user_identification.setVisibility(View.VISIBLE);
        }else if ("player-1".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.player_1);
        }else if ("pua-1".equals(resultListBeen.get(position).getAuthor().getBadges().getNick_r2())){
            holder.user_identification.setVisibility(View.VISIBLE);
            holder.user_identification.setImageResource(R.mipmap.pua_1);
        }else {
            holder.user_identification.setVisibility(View.GONE);
        }
        // avatar_rd picks an overlay for the avatar: "master-1", "student-2" and "student-1" each
        // load a bundled image through Glide, and any other value hides the overlay.
        if ("master-1".equals(resultListBeen.get(position).getAuthor().getBadges().getAvatar_rd())){
            holder. civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tutor).into(holder. civ_hot_imgs);
        } else if("student-2".equals(resultListBeen.get(position).getAuthor().getBadges().getAvatar_rd())){
            holder. civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.education).into(holder. civ_hot_imgs);

        }else if ("student-1".equals(resultListBeen.get(position).getAuthor().getBadges().getAvatar_rd())){
            holder. civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.network).into(holder. civ_hot_imgs);

        }
        else{
            holder. civ_hot_imgs.setVisibility(View.GONE);
        }
        // The raw msgDt value is passed unchanged to TimeUtil, which turns it into display text.
        long createDt = resultListBeen.get(position).getMsgDt();
        holder.tv_hot_time.setText(TimeUtil.getTimeFormatText(createDt));
        Glide.with(context).load(resultListBeen.get(position).getAuthor().getAvatarUrl()).into( holder.civ_hotimage);
        holder. tv_hot_nickname.setText(resultListBeen.get(position).getAuthor().getNickName());
        holder. tv_praise_content.setText(resultListBeen.get(position).getMsgText());
        // Three cases follow. objType "21" with an existing target shows the reply button, a
        // quoted line and the preview. Any other objType with an existing target shows the preview
        // without the quote. rootObjExist of 0 hides the reply controls and shows a notice. Each
        // case calls equals on objType, so a null objType throws here.
        if (resultListBeen.get(position).getObjType().equals("21")&&1==resultListBeen.get(position).getRootObjExist()){
            holder.tv_comment_revert.setVisibility(View.VISIBLE);
            holder.tv_praise_comment.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            // Loads the cover as a center-cropped bitmap into a MyBitmapImageViewTarget wrapping
            // the preview image, and falls back to ic_lanuchers if loading fails.
            Glide.with(context).load(resultListBeen.get(position).getRootObjCover()).asBitmap().centerCrop().error(R.mipmap.ic_lanuchers).into(new MyBitmapImageViewTarget(holder.iv_selectedthree_img));
            holder.title.setText(resultListBeen.get(position).getRootObjTitle());
            // The quote is built as "回复" + objUserName + " :" + objMsg, so objUserName "user1" and
            // objMsg "ok" give "回复user1 :ok".
            holder.tv_praise_comment.setText(  "回复"+resultListBeen.get(position).getObjUserName()+" :"+resultListBeen.get(position).getObjMsg());
            holder.article_title.setText(resultListBeen.get(position).getRootObjSubtitle());
        }else if (!resultListBeen.get(position).getObjType().equals("21")&&1==resultListBeen.get(position).getRootObjExist()){
            holder.tv_comment_revert.setVisibility(View.VISIBLE);
            holder.tv_praise_comment.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            Glide.with(context).load(resultListBeen.get(position).getRootObjCover()).asBitmap().centerCrop().error(R.mipmap.ic_lanuchers).into( new MyBitmapImageViewTarget(holder.iv_selectedthree_img));
            holder.title.setText(resultListBeen.get(position).getRootObjTitle());
            holder.article_title.setText(resultListBeen.get(position).getRootObjSubtitle());
        }else if (resultListBeen.get(position).getRootObjExist()==0){
            holder.tv_praise_comment.setVisibility(View.GONE);
            holder.tv_comment_revert.setVisibility(View.GONE);
            // objType "22" shows the deleted-article notice, and every other type shows the
            // deleted-post notice.
            if (resultListBeen.get(position).getObjType().equals("22")){
                Glide.with(context).load(R.mipmap.ic_lanuchers).asBitmap().centerCrop().error(R.mipmap.ic_lanuchers).into( new MyBitmapImageViewTarget(holder.iv_selectedthree_img));
                holder.title.setVisibility(View.GONE);
                holder.article_title.setText("抱歉这篇文章已删除");
            }else {
                Glide.with(context).load(R.mipmap.ic_lanuchers).asBitmap().centerCrop().error(R.mipmap.ic_lanuchers).into( new MyBitmapImageViewTarget(holder.iv_selectedthree_img));
                holder.title.setVisibility(View.GONE);
                holder.article_title.setText("抱歉这条动态已删除");
            }
        }
        // The whole row is clickable, and the click repeats the bind's decision on rootObjExist so
        // that taps match what the row shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A gone target only shows an error toast, using the same objType "22" split as
                // the text shown in the row.
                if (resultListBeen.get(position).getRootObjExist()==0){
                    if (resultListBeen.get(position).getObjType().equals("22")){
                        ToastUtils.error("抱歉这篇文章已删除");
                    }else {
                        ToastUtils.error("抱歉这条动态已删除");
                    }
                }else if (1==resultListBeen.get(position).getRootObjExist()){
                    // rootType "1" to "4" all open the same detail screen with rootId, and "22"
                    // opens the article screen. Any other rootType, and any rootObjExist other
                    // than 0 or 1, makes the tap do nothing.
                    if (resultListBeen.get(position).getRootType().equals("1")){
                        ActivityUtils.startDynamicDetaillong((Activity)context, resultListBeen.get(position).getRootId()+"");
                    }else if (resultListBeen.get(position).getRootType().equals("2")){
                        ActivityUtils.startDynamicDetaillong((Activity)context, resultListBeen.get(position).getRootId()+"");
                    }else if (resultListBeen.get(position).getRootType().equals("3")){
                        ActivityUtils.startDynamicDetaillong((Activity)context, resultListBeen.get(position).getRootId()+"");
                    }else if (resultListBeen.get(position).getRootType().equals("4")){
                        ActivityUtils.startDynamicDetaillong((Activity)context, resultListBeen.get(position).getRootId()+"");
                    }else if (resultListBeen.get(position).getRootType().equals("22")){
                        ActivityUtils.startMessageLongTextArticle(context,resultListBeen.get(position).getRootId()+"");//文章
                    }
                }

            }
        });
        return convertView;
    }
}
