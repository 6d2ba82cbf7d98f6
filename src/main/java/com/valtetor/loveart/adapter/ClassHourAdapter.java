/*
 * A ListView adapter over class-hour items. Each row shows a title, a publish string, a play icon
 * and a favourite icon. The play icon's image comes from a position-to-boolean map owned by the
 * caller, and the favourite icon comes from the item's isLike value. Taps are passed to the
 * CallBack set through getCallBakz. Play taps require the "login" flag stored through SpUtils and
 * otherwise open the login screen, while favourite taps are passed on without that check. Rows
 * have no click action of their own.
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
import com.valtetor.loveart.bean.ClassHourBean;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.SpUtils;

import java.util.HashMap;
import java.util.List;

public class ClassHourAdapter extends BaseAdapter {
    private Context context;
    List<ClassHourBean.DataBean.ResultListBean> resuliListBean;
    private LayoutInflater inflater;
    /**
     * Read on every bind, so the caller updates entries and refreshes the list to move the
     * highlighted play icon. Each bound position must have an entry, since it is unboxed.
     */
    private HashMap<Integer, Boolean> map;
    private ClassHourAdapter.CallBack callBack;

    /**
     * Stored only; listeners read the field at tap time, so the latest registration wins for every
     * row.
     */
    public void getCallBakz(ClassHourAdapter.CallBack callBack) {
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

    public ClassHourAdapter(Context context, List<ClassHourBean.DataBean.ResultListBean> resuliListBean, HashMap<Integer, Boolean> map) {
        this.context = context;
        this.map = map;
        this.resuliListBean = resuliListBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of failing.
        return resuliListBean == null ? 0 : resuliListBean.size();
    }

    @Override
    public Object getItem(int i) {
        return resuliListBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ClassHourAdapter.ViewHolder holder;
        // Only a fresh row is inflated and has its views looked up; a recycled one reuses the
        // ViewHolder from its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.classhour_adapter, null);
            holder = new ClassHourAdapter.ViewHolder();
            holder.tv_study_answer_time = (TextView) view.findViewById(R.id.tv_classhour_time);
            holder.tv_study_answer_title = (TextView) view.findViewById(R.id.tv_classhour_title);
            holder.iv_column_play = (ImageView) view.findViewById(R.id.iv_classhour_play);
            holder.iv_column_collection = (ImageView) view.findViewById(R.id.iv_classhour_collection);
            view.setTag(holder);
        } else {
            holder = (ClassHourAdapter.ViewHolder) view.getTag();
        }
        // True shows button_play_pre and false shows button_play1. Both branches set an image, so
        // recycled rows never carry a stale icon.
        if (map.get(i)) {
            holder.iv_column_play.setImageResource(R.mipmap.button_play_pre);
        } else {
            holder.iv_column_play.setImageResource(R.mipmap.button_play1);
        }
        // Each bind replaces the listener, so the handler uses the position this row shows now.
        // The sid is sent as a string.
        holder.iv_column_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.collection(i,resuliListBean.get(i).getSid() + "");
            }
        });
        //判断收藏  1:已收藏
        if (1 == resuliListBean.get(i).getIsLike()) {
            holder.iv_column_collection.setImageResource(R.mipmap.tab_collection1);
        } else {
            holder.iv_column_collection.setImageResource(R.mipmap.tab_collection);
        }


        //点击事件
        holder.iv_column_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag defaults to false when nothing is stored, so a fresh install is sent to
                // the login screen.
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin){
                    // The vid is taken from playBriefInfo.main of the tapped item.
                    callBack.play(i, resuliListBean.get(i).getPlayBriefInfo().getMain().getVid());
                }else {
                    ActivityUtils.startLogin(context);
                }

            }
        });
        holder.tv_study_answer_title.setText(resuliListBean.get(i).getTitle());
        holder.tv_study_answer_time.setText(resuliListBean.get(i).getPublishStr());
        return view;
    }

    class ViewHolder {
        ImageView iv_column_play;
        ImageView iv_column_collection;
        TextView tv_study_answer_time;
        TextView tv_study_answer_title;
    }
}
