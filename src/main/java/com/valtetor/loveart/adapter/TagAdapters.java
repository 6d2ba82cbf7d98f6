package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * An article's tag names in a flow layout; the caller handles tag taps on the layout.
 */
public class TagAdapters extends TagAdapter<String> {
    private Context context;

    public TagAdapters(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv_tag = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_adapters, parent, false);
        tv_tag.setText(s);
        return tv_tag;
    }
}
