/*
 * Shows each string of a list as one row in the platform's simple_list_item_1 layout. A row is
 * inflated only when there is none to recycle, and the string is written into its text1 view.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row per item of the activities list.
 */
public class ActivitAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> dataBean;

    public ActivitAdapter(Context context, List<String> dataBean) {
        this.dataBean = dataBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; with a non-null list, the positions passed to getItem and
        // getView index straight into it.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(dataBean.get(position));
        return convertView;
    }
}
