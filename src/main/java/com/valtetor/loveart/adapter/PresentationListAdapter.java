/*
 * Binds top-level comments to rows of articlelist_adapter, each showing the author's avatar,
 * nickname, time, text, like count and like state, plus a nested MyListView of that comment's
 * replies. getView gives each row a new PresentationListAdapters built from the entry's
 * subComments, so the reply rows are rebuilt on every bind. Like taps go to the CallBack
 * registered through getCallBack, together with the position and comment sid, leaving the like
 * request to the caller. Avatar taps open the author's page via ActivityUtils, which needs an
 * Activity as Context.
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
import com.valtetor.loveart.bean.PresentationCommentBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.MyListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class PresentationListAdapter extends BaseAdapter {
    private List<PresentationCommentBean.DataBean.ResultListBean> resultListBeans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives like taps; it is set through getCallBack, which has to happen before a like button
     * is tapped.
     */
    private CallBack callBack;
    public PresentationListAdapter(Context context, List<PresentationCommentBean.DataBean.ResultListBean> resultListBeans) {
        this.context = context;
        this.resultListBeans = resultListBeans;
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (view == null) {
            view = inflater.inflate(R.layout.articlelist_adapter, null);
            vh = new ViewHolder();
            vh.all_reply = (AutoLinearLayout)view.findViewById(R.id.all_reply);
            vh.civ_articlelist_img = (CircleImageView) view.findViewById(R.id.civ_articlelist_img);
            vh.tv_articlelist_nickname = (TextView) view.findViewById(R.id.tv_articlelist_nickname);
            vh.tv_articlelist_time = (TextView) view.findViewById(R.id.tv_articlelist_time);
            vh.tv_articlelist_content = (TextView) view.findViewById(R.id.tv_articlelist_content);
            vh.tv_articlelist_zambia = (TextView) view.findViewById(R.id.tv_articlelist_zambia);
            vh.iv_longtextlist_like = (ImageView) view.findViewById(R.id.iv_longtextlist_like);
            vh.all_longtextlist_like = (AutoLinearLayout) view.findViewById(R.id.all_longtextlist_like);
            vh.tv_articlelist_reply = (TextView)view.findViewById(R.id.tv_articlelist_reply);
            vh.tv_articlelist_replyw = (TextView)view.findViewById(R.id.tv_articlelist_replyw);
            vh.tv_articlelist_nickname1 = (TextView)view.findViewById(R.id.tv_articlelist_nickname1);
            vh.tv_articlelist_nicknames = (TextView)view.findViewById(R.id.tv_articlelist_nicknames);
            vh.mylistview_articlelist = (MyListView)view.findViewById(R.id.mylistview_articlelist);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // A fresh inner adapter on each bind means a recycled row never keeps the replies of the
        // comment it held before.
        PresentationListAdapters presentationListAdapters = new PresentationListAdapters(context, resultListBeans.get(i).getSubComments());
        vh.mylistview_articlelist.setAdapter(presentationListAdapters);
        vh.mylistview_articlelist.setVisibility(View.VISIBLE);
        vh.all_longtextlist_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position and sid are read from the list at tap time, and the sid is passed as a
                // string.
                callBack.like(i,resultListBeans.get(i).getSid()+"");
            }
        });

        // An isLike of 1 shows the pressed like icon and any other value the normal one, so a
        // recycled row is always reset.
        if(1==resultListBeans.get(i).getIsLike()){
            vh.iv_longtextlist_like.setImageResource(R.mipmap.button_up_pre);
        }else{
            vh.iv_longtextlist_like.setImageResource(R.mipmap.button_up_n);
        }
        // all_reply and the reply label are hidden for every row whatever replyCount is, so the
        // listener set below only fires if all_reply is shown elsewhere.
        vh.all_reply.setVisibility(View.GONE);
        vh.tv_articlelist_reply.setVisibility(View.GONE);
        vh.all_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startAllComment((Activity) context,resultListBeans.get(i).getSid()+"");
            }
        });
        if(resultListBeans.get(i).getReplyCount()==0){
            vh.all_reply.setVisibility(View.GONE);
        }

        // Appending "" turns the int count into text; TextView.setText(int) would instead look the
        // number up as a string resource ID.
        vh.tv_articlelist_zambia.setText(resultListBeans.get(i).getLikeds()+"");
        vh.tv_articlelist_content.setText(resultListBeans.get(i).getContent());
        vh.tv_articlelist_time.setText(resultListBeans.get(i).getShowDt());
        vh.tv_articlelist_nickname.setText(resultListBeans.get(i).getAuthor().getNickName());
        Glide.with(context).load(resultListBeans.get(i).getAuthor().getAvatarUrl()).into(vh.civ_articlelist_img);
         //点击跳转详情
        vh.civ_articlelist_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startUserLongText((Activity)context,resultListBeans.get(i).getAuthor().getSid()+"");

            }
        });

        return view;
    }

    class ViewHolder {

        private CircleImageView civ_articlelist_img;
        private TextView tv_articlelist_nickname;
        private TextView tv_articlelist_time;
        private TextView tv_articlelist_content;
        private TextView tv_articlelist_zambia;
        private ImageView iv_longtextlist_like;
        private TextView tv_articlelist_replyw;
        private AutoLinearLayout all_reply;
        private AutoLinearLayout all_longtextlist_like;
        private MyListView mylistview_articlelist;
        private TextView tv_articlelist_reply;
        private TextView tv_articlelist_nickname1;
        private TextView tv_articlelist_nicknames;
    }
    /**
     * Implemented by the screen that owns the list to handle like taps; i is the row position and
     * sid the comment's id as a string.
     */
    public interface  CallBack{

         void like(int i,String sid);
    }
    /**
     * Stores the listener that like taps are forwarded to, replacing any earlier one.
     */
    public void getCallBack(CallBack callBack){
        this.callBack=callBack;
    }
}
