/*
 * A ListView adapter over column episodes. Each row has play, favourite, download and presentation
 * icons, plus a title and a publish string. At bind time, each row's vid is checked against the
 * names of the download task models to choose the download icon and record a per-position
 * downloaded flag. The download click handler reads that flag later. Play, favourite and
 * presentation taps need the stored "login" flag, otherwise they open the login screen, while
 * download taps skip that check. Play and download go through the CallBack set with getCallBakz,
 * and presentation starts a screen directly.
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
import com.valtetor.loveart.bean.TasksManagerModel;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class ColumnAdapter extends BaseAdapter {
    private Context context;
    List<ColumnBean.DataBean.ResultListBean> resuliListBean;
    /**
     * Download task models held by reference; their names are matched against episode vids on
     * every bind.
     */
    private List<TasksManagerModel> models;
    private LayoutInflater inflater;
    /**
     * Position-to-boolean flags owned by the caller. A true entry blocks play taps for that row,
     * and every row that can be tapped needs an entry.
     */
    private HashMap<Integer, Boolean> map;
    private CallBack callBack;
    /**
     * Whether the episode at each row is downloaded, as bound last.
     */
    private HashMap<Integer, Boolean> status = new HashMap<>();

    /**
     * Listeners read the field at tap time, so a new registration covers rows that are already
     * bound.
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

        /**
         * @param position 下标
         * @param sid      要收藏的sid
         */
        void collection(int position, String sid);

        void down(int position, String vid);
    }

    public ColumnAdapter(Context context, List<ColumnBean.DataBean.ResultListBean> resuliListBean, HashMap<Integer, Boolean> map, List<TasksManagerModel> models) {
        this.context = context;
        this.models = models;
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

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the
        // ViewHolder in their tag.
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

        // 下载任务名以 "vid,..." 开头，据此判断是否已下载
        status.put(i, false);
        // With no tasks the default icon is shown; the else branch also resets it before matching,
        // because a recycled row may still show icon_down.
        if (models.size()<=0){
            holder.iv_column_down.setImageResource(R.mipmap.button_download);
        }else {
            holder.iv_column_down.setImageResource(R.mipmap.button_download);
            // The loop does not stop at the first match; any match leaves the flag true. For
            // example, a task named "v1,x" splits to "v1", which marks the row whose vid is "v1".
            for (int j = 0; j < models.size(); j++) {
                String[]  vid = models.get(j).getName().split(",");
                // Compares against playBriefInfo.vid, not a nested main entry.
                if (resuliListBean.get(i).getPlayBriefInfo().getVid().equals(vid[0])) {
                    status.put(i, true);
                    holder.iv_column_down.setImageResource(R.mipmap.icon_down);
                }
            }
        }

        // Only exactly 1 counts as favourited. The icon is loaded through Glide from a local
        // resource.
        if (1 == resuliListBean.get(i).getIsFavorite()) {
            Glide.with(context).load(R.mipmap.tab_collection1).into(holder.iv_column_collection);
        } else {
            Glide.with(context).load(R.mipmap.tab_collection).into(holder.iv_column_collection);
        }
        //下载
        holder.iv_column_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag recorded by the latest bind of this position. An already
                // downloaded episode only shows a toast and is not queued again.
                if (status.get(i)) {
                    ToastUtils.success("此文件已经下载");
                } else {
                    callBack.down(i, resuliListBean.get(i).getPlayBriefInfo().getVid());
                }
            }
        });
        holder.iv_column_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    // The sid is converted to a string before it is passed to the callback.
                    callBack.collection(i, resuliListBean.get(i).getSid() + "");
                } else {
                    ActivityUtils.startLogin(context);
                }

            }
        });
        holder.iv_column_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    // A row whose map entry is true ignores the tap, so play is called only for
                    // rows marked false.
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
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    // Passes the column id and the episode sid, both as strings.
                    String mTitle_id = resuliListBean.get(i).getColumnId() + "";
                    String article_id = resuliListBean.get(i).getSid() + "";
                    ActivityUtils.startPresentation(context, mTitle_id, article_id);
                } else {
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
        ImageView iv_column_down;
        ImageView iv_column_collection;
        ImageView iv_column_presentation;
        TextView tv_study_answer_time;
        TextView tv_study_answer_title;
    }
}
