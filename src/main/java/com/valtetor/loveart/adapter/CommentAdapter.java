/*
 * A ListView adapter over the sub-comments of one comment. Each row shows the author, the content
 * and a reply-to line built from the target author's name. Tapping a row passes the author name
 * and the sub-comment sid to a CallBack. That callback is static: it is registered once through
 * getCallBack and shared by every CommentAdapter instance, so the latest registration receives
 * taps from every list.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.CommunicationBean;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<CommunicationBean.DataBean.ResultListBean.SubCommentsBean> dataBean;
    private LayoutInflater inflater;
    /**
     * Static, so it belongs to the class rather than to an adapter. Setting it for one list also
     * redirects taps in every other CommentAdapter.
     */
    private static CallBack callBack;


    public CommentAdapter(Context context, List<CommunicationBean.DataBean.ResultListBean.SubCommentsBean> dataBean) {
        this.context = context;
        this.dataBean = dataBean;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new row is inflated and looked up. These findViewById calls need no casts because
        // the result type is inferred from the ViewHolder fields.
        if (view == null) {
            view = inflater.inflate(R.layout.comment_adapter, null);
            holder = new ViewHolder();
            holder.tv_comment_conent = view.findViewById(R.id.tv_comment_conent);
            holder.tv_comment_nickname = view.findViewById(R.id.tv_comment_nickname);
            holder.tv_comment_reply = view.findViewById(R.id.tv_comment_reply);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The target name is prefixed with a fixed "回复: " label, so a null name would show as the
        // text "null".
        holder.tv_comment_reply.setText("回复: " + dataBean.get(i).getToAuthorName());
        holder.tv_comment_nickname.setText(dataBean.get(i).getFromAuthorName());
        holder.tv_comment_conent.setText(dataBean.get(i).getContent());
        // Rebound on every getView so the tap uses the current position i. The author who wrote
        // this sub-comment becomes the reply target, and the sid is passed as a string.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.reply(dataBean.get(i).getFromAuthorName(),dataBean.get(i).getSid()+"");
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tv_comment_reply, tv_comment_nickname, tv_comment_conent;
    }


    /**
     * 接口回调函数写这里
     */
    public interface CallBack {
        /**
         * 回复
         *
         * @param name 名字
         * @param sid  评论id
         */
        void reply(String name, String sid);
    }

    /**
     * Static setter: it replaces the callback for all instances, including lists that are already
     * shown.
     */
    public static void getCallBack(CallBack callBacks) {
        callBack = callBacks;

    }
}
