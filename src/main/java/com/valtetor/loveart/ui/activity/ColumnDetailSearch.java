/*
 * Fetches the column's lessons page by page into allBeans and filters them by the search text into
 * resultListBeans. ColumnAdapter shows that list together with map, which holds a playing flag for
 * each row. Each loaded page and each edit of the text reruns search, so the list grows while
 * later pages arrive. Row callbacks record the tapped lesson and ask the presenter. play and
 * collections then act on that lesson: they start playback on the shared player, download the
 * file, or update its favourite flag.
 */
package com.valtetor.loveart.ui.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.ColumnAdapter;
import com.valtetor.loveart.bean.ColumnBean;
import com.valtetor.loveart.bean.PlayBean;
import com.valtetor.loveart.bean.TasksManagerModel;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.ui.presenter.IPresenter.IColumnPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.ColumnPresenter;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IColumnView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专栏内搜索: loads every page of the column's lessons (column "1", as ColumnActivity) and lists
 * those whose title holds the typed text, in the column's own rows (play, favourite, download,
 * open the article).
 */
public class ColumnDetailSearch extends BaseActivity implements IColumnView, ColumnAdapter.CallBack {
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private EditText et_column_search;
    private ListView lv_column_search;
    private IColumnPresenter presenter;
    private ColumnAdapter adapter;
    /**
     * Next page to request; starts at 1 and grows by one after each non-empty page.
     */
    private int page = 1;
    /**
     * Every lesson loaded so far; resultListBeans holds the ones that match.
     */
    private List<ColumnBean.DataBean.ResultListBean> allBeans = new ArrayList<>();
    private List<ColumnBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Maps a row position in resultListBeans to whether that row is the playing lesson; every
     * search call rebuilds it from scratch.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * The lesson playing (highlighted) and the one whose favourite or download was tapped last.
     */
    private ColumnBean.DataBean.ResultListBean playing, clicked;
    /**
     * Records which row callback asked for the play address, since play and down both go through
     * presenter.play and the same reply method.
     */
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_detail_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        et_column_search = (EditText) findViewById(R.id.et_column_search);
        lv_column_search = (ListView) findViewById(R.id.lv_column_search);
        tv_base_title.setText("搜索");
        iv_base_back.setOnClickListener(this);
        // resultListBeans and map are passed in once and afterwards only changed in place, never
        // reassigned.
        adapter = new ColumnAdapter(this, resultListBeans, map, new ArrayList<TasksManagerModel>());
        adapter.getCallBakz(this);
        lv_column_search.setAdapter(adapter);
        et_column_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        presenter = new ColumnPresenter(this);
        // Requests the first page; success asks for each following one.
        presenter.getData("1", page + "", "2");
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
        }
    }

    /**
     * Shows the lessons whose title contains the search text (all of them while it is empty).
     */
    private void search() {
        // Trimmed, so spaces around the typed text do not affect the match.
        String key = et_column_search.getText().toString().trim();
        resultListBeans.clear();
        map.clear();
        for (ColumnBean.DataBean.ResultListBean bean : allBeans) {
            // Lessons without a title never match, and the match is case-sensitive.
            if (bean.getTitle() != null && bean.getTitle().contains(key)) {
                // The playing lesson is recognised by object identity, so its highlight carries
                // over to whichever row it lands in after filtering.
                map.put(resultListBeans.size(), bean == playing);
                resultListBeans.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void success(String response) {
        try {
            if ("200".equals(new JSONObject(response).getString("code"))) {
                // The reply is mapped with Gson only after the code check has passed.
                List<ColumnBean.DataBean.ResultListBean> beans = new Gson().fromJson(response, ColumnBean.class).getData().getResultList();
                allBeans.addAll(beans);
                // 继续加载下一页, 直到返回空页
                if (beans.size() > 0) {
                    // Each non-empty page triggers one further request, so pages load one after
                    // another until an empty page arrives.
                    page++;
                    presenter.getData("1", page + "", "2");
                }
                // Refilters after each page so matches from the new page appear without another
                // edit.
                search();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play(int position, String vid) {
        type = "play";
        // Positions index resultListBeans, the filtered list, so the lesson is taken from it and
        // not from allBeans.
        playing = resultListBeans.get(position);
        LoadingDialog.showLog(this);
        presenter.play(vid);
    }

    @Override
    public void down(int position, String vid) {
        type = "down";
        clicked = resultListBeans.get(position);
        presenter.play(vid);
    }

    @Override
    public void play(String response) {
        try {
            if ("200".equals(new JSONObject(response).getString("code"))) {
                // play and down both read the address from this same reply; type decides which of
                // them asked.
                mAudioPath = new Gson().fromJson(response, PlayBean.class).getData().getFD().getPlayURL();
                if ("play".equals(type)) {
                    // The type "search" is not "column", so when this lesson ends the shared
                    // player posts no next-item event.
                    prepare(mAudioPath, resultListBeans, "search", playing.getDuration() + "");
                    startTelephonyListener();
                    // Reruns the filter so map marks the new playing row.
                    search();
                } else {
                    // The saved name is the lesson's vid and title joined by a comma.
                    load(mAudioPath, clicked.getPlayBriefInfo().getVid() + "," + clicked.getTitle());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads as ColumnActivity does and records the finished file in its table "tasksmanger"
     * (created by ColumnActivity, the only way here), which DownActivity lists.
     */
    private void load(final String url, final String name) {
        // The target path is derived from the URL, and the id below from the URL and the path.
        final String path = FileDownloadUtils.getDefaultSaveFilePath(url);
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Called when the task is queued, confirming the tap.
                ToastUtils.success("已经添加到下载队列");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                TasksManagerModel model = new TasksManagerModel();
                model.setId(FileDownloadUtils.generateId(url, path));
                model.setName(name);
                model.setUrl(url);
                model.setPath(path);
                // The database is opened and closed for each completed download.
                SQLiteDatabase db = openOrCreateDatabase("tasksmanager.db", MODE_PRIVATE, null);
                db.insert("tasksmanger", null, model.toContentValues());
                db.close();
            }
        }).start();
    }

    @Override
    public void collection(int position, String sid) {
        clicked = resultListBeans.get(position);
        presenter.collection(sid);
    }

    @Override
    public void collections(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("200".equals(jsonObject.getString("code"))) {
                // The server's action field says whether the tap added or removed the favourite,
                // and the local flag is set to 1 or 0 to match.
                if ("add".equals(jsonObject.getJSONObject("data").getString("action"))) {
                    ToastUtils.success("收藏成功!");
                    clicked.setIsFavorite(1);
                } else {
                    ToastUtils.error("取消收藏!");
                    clicked.setIsFavorite(0);
                }
                // Redraws the rows so the favourite mark of the clicked lesson changes without a
                // reload.
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
