/*
 * Supplies rows to an AdapterView from a list of LongTextBean results, inflating driedfood_adapter
 * rows and caching their child views in a ViewHolder stored as the view's tag. getCount treats a
 * null list as empty, and item ids are just positions.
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
import com.valtetor.loveart.bean.LongTextBean;
import com.valtetor.loveart.utils.CircleImageView;

import java.util.List;

public class LongAdapter extends BaseAdapter {
    private Context context;
    private List<LongTextBean.DataBean.ResultListBean> dataBean;
    private LayoutInflater inflater;


    public LongAdapter(Context context, List<LongTextBean.DataBean.ResultListBean> dataBean) {
        this.context = context;
        this.dataBean = dataBean;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only once for each inflated row.
        if (view == null) {
            //1.加载布局
            view = inflater.inflate(R.layout.driedfood_adapter, null);
            //viewHolder初始化
            viewHolder = new ViewHolder();

            //2.初始化控件
            viewHolder.civ_driedfood_img = (CircleImageView) view.findViewById(R.id.civ_driedfood_img);
            viewHolder.iv_driedfood_img = (ImageView) view.findViewById(R.id.iv_driedfood_img);
            viewHolder.tv_driedfood_content = (TextView) view.findViewById(R.id.tv_driedfood_content);
            viewHolder.tv_driedfood_nickname = (TextView) view.findViewById(R.id.tv_driedfood_nickname);
            viewHolder.tv_driedfood_time = (TextView) view.findViewById(R.id.tv_driedfood_time);

            // Storing the holder on the view is what lets the else branch get it back when this
            // row is handed in again for reuse.
            view.setTag(viewHolder);

        } else {

            //获取保存viewHolder
            viewHolder = (ViewHolder) view.getTag();
        }

        return view;
    }

    /**
     * Plain container for one row's child views, with package-visible fields that are filled only
     * when the row is first inflated.
     */
    class ViewHolder {
        CircleImageView civ_driedfood_img;
        ImageView iv_driedfood_img;
        TextView tv_driedfood_content;
        TextView tv_driedfood_nickname;
        TextView tv_driedfood_time;
    }
}
