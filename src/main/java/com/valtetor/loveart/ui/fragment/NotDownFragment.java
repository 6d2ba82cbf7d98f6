/*
 * Lists the downloads that are not finished by reading FileDownloader's own task table when the
 * view is created. Each row becomes a TasksManagerModel shown through AudioDownAdapter, or the
 * LoadSir empty page appears when there are none. The list is built once and is not refreshed
 * while the fragment stays open.
 */
package com.valtetor.loveart.ui.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.liulishuo.filedownloader.database.SqliteDatabaseImpl;
import com.liulishuo.filedownloader.database.SqliteDatabaseOpenHelper;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.AudioDownAdapter;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.TasksManagerModel;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.utils.EmptyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the downloads not finished yet: the tasks FileDownloader still keeps in its own database
 * (queued, running, paused or failed). A finished task leaves that database and is listed by
 * DownFragment instead.
 */
public class NotDownFragment extends Fragment {
    private ListView lv_search;
    private PullToRefreshLayout ptr_search;
    private LoadService loadService;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.down_fragment, null);
        ptr_search = (PullToRefreshLayout) view.findViewById(R.id.ptr_search);
        lv_search = (ListView) ptr_search.findViewById(R.id.lv_search);
        // Both pull gestures are off, since the list is built only once in onCreateView.
        ptr_search.setPullDownEnable(false);
        ptr_search.setPullUpEnable(false);
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        // The query runs on the main thread inside onCreateView, before the layout is returned.
        List<TasksManagerModel> tasks = getUnfinishedTasks();
        // No rows means no adapter is set; the empty page covers the list.
        if (tasks.size() == 0) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            lv_search.setAdapter(new AudioDownAdapter(getActivity(), tasks));
        }
        // LoadSir wraps the inflated view, so the wrapper must be returned rather than view, or
        // the empty page would never show.
        return loadService.getLoadLayout();
    }

    /**
     * One row per unfinished task, named by the file part of its url and the share downloaded,
     * e.g. "a.mp3  40%".
     */
    private List<TasksManagerModel> getUnfinishedTasks() {
        // Opens the same database file FileDownloader uses, through its helper, so rows match the
        // tasks it keeps.
        SqliteDatabaseOpenHelper helper = new SqliteDatabaseOpenHelper(MyApplication.context);
        Cursor c = helper.getReadableDatabase()
                .rawQuery("SELECT * FROM " + SqliteDatabaseImpl.TABLE_NAME, null);
        List<TasksManagerModel> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                String url = c.getString(c.getColumnIndex(FileDownloadModel.URL));
                long total = c.getLong(c.getColumnIndex(FileDownloadModel.TOTAL));
                long soFar = c.getLong(c.getColumnIndex(FileDownloadModel.SOFAR));
                TasksManagerModel model = new TasksManagerModel();
                model.setId(c.getInt(c.getColumnIndex(FileDownloadModel.ID)));
                // Progress is whole percent by integer division: soFar 400 of total 1000 gives 40,
                // and 999 of 1000 gives 99, not 100. A total of 0 or less, when the size is not
                // known yet, shows 0 and avoids dividing by zero.
                model.setName(Uri.parse(url).getLastPathSegment() + "  " + (total > 0 ? soFar * 100 / total : 0) + "%");
                model.setUrl(url);
                model.setPath(c.getString(c.getColumnIndex(FileDownloadModel.PATH)));
                list.add(model);
            }
        } finally {
            c.close();
            helper.close();
        }
        return list;
    }
}
