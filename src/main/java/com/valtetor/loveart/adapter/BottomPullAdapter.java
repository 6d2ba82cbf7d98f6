/*
 * A RecyclerView adapter that shows one row per ShareBean, with its title and an image loaded
 * through Glide, and turns a tap on a row into a call on the CallBack given to the constructor.
 * Each view holder dispatches the tap itself: it reads the text currently shown in its TextView
 * and compares it with a fixed set of labels. The action therefore follows a row's title, not its
 * position, and every holder calls the one CallBack stored on the adapter.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.ShareBean;

import java.util.List;

public class BottomPullAdapter extends RecyclerView.Adapter<BottomPullAdapter.NormalTextViewHolder> {
    public Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Kept by reference as passed in, so the caller's later changes to this list show up after a
     * notify call.
     */
    private List<ShareBean> dataBean;
    private String id;
    private CallBack callBack;

    public BottomPullAdapter(Context context, List<ShareBean> dataBean, CallBack calls) {
        mContext = context;
        this.callBack = calls;
        this.dataBean = dataBean;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * One method per label that the holder recognises; a single tap calls at most one of them.
     */
    public interface CallBack {
        void collection();

        void reply();

        void jubao();

        void wxShare();

        void pyqShare();

        void qqShare();

        void qzShare();

        void wbShare();
    }


    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params resolve.
        return new NormalTextViewHolder(mLayoutInflater.inflate(R.layout.share_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position) {

        holder.tv_share_adapter.setText(dataBean.get(position).getTitle());
        // Holders are reused, so every bind loads the image again into the same ImageView; if the
        // load fails, the launcher icon is shown.
        Glide.with(mContext).load(dataBean.get(position).getImage()).error(R.mipmap.ic_launcher).into(holder.iv_share_adapter);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return dataBean == null ? 0 : dataBean.size();
    }

    public class NormalTextViewHolder extends RecyclerView.ViewHolder {
        TextView tv_share_adapter;
        ImageView iv_share_adapter;

        NormalTextViewHolder(View view) {
            super(view);
            this.tv_share_adapter = (TextView) view.findViewById(R.id.tv_share_adapter);
            this.iv_share_adapter = (ImageView) view.findViewById(R.id.iv_share_adapter);
            // The listener is set once per holder, not on every bind. Because it reads the label
            // at click time, it always acts on whatever item the holder currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matching is an exact, whole-string equals, so a title that matches no label
                    // does nothing. For example, a title of "QQ空间" reaches qzShare and not
                    // qqShare, because "QQ" must equal the whole text.
                    if ("微信好友".equals(tv_share_adapter.getText().toString())) {
                        callBack.wxShare();
                    } else if ("朋友圈".equals(tv_share_adapter.getText().toString())) {
                        callBack.pyqShare();
                    } else if ("QQ".equals(tv_share_adapter.getText().toString())) {
                        callBack.qqShare();
                    } else if ("QQ空间".equals(tv_share_adapter.getText().toString())) {
                        callBack.qzShare();
                    } else if ("新浪微博".equals(tv_share_adapter.getText().toString())) {
                        callBack.wbShare();
                    } else if ("收藏".equals(tv_share_adapter.getText().toString())) {
                        callBack.collection();
                    } else if ("复制链接".equals(tv_share_adapter.getText().toString())) {
                        callBack.reply();
                    } else if ("举报".equals(tv_share_adapter.getText().toString())) {
                        callBack.jubao();
                    }
                }
            });
        }


    }


}
