/*
 * Supplies one tag view per string to a FlowLayout. Each tag shows its text and a delete icon, and
 * tapping the icon reports the tag's position through the CallBack set with getCallBack, which
 * must be set before any tap.
 */
package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class EditAdapter extends TagAdapter<String> {

    private Context context;
    List<String> dataBeen;
    private CallBack callBacks;

    public EditAdapter(List<String> datas, Context context) {
        super(datas);
        dataBeen = datas;
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, final int position, String s) {
        // A new view is inflated on every call; no view is reused here.
        View inflate = LayoutInflater.from(context).inflate(R.layout.edit_adapter, null);
        TextView tv_edit = (TextView) inflate.findViewById(R.id.tv_edit);
        ImageView iv_edit_delete = (ImageView) inflate.findViewById(R.id.iv_edit_delete);
        tv_edit.setText(dataBeen.get(position));
        iv_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; this adapter does not remove the string, so the
                // receiver must change the list and refresh.
                callBacks.delete(position);
            }
        });
        return inflate;
    }


    @Override
    public boolean setSelected(int position, String s) {
        return super.setSelected(position, s);
    }

    /**
     * 创建一个点击事件的接口
     */
    public interface CallBack {
        /**
         * @param position 点击的位置
         */
        void delete(int position);
    }

    /**
     * 处理点击事件的方法
     */
    public void getCallBack(CallBack callback) {
        // Replaces any earlier delete callback.
        callBacks = callback;
    }
}
