/*
 * Feeds a RecyclerView whose rows come in four layouts, picked by the integer stored at each
 * position of the titles array. That array is both the row count and the per-row view type.
 * RecyclerView asks getItemViewType for a position and passes the value to onCreateViewHolder,
 * which inflates the matching layout into one of four holders that just keep the root view.
 * Binding puts no data into the rows.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtetor.loveart.R;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mLayoutInflater;
    private Context context;
    private int[] titles;

    public RecyclerViewAdapter(Context context, int[] titles){
        this.titles = titles;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The stored value itself is the view type, so titles {0, 2, 2} gives three rows: the
        // first uses followone and the other two use followthree.
        return titles[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 0, 1, 2 and 3 map to followone, followtwo, followthree and followsix. The view is
        // inflated with parent for its layout params but is not attached, since RecyclerView
        // attaches it.
        return viewType == 0 ? new Item1ViewHolder(mLayoutInflater.inflate(R.layout.followone_adapter, parent, false)) :
                viewType == 1 ? new Item2ViewHolder(mLayoutInflater.inflate(R.layout.followtwo_adapter, parent, false)) :
                        viewType == 2 ? new Item3ViewHolder(mLayoutInflater.inflate(R.layout.followthree_adapter, parent, false)) :
                        viewType == 3 ? new Item4ViewHolder(mLayoutInflater.inflate(R.layout.followsix_adapter, parent, false)) : null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both type checks have empty bodies, so rows show whatever their layout XML holds.
        if (holder instanceof Item1ViewHolder){
        }else if (holder instanceof Item2ViewHolder){
        }
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {

        public Item1ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class Item2ViewHolder extends RecyclerView.ViewHolder {

        public Item2ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class Item3ViewHolder extends RecyclerView.ViewHolder {

        public Item3ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class Item4ViewHolder extends RecyclerView.ViewHolder {

        public Item4ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
