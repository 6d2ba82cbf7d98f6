/*
 * Fills study_adapter rows with the collection entries of a StudyBean response, showing each one's
 * title and cover image. A new row is inflated and tagged with a ViewHolder. A recycled row reads
 * that holder back, so child views are looked up only once per row. The cover URL is handed to
 * GlideUtils on every bind.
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
import com.valtetor.loveart.bean.StudyBean;
import com.valtetor.loveart.utils.GlideUtils;

import java.util.List;

public class StudyAdapter extends BaseAdapter {
    /**
     * Kept as given. Only getCount tolerates null; the other methods index it directly.
     */
    private List<StudyBean.DataBean.CollectionsBean> dataBean;
    private LayoutInflater inflater;
    private Context context;

    public StudyAdapter(Context context, List<StudyBean.DataBean.CollectionsBean> dataBean) {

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
        // The id is simply the row's position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflating with a null parent skips the XML root's layout params, and the holder saved as
        // the tag serves later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.study_adapter, null);
            holder = new ViewHolder();
            holder.iv_study_img = (ImageView) convertView.findViewById(R.id.iv_study_img);
            holder.tv_study_content = (TextView) convertView.findViewById(R.id.tv_study_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Title and cover are set on every bind, so a recycled row shows the current entry.
        holder.tv_study_content.setText(dataBean.get(position).getTitle());
        GlideUtils.loadImage(context, dataBean.get(position).getCoverImg(), holder.iv_study_img);
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_study_img;
        TextView tv_study_content;
    }
}
