/*
 * Lists a column's articles on the column_adapter layout. Each row has a play button, favourite
 * icon, download button, presentation image, title and publish text. The playing state comes from
 * the position-keyed HashMap passed in by the caller, and the favourite icon comes from each
 * bean's isFavorite. Taps on download, play and favourite are forwarded to a CallBack that the
 * caller registers through getCallBakz. The favourite, play and presentation taps first read the
 * "login" flag from SpUtils and open the login screen instead when it is false.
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
import com.valtetor.loveart.bean.ColumnBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialAdapter extends BaseAdapter {

    /**
     * Receives row actions with the row position. down and play get the item's video id;
     * collection gets the article sid as a string.
     */
    public interface CallBack {
        void down(int position,String vid);

        void play(int position,String vid);

        void collection(int position, String sid);
    }
    List<ColumnBean.DataBean.ResultListBean> resuliListBean;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Download flags by position, checked before asking for a download. Positions beyond its size
     * count as not downloaded.
     */
    private List<Boolean> status = new ArrayList<>();
    /**
     * Shared with the caller and keyed by row position, where true marks the playing row. getView
     * unboxes map.get(i) directly, so every shown position needs an entry.
     */
    private HashMap<Integer, Boolean> map;
    private CallBack callBack;

    /**
     * Stores the action receiver, replacing any earlier one. It has to be set before a download,
     * play or favourite tap reaches it.
     */
    public void getCallBakz(CallBack callBak) {
        this.callBack = callBak;
    }

    public SpecialAdapter(Context context, List<ColumnBean.DataBean.ResultListBean> resuliListBean, HashMap<Integer, Boolean> map) {
        this.context = context;
        this.map = map;
        this.resuliListBean = resuliListBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return resuliListBean == null ? 0 : resuliListBean.size();
    }

    @Override
    public Object getItem(int i) {
        return resuliListBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every bind attaches fresh listeners that capture the final position i. A recycled row's
     * buttons therefore act on the item it currently shows.
     */
    @Override

    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.column_adapter, null);
            holder = new ViewHolder();
            holder.tv_study_answer_time = (TextView) view.findViewById(R.id.tv_study_answer_time);
            holder.tv_study_answer_title = (TextView) view.findViewById(R.id.tv_study_answer_title);
            holder.iv_column_presentation = (ImageView) view.findViewById(R.id.iv_column_presentation);
            holder.iv_column_play = (ImageView) view.findViewById(R.id.iv_column_play);
            holder.iv_column_collection = (ImageView) view.findViewById(R.id.iv_column_collection);
            holder.iv_column_down = (ImageView) view.findViewById(R.id.iv_column_down);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With map {0=false, 1=true}, row 1 gets the pressed play icon and row 0 the normal one.
        if (map.get(i)) {
            holder.iv_column_play.setImageResource(R.mipmap.button_play_pre);
        } else {
            holder.iv_column_play.setImageResource(R.mipmap.button_play1);
        }
        // Only an isFavorite of exactly 1 shows the filled favourite icon; any other value shows
        // the plain one.
        if (1 == resuliListBean.get(i).getIsFavorite()) {
            Glide.with(context).load(R.mipmap.tab_collection1).into(holder.iv_column_collection);
        } else {
            Glide.with(context).load(R.mipmap.tab_collection).into(holder.iv_column_collection);
        }


        holder.iv_column_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size check keeps get from throwing when fewer flags than rows exist. A row
                // flagged as downloaded only shows a toast and never calls down.
                if (i < status.size() && status.get(i)) {
                    ToastUtils.success("此文件已经下载");
                } else {
                    callBack.down(i,resuliListBean.get(i).getPlayBriefInfo().getVid());
                }

            }
        });
        holder.iv_column_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag defaults to false, so a missing login entry is treated as logged
                // out.
                boolean login = (boolean) SpUtils.getInstance().get("login", false);
                if (login) {
                    callBack.collection(i, "" + resuliListBean.get(i).getSid());
                } else {
                    ActivityUtils.startLogin(context);
                }

            }
        });

        holder.iv_column_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean login = (boolean) SpUtils.getInstance().get("login", false);
                if (login) {
                    // A row already marked true in the map ignores further play taps until the
                    // caller changes its entry.
                    if (!map.get(i)) {
                        callBack.play(i, resuliListBean.get(i).getPlayBriefInfo().getVid());
                    }
                } else {
                    ActivityUtils.startLogin(context);
                }

            }
        });


        holder.iv_column_presentation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean login = (boolean) SpUtils.getInstance().get("login", false);
                if (login) {
                    // Both ids are turned into strings by concatenating with an empty string
                    // before starting the presentation screen.
                    String col_id = "" + resuliListBean.get(i).getColumnId();
                    String article_id = "" + resuliListBean.get(i).getSid();
                    ActivityUtils.startPresentation(context, col_id, article_id);
                } else {
                    ActivityUtils.startLogin(context);
                }
            }
        });


        // The text fields are rebound on every call, so reused rows show the current article.
        holder.tv_study_answer_title.setText(resuliListBean.get(i).getTitle());
        holder.tv_study_answer_time.setText(resuliListBean.get(i).getPublishStr());
        return view;
    }

    class ViewHolder {
        ImageView iv_column_play;
        ImageView iv_column_collection;
        ImageView iv_column_down;
        ImageView iv_column_presentation;
        TextView tv_study_answer_title;
        TextView tv_study_answer_time;
    }
}
