/*
 * Lists download tasks stored in a local SQLite table and passes the path of a chosen entry to
 * DownActivity.prepare. onCreateView opens the database through the inner controller. It shows
 * LoadSir's empty state when the table has no rows; otherwise it fills the list through
 * DownAdapter and registers itself as the adapter's callback. A callback position is mapped back
 * to a row by querying the table again, which works because each query returns rows in the same
 * newest-first order the adapter received. The database stays open from onCreateView until
 * onDestroyView closes it.
 */
package com.valtetor.loveart.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.DownAdapter;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.TasksManagerModel;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.activity.DownActivity;
import com.valtetor.loveart.utils.EmptyCallback;

import java.util.ArrayList;
import java.util.List;

public class DownFragment extends Fragment implements DownAdapter.CallBack {
    private ListView lv_search;
    private PullToRefreshLayout ptr_search;
    private TasksManagerDBController dbController;
    private DownAdapter adapter;
    private List<TasksManagerModel> downloadedFiles = new ArrayList<>();
    private LoadService loadService;

    public DownFragment() {
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.down_fragment, null);
        initView(view);
        // The reload listener is empty, so tapping the empty state does nothing.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        dbController = new TasksManagerDBController();
        // Each getAllTasks call runs a new query and builds a new list, so the table is read up to
        // three times while the view is created.
        Log.e("12345有下载的", dbController.getAllTasks().size() + "");
        if (dbController.getAllTasks().size() == 0) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            adapter = new DownAdapter(getActivity(), dbController.getAllTasks());
            // Hands this fragment to the adapter so item actions come back through
            // getCallBack(int).
            adapter.getCallBack(DownFragment.this);
            lv_search.setAdapter(adapter);
        }

        return view;
    }

    public void initView(View view) {
        ptr_search = (PullToRefreshLayout) view.findViewById(R.id.ptr_search);
        lv_search = (ListView) ptr_search.findViewById(R.id.lv_search);
        // Both pull directions are disabled, so the refresh layout only hosts the list.
        ptr_search.setPullDownEnable(false);
        ptr_search.setPullUpEnable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the handle opened in the controller's constructor; the next onCreateView builds a
        // new controller and opens the database again.
        dbController.db.close();
    }

    @Override
    public void getCallBack(int position) {
        // The cast requires the host activity to be a DownActivity; any other host throws
        // ClassCastException.
        DownActivity downActivity = (DownActivity) getActivity();
        List<TasksManagerModel> allTasks = dbController.getAllTasks();
        // position indexes the adapter's list. It matches this fresh list only while the table is
        // unchanged since the adapter was built, because both lists come from the same
        // newest-first query.
        TasksManagerModel tasksManagerModel = allTasks.get(position);
        // Only the stored file path is passed; the other three arguments are null or empty
        // strings.
        downActivity.prepare(tasksManagerModel.getPath(),null,"","");
    }

    private static class TasksManagerDBOpenHelper extends SQLiteOpenHelper {
        public static final String DATABASE_NAME = "tasksmanager.db";
        /**
         * Opening an existing version-1 file with version 2 makes SQLiteOpenHelper call onUpgrade
         * before the database is returned.
         */
        public static final int DATABASE_VERSION = 2;

        public TasksManagerDBOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }


        @Override
        public void onCreate(SQLiteDatabase db) {
            // Builds "(id INTEGER PRIMARY KEY, name VARCHAR, url VARCHAR, path VARCHAR )" after
            // the table name; IF NOT EXISTS leaves an existing table as it is.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TasksManagerDBController.TABLE_NAME
                    + String.format("(%s INTEGER PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR )",
                    "id", "name",
                    "url", "path"));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only the step from 1 to 2 does anything: it deletes every row but keeps the table,
            // so old tasks disappear while the schema stays.
            if (oldVersion == 1 && newVersion == 2) {
                db.delete(TasksManagerDBController.TABLE_NAME, null, null);
            }
        }
    }

    private class TasksManagerDBController {
        private final SQLiteDatabase db;
        /**
         * The table name is used as written by both the helper and the controller, so the two must
         * keep using this one constant.
         */
        public static final String TABLE_NAME = "tasksmanger";

        private TasksManagerDBController() {
            final TasksManagerDBOpenHelper dbHelper = new TasksManagerDBOpenHelper(MyApplication.context);
            // Uses the application context, so the helper does not hold the fragment's activity;
            // the first open creates or upgrades the file.
            db = dbHelper.getWritableDatabase();
        }

        // Rows are read from last to first, so the newest task comes first.
        public List<TasksManagerModel> getAllTasks() {
            final Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            final List<TasksManagerModel> list = new ArrayList<>();
            try {
                // An empty table returns the empty list at once, and the finally block still
                // closes the cursor.
                if (!c.moveToLast()) {
                    return list;
                }

                do {
                    final TasksManagerModel model = new TasksManagerModel();
                    // Columns are found by name, so the order of columns in the table does not
                    // matter.
                    model.setId(c.getInt(c.getColumnIndex("id")));
                    model.setName(c.getString(c.getColumnIndex("name")));
                    model.setUrl(c.getString(c.getColumnIndex("url")));
                    model.setPath(c.getString(c.getColumnIndex("path")));
                    list.add(model);
                } while (c.moveToPrevious());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return list;
        }

    }
}
