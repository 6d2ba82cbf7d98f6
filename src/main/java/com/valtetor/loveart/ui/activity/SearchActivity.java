/*
 * Shows a search box with a recent-search list under it and, once a search runs, three tabbed
 * result pages for long texts, dynamics and users. A search is typed and confirmed with the
 * keyboard's search action or picked from the history, then posted as an EventSearch on the
 * EventBus for the result fragments. Its trimmed text is stored in the SQLite records table
 * through RecordSQLiteOpenHelper unless that exact name is already there. queryData rebuilds the
 * history list from the table, newest first and at most six entries, after inserts and deletes.
 * Emptying the box brings the history back and hides the tabs.
 */
package com.valtetor.loveart.ui.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.BaseTabAdapter;
import com.valtetor.loveart.adapter.HistoryAapter;
import com.valtetor.loveart.event.EventSearch;
import com.valtetor.loveart.ui.fragment.SearchDynamicFragment;
import com.valtetor.loveart.ui.fragment.SearchLongTextFragment;
import com.valtetor.loveart.ui.fragment.SearchUserFragment;
import com.valtetor.loveart.utils.RecordSQLiteOpenHelper;
import com.valtetor.loveart.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

//描述：搜索页面

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, HistoryAapter.CallBack{
    private ImageView iv_base_back;
    private TextView tv_base_righttext, tv_clearhistory;
    private TabLayout tab_fans_follow;
    private ViewPager vp_fans_follow;
    /**
     * Tab titles. Their order must match the fragments list, because both go to BaseTabAdapter
     * together.
     */
    private List<String> str = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private BaseTabAdapter adapter;
    private EditText et_search_content;
    private ListView lv_search_content;
    private HistoryAapter historyAapter;
    private SQLiteDatabase db;
    /**
     * Opens the records database for every insert, query and delete below; each write closes the
     * database right after its statement.
     */
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
    /**
     * Names shown in the history list, in row order. onItemClick and delete(int) index into it by
     * row position, so it must be the list the current adapter was built from.
     */
    List<String> history;
    /**
     * Row counter that queryData uses to stop after six rows; it has nothing to do with the
     * position parameters of onItemClick and delete.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_clearhistory = findViewById(R.id.tv_clearhistory);
        tv_clearhistory.setOnClickListener(this);
        lv_search_content = findViewById(R.id.lv_search_content);
        et_search_content = findViewById(R.id.et_search_content);
        iv_base_back = findViewById(R.id.iv_base_back);
        tv_base_righttext = findViewById(R.id.tv_base_righttext);
        tv_base_righttext.setText("取消");
        iv_base_back.setVisibility(View.GONE);
        tab_fans_follow = findViewById(R.id.tab_fans_follow);
        vp_fans_follow = findViewById(R.id.vp_fans_follow);
        str.add("长文");
        str.add("动态");
        str.add("用户");
        fragments.add(new SearchLongTextFragment());
        fragments.add(new SearchDynamicFragment());
        fragments.add(new SearchUserFragment());
        adapter = new BaseTabAdapter(getSupportFragmentManager());
        adapter.getData(fragments, str);
        vp_fans_follow.setAdapter(adapter);
        tab_fans_follow.setTabGravity(TabLayout.GRAVITY_FILL);
        // A limit of 3 keeps the neighbouring pages alive, so all three result fragments stay
        // created while switching tabs.
        vp_fans_follow.setOffscreenPageLimit(3);
        tab_fans_follow.setupWithViewPager(vp_fans_follow);
        tv_base_righttext.setOnClickListener(this);
        et_search_content.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only a fully empty box switches back to the history. Typing new text does not
                // hide the history; that happens only when a search runs.
                if (s.length() == 0) {
                    lv_search_content.setVisibility(View.VISIBLE);
                    vp_fans_follow.setVisibility(View.GONE);
                    tab_fans_follow.setVisibility(View.GONE);
                    tv_clearhistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lv_search_content.setOnItemClickListener(this);

        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only text counts as empty. The event carries the untrimmed text,
                    // while the history check and insert use the trimmed text, so " a " is stored
                    // as "a".
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        EventBus.getDefault().post(new EventSearch(et_search_content.getText().toString()));
                        // Checking first keeps each name in the table once. A name that is already
                        // stored is not moved to the top of the list.
                        boolean hasData = hasData(et_search_content.getText().toString().trim());
                        if (!hasData) {
                            insertData(et_search_content.getText().toString().trim());
                            queryData("");
                        }
                        tv_clearhistory.setVisibility(View.GONE);
                        lv_search_content.setVisibility(View.GONE);
                        tab_fans_follow.setVisibility(View.VISIBLE);
                        vp_fans_follow.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.error("搜索内容不能为空");
                    }
                    // Returning true consumes the search action even when the box is empty, so the
                    // default editor handling does not run.
                    return true;
                }
                return false;
            }
        });
        queryData("");
    }

    /**
     * 插入数据库
     * @param tempName
     */
    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }

    /**
     * 查询历史数据
     * @param tempName
     */
    private void queryData(String tempName) {
        // The pattern is %name%, so an empty argument matches every row, and ordering by id
        // descending puts the latest insert first. For 8 rows with ids 1 to 8, the list gets ids 8
        // down to 3.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name like ? order by id desc ",
                new String[]{"%" + tempName + "%"});
        history = new ArrayList<>();
        position = 0;
        while (cursor.moveToNext()) {
            position++;
            history.add(cursor.getString(cursor.getColumnIndex("name")));
            // The counter is raised before this check, so the loop stops right after the sixth row
            // has been added.
            if (position == 6) {
                break;
            }

        }
        cursor.close();
        if (history.size() == 0){
            tv_clearhistory.setVisibility(View.GONE);
        }else {
            tv_clearhistory.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every query, and the delete callback is attached again so row
        // deletes still reach this activity.
        historyAapter = new HistoryAapter(this, history);
        historyAapter.getCallBack(this);
        lv_search_content.setAdapter(historyAapter);
        historyAapter.notifyDataSetChanged();
    }

    /**
     * 数据库中查询数据
     * @param tempName
     * @return
     */
    private boolean hasData(String tempName) {
        //判断是否有下一个
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        // The name must match exactly; moveToNext is true only when at least one row matched.
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    /**
     * 清空数据库
     */
    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()) {
            case R.id.tv_base_righttext:
                et_search_content.setText("");
                finish();
                break;
            case R.id.tv_clearhistory:
                // Clears the whole table, then queryData empties the list and hides the clear
                // button.
                deleteData();
                queryData("");
                break;
        }
    }

    InputMethodManager imm;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("点击", "onItemClick: " + position );
        // The tapped entry fills the box first, so the search below sends it. Setting non-empty
        // text does not bring back the history list, because the watcher only reacts to length 0.
        et_search_content.setText(history.get(position));
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        EventBus.getDefault().post(new EventSearch(et_search_content.getText().toString()));
        boolean hasData = hasData(et_search_content.getText().toString().trim());
        if (!hasData) {
            insertData(et_search_content.getText().toString().trim());
            queryData("");
        }
        tv_clearhistory.setVisibility(View.GONE);
        lv_search_content.setVisibility(View.GONE);
        tab_fans_follow.setVisibility(View.VISIBLE);
        vp_fans_follow.setVisibility(View.VISIBLE);
    }

    /**
     * 点击item中的删除
     * @param position
     */
    @Override
    public void delete(int position) {
        // Looks up the name at that row and passes it to the String overload, which removes it and
        // rebuilds the list.
        delete(history.get(position));

    }
    /**
     * delete 删除语句
     */
    public void delete(String typename){
        db = helper.getWritableDatabase();
        // Deleting by name rather than by id removes every row with that name.
        db.execSQL("delete from records where name = ?", new Object[]{typename});
        db.close();
        //重新调用一次查询
        queryData("");
    }
}
