/*
 * Binds badge records to grid cells using the view-holder pattern. The first call for a cell
 * inflates achievement_adapter and caches its icon and title views in the cell's tag; later calls
 * reuse that cache. Each call then fills the title, loads the icon through GlideUtils and sets the
 * icon's opacity from the record at that position.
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
import com.valtetor.loveart.bean.AchievementBean;
import com.valtetor.loveart.utils.GlideUtils;

import java.util.List;

/**
 * Grid of the user's badges: icon and title; a badge not yet earned (isGet other than 1) is
 * shown faded.
 */
public class AchievementAdapter extends BaseAdapter {
    /**
     * Kept so that each bind can pass it to GlideUtils.loadImage.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<AchievementBean.DataBean> dataBean;

    public AchievementAdapter(Context context, List<AchievementBean.DataBean> dataBean) {
        this.context = context;
        this.dataBean = dataBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        // A recycled cell already carries its ViewHolder in the tag, so findViewById runs only
        // once for each inflated cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.achievement_adapter, parent, false);
            holder = new ViewHolder();
            holder.iv_achievement_icon = (ImageView) convertView.findViewById(R.id.iv_achievement_icon);
            holder.tv_achievement_title = (TextView) convertView.findViewById(R.id.tv_achievement_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AchievementBean.DataBean bean = dataBean.get(position);
        holder.tv_achievement_title.setText(bean.getTitle());
        GlideUtils.loadImage(context, bean.getIcon(), holder.iv_achievement_icon);
        // Alpha is set on every bind, not only for unearned badges, because a recycled cell may
        // still hold 0.3 from an earlier badge; for example, isGet 0 gives 0.3 and isGet 1
        // restores full opacity.
        holder.iv_achievement_icon.setAlpha(bean.getIsGet() == 1 ? 1f : 0.3f);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_achievement_icon;
        TextView tv_achievement_title;
    }
}
