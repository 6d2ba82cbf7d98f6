package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;

import java.util.List;

/**
 * Search history rows. Each row has a delete icon whose taps are reported through CallBack; taps on
 * the rest of the row go to the list's item click listener.
 */
public class HistoryAapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> history;
    private CallBack callBack;

    public HistoryAapter(Context context, List<String> history) {
        this.history = history;
        inflater = LayoutInflater.from(context);
    }

    public interface CallBack {
        /**
         * @param position 删除的位置
         */
        void delete(int position);
    }

    /**
     * Stores the callback for the delete icon.
     */
    public void getCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return history == null ? 0 : history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_adapter, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_history_name)).setText(history.get(position));
        ImageView iv_history_delete = (ImageView) convertView.findViewById(R.id.iv_history_delete);
        iv_history_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.delete(position);
            }
        });
        return convertView;
    }
}
