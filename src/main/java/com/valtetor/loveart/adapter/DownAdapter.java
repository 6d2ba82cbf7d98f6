package com.valtetor.loveart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valtetor.loveart.bean.TasksManagerModel;

import java.util.List;

/**
 * Downloaded audio rows (AudioDownAdapter's rows showing the title part of "vid,title"); tapping a
 * row reports its position through CallBack so the host can play that file.
 */
public class DownAdapter extends AudioDownAdapter {
    private CallBack callBack;

    public DownAdapter(Context context, List<TasksManagerModel> resuliListBean) {
        super(context, resuliListBean);
    }

    public interface CallBack {
        void getCallBack(int position);
    }

    public void getCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        String name = resuliListBean.get(position).getName();
        ((ViewHolder) view.getTag()).tv_study_answer_title.setText(name.substring(name.indexOf(',') + 1));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.getCallBack(position);
            }
        });
        return view;
    }
}
