/*
 * Builds list rows for a comment's sub-comments, each showing the replying author, the author
 * replied to followed by a colon, and the reply text. Inflated rows are reused through a
 * ViewHolder stored in the view tag. Tapping a row posts a DynamicEvent with that reply's sid and
 * the replying author's name on the default EventBus, so subscribers to that event receive the tap
 * rather than a listener held by the adapter.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.DynamicDetailListBean;
import com.valtetor.loveart.event.DynamicEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DynamicAdapters extends BaseAdapter {
    private Context context;
    private List<DynamicDetailListBean.DataBean.ResultListBean.SubCommentsBean> resultListBeans;
    private LayoutInflater inflater;
    private CallBack callBack;

    public DynamicAdapters(Context context, List<DynamicDetailListBean.DataBean.ResultListBean.SubCommentsBean> resultListBeans) {
        this.context = context;
        this.resultListBeans = resultListBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are not reached.
        return resultListBeans == null ? 0 : resultListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return resultListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when no view can be recycled; otherwise the holder comes back from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.presentation_adapters, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_articlelist_replyw=convertView.findViewById(R.id.tv_articlelist_replyw);
            viewHolder.tv_articlelist_nickname1 = convertView.findViewById(R.id.tv_articlelist_nickname1);
            viewHolder.tv_articlelist_nicknames = convertView.findViewById(R.id.tv_articlelist_nicknames);
            viewHolder.tv_articlelist_content = convertView.findViewById(R.id.tv_articlelist_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_articlelist_nicknames.setText(resultListBeans.get(position).getFromAuthorName());
        // The replied-to name is followed by a colon, so a name N is shown as "N:".
        viewHolder.tv_articlelist_nickname1.setText(resultListBeans.get(position).getToAuthorName() + ":");
        viewHolder.tv_articlelist_content.setText(resultListBeans.get(position).getContent());

        // Set again on each call so a recycled row posts the data of its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sid is converted to a string by concatenating "".
                EventBus.getDefault().post(new DynamicEvent(resultListBeans.get(position).getSid() + "", resultListBeans.get(position).getFromAuthorName()));
            }
        });
        return convertView;
    }

    /**
     * Stores a single callback, replacing any earlier one.
     */
    public void getCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void like(int position, String sid);
    }

    class ViewHolder {
        TextView tv_articlelist_nickname1;
        TextView tv_articlelist_nicknames;
        TextView tv_articlelist_content;
        TextView tv_articlelist_replyw;
    }
}
