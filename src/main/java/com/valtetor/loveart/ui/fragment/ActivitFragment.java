/*
 * Shows a ListView backed by ActivitAdapter. When the view is created, initView finds the list,
 * fills a fresh list with three entries that are each "1", and attaches a new adapter built from
 * the hosting activity and that list.
 */
package com.valtetor.loveart.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.ActivitAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivitFragment extends Fragment {
    private ListView lv_activit;
    private List<String> dataBean;
    private ActivitAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activit_fragment,null);
        initView(view);
        return view;
    }

    public void initView(View view) {
        lv_activit = (ListView) view.findViewById(R.id.lv_activit);
        dataBean = new ArrayList<>();
        dataBean.add("1");
        dataBean.add("1");
        dataBean.add("1");
        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        adapter = new ActivitAdapter(getActivity(),dataBean);
        lv_activit.setAdapter(adapter);
    }
}
