/*
 * Fills a ListView with discussion posts. Each row shows the lesson title, the author's avatar and
 * nickname, the post text, time, like count and like icon, plus a nested list of replies bound
 * through its own CommentAdapter. Row views are reused through a ViewHolder kept in the view tag.
 * Taps on the like area and on the whole row are not handled here; they are passed to the CallBack
 * registered with getCallBack, so the host must register it before the user can tap. An avatar tap
 * opens the author's page only when the stored "login" flag is true, and the login screen
 * otherwise.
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
import com.valtetor.loveart.bean.CommunicationBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.SpUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class CommunicationAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount treats a null list as empty.
     */
    private List<CommunicationBean.DataBean.ResultListBean> resultListBeans;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Stays null until getCallBack is called.
     */
    private CallBack callBack;

    public CommunicationAdapter(Context context, List<CommunicationBean.DataBean.ResultListBean> resultListBeans) {
        this.resultListBeans = resultListBeans;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return resultListBeans == null ? 0 : resultListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return resultListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Runs only when no row is offered for reuse; later binds only read the holder back
            // from the tag.
            view = inflater.inflate(R.layout.communication_adapter, null);
            holder = new ViewHolder();
            holder.all_dianzan = view.findViewById(R.id.all_dianzan);
            holder.iv_communiction_img = view.findViewById(R.id.iv_communiction_img);
            holder.tv_communiction_content = view.findViewById(R.id.tv_communiction_content);
            holder.tv_communiction_dianzan = view.findViewById(R.id.tv_communiction_dianzan);
            holder.tv_communiction_nickname = view.findViewById(R.id.tv_communiction_nickname);
            holder.tv_communiction_time = view.findViewById(R.id.tv_communiction_time);
            holder.tv_communication_title = view.findViewById(R.id.tv_communication_title);
            holder.iv_communiction_collection = view.findViewById(R.id.iv_communiction_collection);
            holder.lv_comment = view.findViewById(R.id.lv_comment);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // An isLike of 0 shows the unliked icon and 1 the liked one. Any other value leaves
        // whatever icon the recycled row last showed.
        if (resultListBeans.get(i).getIsLike() == 0) {
            holder.iv_communiction_collection.setImageResource(R.mipmap.button_up_n);
        } else if (1 == resultListBeans.get(i).getIsLike()) {
            holder.iv_communiction_collection.setImageResource(R.mipmap.button_up_pre);
        }

        holder.tv_communication_title.setText(resultListBeans.get(i).getLesson().getTitle());
        // Listeners are set again on every bind, so the captured i always matches the row now
        // shown.
        holder.all_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sid is concatenated with "" to become a string, so 42 is passed as "42".
                callBack.collection(i, resultListBeans.get(i).getSid() + "");
            }
        });

        holder.iv_communiction_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to false when nothing is stored; the cast needs the stored value to be
                // a Boolean.
                boolean login = (boolean) SpUtils.getInstance().get("login", false);
                if (login) {
                    //作者sid
                    ActivityUtils.startUserLongText((Activity) context, resultListBeans.get(i).getAuthor().getSid() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }
            }
        });
        // A new CommentAdapter is built on each bind, so a recycled row never shows the previous
        // post's replies.
        CommentAdapter adapters = new CommentAdapter(context, resultListBeans.get(i).getSubComments());
        holder.lv_comment.setAdapter(adapters);

        holder.tv_communiction_content.setText(resultListBeans.get(i).getContent());
        holder.tv_communiction_nickname.setText(resultListBeans.get(i).getAuthor().getNickName());
        // Glide loads the avatar asynchronously into the reused view and falls back to the
        // launcher image on failure.
        Glide.with(context)
                .load(resultListBeans.get(i).getAuthor().getAvatarUrl())
                //加载失败的默认图片
                .error(R.mipmap.ic_lanuchers)
                .into(holder.iv_communiction_img);
        holder.tv_communiction_time.setText(resultListBeans.get(i).getShowDt());
        holder.tv_communiction_dianzan.setText(resultListBeans.get(i).getLikeds() + "");

        // A tap anywhere else on the row reaches CallBack.dia with the row position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.dia(i);
            }
        });
        return view;
    }


    /**
     * Implemented by the host. collection gets the position and the post sid; dia gets the
     * position.
     */
    public interface CallBack {


        /**
         * 点赞回调
         *
         * @param i
         */
        void collection(int i, String sid);


        /**
         * 跳转
         *
         * @param i
         */

        void dia(int i);
    }

    /**
     * Acts as a setter and replaces any earlier callback.
     */
    public void getCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Caches the child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        AutoLinearLayout all_dianzan;
        CircleImageView iv_communiction_img;
        TextView tv_communiction_nickname;
        TextView tv_communiction_time;
        TextView tv_communiction_content;
        TextView tv_communiction_dianzan;
        TextView tv_communication_title;
        ImageView iv_communiction_collection;
        MyListView lv_comment;
    }
}
