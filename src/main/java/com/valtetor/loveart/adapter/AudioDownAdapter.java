/*
 * Shows a list of TasksManagerModel entries as rows of the column_adapter layout, reusing rows
 * through a ViewHolder kept in the view's tag. Each row binds only the entry's name, and the
 * presentation, collection and download icons are hidden on every bind.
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
import com.valtetor.loveart.bean.TasksManagerModel;

import java.util.ArrayList;
import java.util.List;

public class AudioDownAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private CallBack callBack;
    /**
     * The list is package-visible and held by reference, and a null list counts as empty in
     * getCount.
     */
    List<TasksManagerModel> resuliListBean;

    /**
     * This stores the callback, and a later call replaces the earlier one.
     */
    public void getCallBakz(CallBack callBak) {
        this.callBack = callBak;
    }

    public AudioDownAdapter(Context context, List<TasksManagerModel> resuliListBean) {
        this.context = context;
        this.resuliListBean = resuliListBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return resuliListBean == null ? 0 : resuliListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return resuliListBean.get(position);
    }

    /**
     * Each action receives the row position and an album id passed as a string.
     */
    public interface CallBack {
        void play(int Position, String avAlbumId);

        void collection(int Position, String avAlbumId);

        void down(int position, String avAlbumId);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private List<Boolean> status = new ArrayList<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView triggers one inflation and one lookup of the six widgets. A recycled
        // view returns its cached holder from the tag instead.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.column_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_study_answer_time = (TextView) convertView.findViewById(R.id.tv_study_answer_time);
            viewHolder.tv_study_answer_title = (TextView) convertView.findViewById(R.id.tv_study_answer_title);
            viewHolder.iv_column_presentation = (ImageView) convertView.findViewById(R.id.iv_column_presentation);
            viewHolder.iv_column_play = (ImageView) convertView.findViewById(R.id.iv_column_play);
            viewHolder.iv_column_collection = (ImageView) convertView.findViewById(R.id.iv_column_collection);
            viewHolder.iv_column_down = (ImageView) convertView.findViewById(R.id.iv_column_down);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // These icons are hidden on every bind, not only at inflation, so new and recycled rows
        // end in the same state. The play icon and time text keep whatever the layout gives them.
        viewHolder.iv_column_collection.setVisibility(View.GONE);
        viewHolder.iv_column_down.setVisibility(View.GONE);
        viewHolder.iv_column_presentation.setVisibility(View.GONE);
        // Positions come from the AdapterView and stay below getCount, so get(position) stays in
        // range; each entry must be non-null for getName to be called.
        viewHolder.tv_study_answer_title.setText(resuliListBean.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_study_answer_time;
        TextView tv_study_answer_title;
        ImageView iv_column_presentation;

        ImageView iv_column_play;
        ImageView iv_column_collection;
        ImageView iv_column_down;
    }
}
