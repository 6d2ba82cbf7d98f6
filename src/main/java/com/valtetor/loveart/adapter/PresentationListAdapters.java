/*
 * Binds the replies under one comment to rows of presentation_adapters, showing the sender name,
 * the recipient name followed by a colon, and the reply text. PresentationListAdapter builds one
 * of these per comment row and sets it on that row's nested MyListView. Tapping a reply posts a
 * PresentationEvent with the reply's sid and sender name on the default EventBus, so any
 * registered subscriber can react without holding this adapter.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.PresentationCommentBean;
import com.valtetor.loveart.event.PresentationEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PresentationListAdapters extends BaseAdapter {
    /**
     * The subComments list of one comment; getCount treats null as no replies.
     */
    private List<PresentationCommentBean.DataBean.ResultListBean.SubCommentsBean> resultListBeans;
    private Context context;
    private LayoutInflater inflater;
    private CallBack callBack;
    public PresentationListAdapters(Context context, List<PresentationCommentBean.DataBean.ResultListBean.SubCommentsBean> resultListBeans) {
        this.context = context;
        this.resultListBeans = resultListBeans;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return resultListBeans == null ? 0 : resultListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return resultListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // Views are reused through the ViewHolder tag, so the three texts below are set on every
        // bind.
        if (view == null) {
            view = inflater.inflate(R.layout.presentation_adapters, null);
            vh = new ViewHolder();
            vh.tv_articlelist_replyw = (TextView) view.findViewById(R.id.tv_articlelist_replyw);
            vh.tv_articlelist_nickname1 = (TextView) view.findViewById(R.id.tv_articlelist_nickname1);
            vh.tv_articlelist_nicknames = (TextView) view.findViewById(R.id.tv_articlelist_nicknames);
            vh.tv_articlelist_content = (TextView) view.findViewById(R.id.tv_articlelist_content);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tv_articlelist_nicknames.setText(resultListBeans.get(i).getFromAuthorName());
        // The colon is appended here, so a toAuthorName of "Ann" shows as "Ann:".
        vh.tv_articlelist_nickname1.setText(resultListBeans.get(i).getToAuthorName()+":");
        vh.tv_articlelist_content.setText(resultListBeans.get(i).getContent());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is built at tap time from the current list entry, with the sid
                // converted to a string.
                EventBus.getDefault().post(new PresentationEvent(resultListBeans.get(i).getSid()+"",resultListBeans.get(i).getFromAuthorName()));
            }
        });
        return view;
    }

    class ViewHolder {

        private TextView tv_articlelist_content;
        private TextView tv_articlelist_nickname1;
        private TextView tv_articlelist_nicknames;
        private TextView tv_articlelist_replyw;
    }
    public interface  CallBack{

         void like(int i,String sid);
    }
    /**
     * Stores a listener, replacing any earlier one.
     */
    public void getCallBack(CallBack callBack){
        this.callBack=callBack;
    }
}
