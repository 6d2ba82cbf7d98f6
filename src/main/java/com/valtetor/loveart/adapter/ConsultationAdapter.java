/*
 * Shows question-and-answer rows whose answers can be expanded or collapsed. Each row's open state
 * lives in a caller-owned HashMap from position to Boolean rather than in the views, so it
 * survives view recycling. A toggle tap flips that entry and calls notifyDataSetChanged, and
 * getView then redraws every visible row from the map. The map needs an entry for every position
 * before the list is shown.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.ConsultationBean;

import java.util.HashMap;
import java.util.List;

public class ConsultationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ConsultationBean.DataBean> dataBeans;
    private Context context;
    /**
     * Shared with the caller, so both sides see the toggles.
     */
    private HashMap<Integer, Boolean> hashMap;

    public ConsultationAdapter(Context context, List<ConsultationBean.DataBean> dataBeans, HashMap<Integer, Boolean> hashMap) {
        this.dataBeans = dataBeans;
        this.hashMap = hashMap;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.consultation_adapter, null);
            holder = new ViewHolder();
            holder.tv_consultation_content = view.findViewById(R.id.tv_consultation_content);
            holder.tv_consultation_open = view.findViewById(R.id.tv_consultation_open);
            holder.tv_consultation_problem = view.findViewById(R.id.tv_consultation_problem);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_consultation_problem.setText(dataBeans.get(position).getQuestion());
        holder.tv_consultation_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label decides the direction: the expand label sets the entry to
                // true, and any other label sets it to false.
                if ("展开".equals(holder.tv_consultation_open.getText().toString())) {
                    holder.tv_consultation_open.setText("收起");
                    hashMap.put(position, true);
                    // The refresh rebinds the row, and the bind below sets the label again from
                    // the map, so the label set in this handler lasts only until that redraw.
                    notifyDataSetChanged();
                } else {
                    hashMap.put(position, false);
                    notifyDataSetChanged();
                    holder.tv_consultation_open.setText("展开");
                }
            }
        });

        // The Boolean is unboxed directly. For example, a map filled with false for positions 0 to
        // n-1 shows every answer hidden at first.
        if (hashMap.get(position)) {
            holder.tv_consultation_content.setVisibility(View.VISIBLE);
            holder.tv_consultation_content.setText(dataBeans.get(position).getAnswer());
            holder.tv_consultation_open.setText("收起");
        } else {
            holder.tv_consultation_content.setVisibility(View.GONE);
            // The answer text is set even while hidden, so expanding only has to change
            // visibility.
            holder.tv_consultation_content.setText(dataBeans.get(position).getAnswer());
            holder.tv_consultation_open.setText("展开");
        }
        return view;
    }

    class ViewHolder {
        TextView tv_consultation_open;
        TextView tv_consultation_problem;
        TextView tv_consultation_content;
    }
}
