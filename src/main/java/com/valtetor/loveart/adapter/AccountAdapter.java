/*
 * Feeds a list of price strings to a grid. Each cell inflates the account_adapter layout only when
 * the grid has no view to recycle, reuses the view it is handed otherwise, and sets the price text
 * from the string at that position.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetor.loveart.R;

import java.util.List;

/**
 * Grid of the top-up price labels on the account screen.
 */
public class AccountAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> dataBean;

    public AccountAdapter(Context context, List<String> dataBean) {
        this.dataBean = dataBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid draws nothing. Once the count is positive,
        // getItem and getView index straight into the list.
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
            convertView = inflater.inflate(R.layout.account_adapter, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_account_price)).setText(dataBean.get(position));
        return convertView;
    }
}
