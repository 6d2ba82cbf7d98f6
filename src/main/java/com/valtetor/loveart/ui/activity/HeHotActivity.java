/*
 * Shows one author's long-text posts in a paged list, using the "author_id" extra from the
 * launching intent. The presenter delivers JSON responses to success, zambia and delete. success
 * parses a page and builds an image-URL list and an Article for each item, keyed by a running
 * counter. It then passes the page to setAdapter, which replaces or appends the items and
 * refreshes the LongTextAdapter. Pulling down resets all state and asks for page 1 again, and
 * pulling up asks for the next page. Like and delete taps from the adapter store the item index in
 * a field, which the later response handler reads.
 */
package com.valtetor.loveart.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.LongTextAdapter;
import com.valtetor.loveart.bean.Article;
import com.valtetor.loveart.bean.LongTextBean;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IUserLongTextPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.UserLongTextPresenter;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IUserLongTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class HeHotActivity extends BaseActivity implements IUserLongTextView, LongTextAdapter.CallBack,
        PullToRefreshLayout.OnPullListener
{

    private PullToRefreshLayout ptl_hehot;
    private ListView lv_hehot;
    private LongTextAdapter longTextAdapter;
    /**
     * Current page number, starting at 1. success and setAdapter test page == 1 to choose between
     * replacing and appending.
     */
    private int page =1;
    private IUserLongTextPresenter presenter;
    private String author_id;
    /**
     * Image URLs per item, keyed by the positions counter and shared with the adapter. Items that
     * are not tplId 2 get an empty list.
     */
    private Map<Integer, List<String>> hashMap = new HashMap<>();
    /**
     * Article per item, keyed like hashMap. Only tplId 3 items get filled fields, and every other
     * item gets a blank Article.
     */
    private Map<Integer,Article> map= new HashMap<>();
    /**
     * Next key for both maps. It carries on across pages, so a second page of 3 items after a
     * first page of 3 uses keys 3, 4 and 5, and onRefresh sets it back to 0.
     */
    private int positions;
    /**
     * The list the adapter shows. The adapter holds this same instance, so setAdapter changes its
     * contents and never reassigns the field.
     */
    private List<LongTextBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * has_next_page from the latest 200 response, and -1 before any response arrives. Only 0 stops
     * loading more.
     */
    private int hasNoPage = -1;
    /**
     * Index of the item last tapped for like or delete, which zambia and delete(String) read when
     * their response comes back.
     */
    private int position = -1;
    private ImageView iv_base_back;
    private TextView tv_base_title;

    @Override
    public int getLayoutId()
    {
          return R.layout.activity_he_hot;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {

    }

    @Override
    public void initView()
    {
        ptl_hehot = (PullToRefreshLayout)findViewById(R.id.ptl_hehot);
        // Both pull directions stay off until setAdapter receives a non-empty page.
        ptl_hehot.setPullDownEnable(false);
        ptl_hehot.setPullUpEnable(false);
        lv_hehot = (ListView)ptl_hehot.findViewById(R.id.lv_hehot);

        iv_base_back = (ImageView)findViewById(R.id.iv_base_back);
        tv_base_title = (TextView)findViewById(R.id.tv_base_title);
        // The activity is its own click listener, and onClick below handles the back icon.
        iv_base_back.setOnClickListener(this);
        tv_base_title.setText("热门");
        /**获取传递过来的ID*/
        author_id = getIntent().getStringExtra("author_id");
        presenter = new UserLongTextPresenter(this);
        // The first page is requested at once, and the result arrives in success.
        presenter.getData(""+page, author_id, "1");
        ptl_hehot.setOnPullListener(this);
    }

    @Override
    public void onClick(@NotNull View view)
    {
        switch(view.getId())
        {
            case R.id.iv_base_back:
                finish();
                break;
        }
    }

    @Override
    public void success(String response)
    {
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(response);
            // The code field is read as a string and compared with "200".
            String code = jsonObject.getString("code");
            if("200".equals(code))
            {
                // On the 200 path both finish calls get 0, and on the other path they get 1.
                if(page == 1)
                {
                    ptl_hehot.refreshFinish(0);
                }
                else
                {
                    ptl_hehot.loadmoreFinish(0);
                }
                Gson gson = new Gson();
                // The response is parsed by Gson once for the author and once more for the items.
                // The local list hides the field of the same name until setAdapter merges them.
                LongTextBean.DataBean.AuthorBean authorBean = gson.fromJson(response, LongTextBean.class).getData()
                        .getAuthor();
                List<LongTextBean.DataBean.ResultListBean> resultListBeans = gson.fromJson(response, LongTextBean.class).getData().getResultList();
                // has_next_page is read from the raw JSON rather than the bean.
                hasNoPage = jsonObject.getJSONObject("data").getInt("has_next_page");
                //将jsonObject里面的值取出来,存入list中是对应这个bean中不好获取才这么做
                for(int i = 0; i <resultListBeans.size() ; i++)
                {
                    List<String> imgUrl = new ArrayList<>();
                    Article article = new Article();
                    // For tplId 2, the image URLs are copied from attach.imgList in the raw JSON,
                    // at the same index i as the bean.
                    if(2 == resultListBeans.get(i).getTplId())
                    {
                        for(int j = 0 ; j<jsonObject.getJSONObject("data").getJSONArray("resultList").
                                getJSONObject(i).getJSONObject("attach").getJSONArray("imgList").length() ; j++)
                        {
                            imgUrl.add((String) jsonObject.getJSONObject("data").getJSONArray("resultList").
                                    getJSONObject(i).getJSONObject("attach").getJSONArray("imgList").get(j));
                        }
                    }
                    else if(3 == resultListBeans.get(i).getTplId())
                    {
                        // For tplId 3, the cover image is the author's avatar, and the other
                        // fields come from attach.article.
                        article.setCoverImg(jsonObject.getJSONObject("data").getJSONObject("author").getString("avatarUrl"));
                        article.setIntro(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("intro"));
                        article.setIsPublic(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("isPublic"));
                        article.setSid(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getInt("sid"));
                        article.setTags(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("tags"));
                        article.setTitle(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("title"));
                    }
                    // Every item gets an entry in both maps, even an empty one, so the adapter
                    // finds something at each key.
                    hashMap.put(positions,imgUrl);
                    map.put(positions, article);
                    positions++;
                }
                setAdapter(resultListBeans,authorBean);
            }
            else
            {
                if(page == 1)
                {
                    ptl_hehot.refreshFinish(1);
                }
                else
                {
                    // On a failed later page, page goes back down, so the next pull-up asks for
                    // the same page again. For example, a failure on page 3 leaves page at 2, and
                    // the next load asks for 3.
                    page--;
                    ptl_hehot.loadmoreFinish(1);
                }
            }

        } catch (JSONException e)
        {
            // Parse errors are only printed.
            e.printStackTrace();
        }
    }

    /**
     * 请求失败回调
     */
    @Override
    public void fail() {


    }

    /**
     * 创建适配器
     */
    public void setAdapter(List<LongTextBean.DataBean.ResultListBean> resultListBeans,
                           LongTextBean.DataBean.AuthorBean authorBean) {

        // Page 1 replaces the shown items, and any later page appends to them.
        if (page == 1) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }

        // Pulling is enabled only once at least one item exists. This code never turns pull-up off
        // again, so onLoadMore checks hasNoPage itself.
        if (this.resultListBeans.size() > 0) {
            /**设置可以上下拉*/
            ptl_hehot.setPullDownEnable(true);
            /**有下一页时才开启上拉加载*/
            if (hasNoPage != 0) {
                ptl_hehot.setPullUpEnable(true);
            }
        }

        // The adapter is created once, with the shared list and both maps. Later pages only call
        // notifyDataSetChanged.
        if (longTextAdapter == null) {
            longTextAdapter = new LongTextAdapter(HeHotActivity.this, this.resultListBeans, hashMap, map, false);
            // Registers this activity as the adapter's CallBack, so taps reach like() and
            // delete(int, String).
            longTextAdapter.getCallBack(HeHotActivity.this);
            lv_hehot.setAdapter(longTextAdapter);
        } else {
            longTextAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点赞回调
     */
    @Override
    public void zambia(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.getJSONObject("data");
            // Only the actions "add" and "cancel" change anything, and any other value is ignored.
            String action = data.getString("action");
            if ("add".equals(action)) {
                ToastUtils.success("点赞成功!");
                // The item is updated locally at the stored index instead of being fetched again.
                // For example, a likeds of 4 becomes 5 on "add".
                resultListBeans.get(position).setIsLike(1);
                resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() + 1);
                longTextAdapter.notifyDataSetChanged();
            } else if ("cancel".equals(action)) {
                ToastUtils.error("取消点赞!");
                resultListBeans.get(position).setIsLike(0);
                resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() - 1);
                longTextAdapter.notifyDataSetChanged();
            }
        }

        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 删除回调
     */
    @Override
    public void delete(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("删除成功!");
                // The int position is boxed into an Integer key for the two maps. On the List, the
                // same int removes by index.
                hashMap.remove(position);
                map.remove(position);
                resultListBeans.remove(position);
                longTextAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送文字回调
     */
    @Override
    public void sendSuccess(String response) {

    }

    /**
     * 删除回调
     */
    @Override
    public void deleteLongtext(String response) {

    }

    @Override
    public void like(int position, String sid) {
        // The index is stored before the request, because zambia reads it only when the response
        // arrives.
        this.position = position;
        presenter.zambia(sid, "1");
    }

    @Override
    public void delete(final int position, final String sid) {

        // Asks for confirmation first, and the cancel button only closes the dialog.
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("操作提示");
        alert.setMessage("您确定要删除此动态么？");
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The index is stored only on confirm, so cancelling leaves the earlier
                        // value in place.
                        HeHotActivity.this.position = position;
                        presenter.delete(sid);
                    }
                });
        alert.show();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // The Handler is created on the UI thread, so handleMessage runs there after the 1-second
        // delay.
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                page = 1;
                positions = 0;
                hashMap.clear();
                resultListBeans.clear();
                map.clear();
                // Pull-down is enabled only in setAdapter after the adapter exists, so the adapter
                // is not null here. The list empties before page 1 is requested.
                longTextAdapter.notifyDataSetChanged();
                presenter.getData("" + page, author_id, "1");
            }
        };
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 上拉加载更多
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout)
    {
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                    // hasNoPage is checked when the delayed message runs. page is raised before
                    // the request, and success lowers it again if the response code is not 200.
                    if (hasNoPage != 0) {
                        page++;
                        presenter.getData("" + page, author_id, "1");
                    } else {
                        // 刷新失败
                        ptl_hehot.loadmoreFinish(1);
                    }

            }
        };
        handler.sendEmptyMessageDelayed(0, 1000);
    }
}
