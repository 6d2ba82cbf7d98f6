/*
 * Adapts the caller's list of picture paths to a grid, showing each path as a cropped image with a
 * delete mark. While the list holds fewer than maxCount entries, one extra add cell follows at the
 * end. The list is the caller's own object: notifyPic swaps it in and redraws. Taps on a delete
 * mark are only reported through OnDeletePicListener with the cell's position, leaving any change
 * to the list to the listener.
 */
package com.valtetor.loveart.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtetor.loveart.R;

import java.io.File;
import java.util.List;

/**
 * Grid of the local pictures chosen for a post, each with a delete mark, followed by an "add"
 * cell at position list.size() while fewer than 10 pictures are chosen.
 */
public class PublishPicAdapter extends BaseAdapter {
    private Context context;
    private List<String> pics;
    private int maxCount;
    private OnDeletePicListener onDeletePicListener;

    public PublishPicAdapter(Context context, List<String> pics) {
        this(context, pics, 10);
    }

    protected PublishPicAdapter(Context context, List<String> pics, int maxCount) {
        this.context = context;
        this.pics = pics;
        this.maxCount = maxCount;
    }

    public void setOnDeletePicListener(OnDeletePicListener onDeletePicListener) {
        this.onDeletePicListener = onDeletePicListener;
    }

    public void notifyPic(List<String> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With maxCount 10, 4 pictures give 5 cells, the fifth being the add cell at position 4;
        // 10 pictures give 10 cells and no add cell.
        return pics.size() < maxCount ? pics.size() + 1 : pics.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path, so it yields null.
        return position < pics.size() ? pics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.publish_pic_item, parent, false);
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.iv_publish_pic);
        View add = convertView.findViewById(R.id.tv_publish_add);
        View delete = convertView.findViewById(R.id.tv_publish_delete);
        // The add cell is the one just past the last picture, and it exists only while getCount
        // added it.
        boolean isAddCell = position == pics.size();
        add.setVisibility(isAddCell ? View.VISIBLE : View.GONE);
        delete.setVisibility(isAddCell ? View.GONE : View.VISIBLE);
        if (isAddCell) {
            // A recycled view may still hold a picture or a pending Glide load from an earlier
            // position; both are cleared so the add cell shows empty.
            Glide.clear(picture);
            picture.setImageDrawable(null);
        } else {
            Glide.with(context).load(new File(pics.get(position))).centerCrop().into(picture);
        }
        // Set again on every bind because the listener captures this call's position; a recycled
        // view would otherwise report its old position.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeletePicListener != null) {
                    onDeletePicListener.clickToDelete(position);
                }
            }
        });
        return convertView;
    }

    public interface OnDeletePicListener {
        void clickToDelete(int position);
    }
}
