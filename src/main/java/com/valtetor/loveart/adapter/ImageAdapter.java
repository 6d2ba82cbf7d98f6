/*
 * Fills a grid with images from a list of URLs: each cell is sized to a third of the parent's
 * width and loaded through the xUtils image loader. Tapping any cell opens a full-screen pager
 * over all the URLs, starting at the tapped one.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.valtetor.loveart.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> databean;
    private LayoutInflater inflater;

    public ImageAdapter(Context context, List<String> databean) {
        // The cast requires the caller to pass an ArrayList or null; any other List implementation
        // throws ClassCastException here.
        this.databean = (ArrayList<String>) databean;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return databean == null ? 0 : databean.size();
    }

    @Override
    public Object getItem(int position) {
        return databean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_adapter, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cells are square at a third of the parent width less 5dp; for example a 1085px parent at
        // density 3 gives 1085 − 15 = 1070, so each cell is 356px on a side.
        int width = parent.getWidth() - DensityUtil.dip2px(5);
        holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(width / 3, width * 1 / 3));
        // Decodes at 120dp with 5dp rounded corners and centre crop, shows the launcher icon while
        // loading and on failure, uses the memory cache, and shows GIFs without animation.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
                .setCrop(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.ic_lanuchers)
                .setUseMemCache(true).setIgnoreGif(true)
                .setFailureDrawableId(R.mipmap.ic_lanuchers)
                .build();
        x.image().bind(holder.imageView, databean.get(position), imageOptions);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the URLs into a new list, so the pager gets its own list rather than the
                // adapter's.
                ArrayList<String> data=new ArrayList<>();
                for (int i = 0; i < databean.size(); i++) {
                    data.add(databean.get(i));
                }

                // The pager opens at the tapped index, shows the image number and offers downloads
                // into the "loveart" path.
                PictureConfig pictureConfig=new PictureConfig.Builder().setListData(data).setPosition(position)
                        .setDownloadPath("loveart").setIsShowNumber(true).needDownload(true).setPlacrHolder(R.mipmap.ic_lanuchers)
                        .build();
                ImagePagerActivity.startActivity(context,pictureConfig);

            }
        });

        return convertView;
    }

    class  ViewHolder{
        ImageView imageView;
    }

}
