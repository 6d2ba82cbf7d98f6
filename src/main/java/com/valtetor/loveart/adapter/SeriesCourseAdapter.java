/*
 * Shows the course entries of a StudyBean response as list rows, using the seriescourse_adapter
 * layout. New rows are inflated and given a ViewHolder tag. Recycled rows read that tag back
 * instead of searching for their children again. Each bind sets the title, intro, participant
 * count and a crossed-out old price from the course at that position. The cover URL is passed to
 * GlideUtils to fill the image view. The list reference given to the constructor is kept, so later
 * edits to it need notifyDataSetChanged.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.StudyBean;
import com.valtetor.loveart.utils.GlideUtils;

import java.util.List;

public class SeriesCourseAdapter extends BaseAdapter {
    /**
     * Null is allowed only as far as getCount is concerned. getItem and getView assume a real
     * list.
     */
    private List<StudyBean.DataBean.CourseBean> dataBean;
    private LayoutInflater inflater;
    private Context context;

    public SeriesCourseAdapter(Context context, List<StudyBean.DataBean.CourseBean> dataBean) {

        this.context=context;
        inflater = LayoutInflater.from(context);
        this.dataBean = dataBean;
    }

    @Override
    public int getCount() {
        // Reports zero rather than throwing while no course list has been supplied.
        return dataBean==null?0:dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across insertions or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child lookups happen once per inflated row. Later binds of the same view use the cached
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.seriescourse_adapter, null);
            holder = new ViewHolder();
            holder.iv_seriescourse_img = (ImageView) convertView.findViewById(R.id.iv_seriescourse_img);
            holder.tv_seriescourse_content = (TextView) convertView.findViewById(R.id.tv_seriescourse_content);
            holder.tv_seriescourse_price = (TextView) convertView.findViewById(R.id.tv_seriescourse_price);
            holder.tv_seriescourse_number = (TextView) convertView.findViewById(R.id.tv_seriescourse_number);
            holder.tv_seriescourse_title = (TextView) convertView.findViewById(R.id.tv_seriescourse_title);
            holder.tv_seriescourse_oldprice = (TextView) convertView.findViewById(R.id.tv_seriescourse_oldprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A present old price shows as, for example, "￥45" with a strike-through. A missing or
        // empty one clears the text so reused rows do not show stale prices.
        if(!TextUtils.isEmpty(dataBean.get(position).getOldPrice())){
            holder.tv_seriescourse_oldprice.setText("￥"+dataBean.get(position).getOldPrice());
            // Adds the strike-through bit while keeping whatever flags the paint already had.
            holder.tv_seriescourse_oldprice.getPaint().setFlags(holder.tv_seriescourse_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.tv_seriescourse_oldprice.setText("");
        }

        holder.tv_seriescourse_title.setText(dataBean.get(position).getTitle());
        // The participant number is concatenated with the suffix, so 8 becomes "8人参与".
        holder.tv_seriescourse_number.setText(dataBean.get(position).getParticipates()+"人参与");
        holder.tv_seriescourse_content.setText(dataBean.get(position).getIntro());
        // The image is requested on every bind, so a recycled row is pointed at the current
        // course's cover.
        GlideUtils.loadImage(context,dataBean.get(position).getCoverImg(), holder.iv_seriescourse_img);
        return convertView;
    }
    /**
     * Cached references to one row's child views, attached to the row through its tag.
     */
    public class ViewHolder {
        ImageView iv_seriescourse_img;
        TextView tv_seriescourse_content;
        TextView tv_seriescourse_price;
        TextView tv_seriescourse_number;
        TextView tv_seriescourse_title;
        TextView tv_seriescourse_oldprice;
    }
}
