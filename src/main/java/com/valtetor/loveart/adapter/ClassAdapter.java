/*
 * A ListView adapter over course list items. Each row shows a title, a publish string, a play icon
 * and a favourite icon. The play icon's image comes from a position-to-boolean map that the caller
 * owns, and the favourite icon comes from each item's isFavorite value. Click handling goes
 * through the CallBack registered with getCallBakz. A play tap reaches it only when the "login"
 * flag read through SpUtils is true; otherwise the login screen opens. A favourite tap reaches it
 * directly, and a tap on the row itself opens the course detail screen.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.ClassBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.SpUtils;

import java.util.HashMap;
import java.util.List;

public class ClassAdapter extends BaseAdapter {
    private Context context;
    List<ClassBean.DataBean.ResultListBean> resuliListBean;
    private LayoutInflater inflater;
    /**
     * Shared with the caller and read on every bind. The caller changes entries and refreshes the
     * list to swap play icons. Every bound position needs an entry, because the value is unboxed
     * to a boolean.
     */
    private HashMap<Integer, Boolean> map;
    private CallBack callBack;

    /**
     * Listeners read this field when a tap happens, so registering a new callback also affects
     * rows that are already bound.
     */
    public void getCallBakz(CallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * 接口回调函数写这里
     */
    public interface CallBack {
        /**
         * 点击播放
         *
         * @param position 播放下标
         * @param vid
         */
        void play(int position, String vid);

        void collection(int position, String sid);
    }

    public ClassAdapter(Context context, List<ClassBean.DataBean.ResultListBean> resuliListBean, HashMap<Integer, Boolean> map) {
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
        // The position doubles as the id, so ids move when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ClassAdapter.ViewHolder holder;
        // A recycled row keeps its ViewHolder in its tag, which avoids repeating the findViewById
        // lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.classhour_adapter, null);
            holder = new ViewHolder();
            holder.tv_study_answer_time = (TextView) view.findViewById(R.id.tv_classhour_time);
            holder.tv_study_answer_title = (TextView) view.findViewById(R.id.tv_classhour_title);
            holder.iv_column_play = (ImageView) view.findViewById(R.id.iv_classhour_play);
            holder.iv_column_collection = (ImageView) view.findViewById(R.id.iv_classhour_collection);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A true entry shows button_play_pre and a false one shows button_play1. Both branches set
        // an image so that a recycled row does not keep the previous row's icon.
        if (map.get(i)) {
            holder.iv_column_play.setImageResource(R.mipmap.button_play_pre);
        } else {
            holder.iv_column_play.setImageResource(R.mipmap.button_play1);
        }
        // Listeners are replaced on every bind so that each one captures the current position i
        // and not the one from the row's earlier use.
        holder.iv_column_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.collection(i, resuliListBean.get(i).getSid() + "");
            }
        });
        //判断收藏
        if (resuliListBean.get(i).getIsFavorite() == 0) {
            holder.iv_column_collection.setImageResource(R.mipmap.tab_collection);
        } else {
            holder.iv_column_collection.setImageResource(R.mipmap.tab_collection1);
        }

        //点击事件
        holder.iv_column_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked when the tap happens, not at bind time, so logging in later
                // takes effect without rebinding.
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    // The vid passed on is the one under playBriefInfo.main.
                    callBack.play(i, resuliListBean.get(i).getPlayBriefInfo().getMain().getVid());
                } else {
                    ActivityUtils.startLogin(context);
                }

            }
        });
        holder.tv_study_answer_title.setText(resuliListBean.get(i).getTitle());
        holder.tv_study_answer_time.setText(resuliListBean.get(i).getPublishStr());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's sid is sent as both the first and the last argument, with -1 between
                // them.
                ActivityUtils.startCourseDetail(context, resuliListBean.get(i).getSid() + "", -1, resuliListBean.get(i).getSid() + "");
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView iv_column_play;
        ImageView iv_column_collection;
        TextView tv_study_answer_time;
        TextView tv_study_answer_title;
    }
}
