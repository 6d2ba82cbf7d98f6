/*
 * Renders a column's article list as text-only study_answer_adapter rows showing title and publish
 * time. New rows get a ViewHolder tag, and recycled rows reuse it. Every bind rewrites both text
 * views from the bean at the requested position.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.StudyBean;

import java.util.List;

public class StudyAnswerAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference. A null list shows no rows, but getItem and getView
     * require a list.
     */
    private List<StudyBean.DataBean.ColumnBean.ColumnArticleListBean> dataBean;
    private LayoutInflater inflater;
    private Context context;

    public StudyAnswerAdapter(Context context, List<StudyBean.DataBean.ColumnBean.ColumnArticleListBean> dataBean) {
        this.dataBean = dataBean;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids move with list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child views are looked up only for freshly inflated rows; recycled rows fetch them back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.study_answer_adapter, null);
            holder = new ViewHolder();
            holder.tv_study_answer_title = (TextView) convertView.findViewById(R.id.tv_study_answer_title);
            holder.tv_study_answer_time = (TextView) convertView.findViewById(R.id.tv_study_answer_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are set on each call, so a reused row never keeps the previous article's
        // text.
        holder.tv_study_answer_title.setText(dataBean.get(position).getTitle());
        holder.tv_study_answer_time.setText(dataBean.get(position).getPublishStr());

        return convertView;
    }

    /**
     * References to the two text views, cached on the row through setTag.
     */
    public class ViewHolder {
        TextView tv_study_answer_title;
        TextView tv_study_answer_time;
    }
}
