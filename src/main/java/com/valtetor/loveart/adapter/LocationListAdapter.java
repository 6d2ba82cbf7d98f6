/*
 * Backs a RecyclerView list of locations for LocationListActivity, showing each entry's name and
 * description in an inflated adapter_locationlist row. The adapter keeps the caller's list
 * reference and changes it in place: addRefresh puts new items in front and addLoadMore appends
 * them, and each is followed by a full notifyDataSetChanged. A tap on a row goes to the
 * OnRecyclerViewListener registered through setOnRecyclerViewListener, if one is set.
 */
package com.valtetor.loveart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.LocationlistBean;
import com.valtetor.loveart.ui.activity.LocationListActivity;

import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.LocationListViewHolder> {
    private final LocationListActivity context;
    /**
     * Public and shared with the caller, and getItemCount and binding read it directly, so any
     * change made from outside needs a notify call before the list shows it.
     */
    public List<LocationlistBean.DataBean.ResultListBean> resultListbean;
    private int tag = 0;
    private LocationlistBean.DataBean.ResultListBean resultListBean;


    public LocationListAdapter(LocationListActivity context, List<LocationlistBean.DataBean.ResultListBean> resultListbean) {
        this.context = context;
        this.resultListbean = resultListbean;
    }

    @Override
    public LocationListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the
        // row itself while the parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_locationlist, parent, false);
        LocationListViewHolder viewHolder = new LocationListViewHolder(view);
        return viewHolder;
    }

    /**
     * Each incoming item is inserted at index 0 in turn, so the batch lands on top in reverse
     * order: existing [X] plus incoming [A, B] gives [B, A, X].
     */
    public void addRefresh(List<LocationlistBean.DataBean.ResultListBean> resultListbeanList) {
        //将数据集合添加到Adapter的数据列表中
        for (int i = 0; i < resultListbeanList.size(); i++) {
            LocationlistBean.DataBean.ResultListBean resultListBean = resultListbeanList.get(i);
            resultListbean.add(0, resultListBean);     //下拉刷新新数据放在首位
        }
        notifyDataSetChanged();                         //刷新页面
    }

    /**
     * Unlike addRefresh, this keeps the incoming order and places the items after the existing
     * ones.
     */
    public void addLoadMore(List<LocationlistBean.DataBean.ResultListBean> resultListbeanList) {
        resultListbean.addAll(resultListbeanList);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final LocationListViewHolder holder, final int position) {
        // Stored in a field rather than a local, so after each bind it holds the item that was
        // bound last.
        resultListBean = resultListbean.get(position);
        holder.tv_description.setText(resultListBean.getDescription());
        holder.tv_name.setText(resultListBean.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerViewListener != null) {
                    // Passes the holder's current position together with the item at the position
                    // captured when this row was bound; without a listener the tap does nothing.
                    onRecyclerViewListener.onClick(holder.getPosition(), resultListbean.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return resultListbean.size();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    class LocationListViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_description;

        public LocationListViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);

        }


    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public interface OnRecyclerViewListener {

        void onClick(int position, LocationlistBean.DataBean.ResultListBean resultListBean);
    }
}
