/*
 * Shows a paged list of followed users. On view creation it requests page 1 through a follow
 * presenter. Each JSON response is parsed into beans, which are added to one shared list that
 * backs the adapter, and the response also sets the pull-to-refresh state and the LoadSir success
 * or empty screen. The page and hasNoPage fields are shared between the request side and the
 * response handler. Tapping cancel in a row stores its position and sends a follow request through
 * a second presenter; the follow callback then removes that row.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.FansFollowAdapter;
import com.valtetor.loveart.bean.FansFollowBean;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IFollowPresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.ILongTextArticlePresenter;
import com.valtetor.loveart.ui.presenter.Presenter.FollowPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.LongTextArticlePresenter;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IFollowsView;
import com.valtetor.loveart.view.ILongTextArticleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowsFragment extends Fragment implements IFollowsView, FansFollowAdapter.CallBack,ILongTextArticleView{
private PullToRefreshLayout plt_hehot;
private ListView lv_fansfollow;
/**
 * The page being requested. A value of 1 makes the next response replace the list; higher values
 * append to it.
 */
private int page=1;
/**
 * The has_next_page value from the last successful response. A value of 0 turns load-more off; the
 * starting value of -1 leaves it allowed.
 */
private int hasNoPage=-1;
 private IFollowPresenter presenter;
  private FansFollowAdapter adapter;
  /**
   * The adapter holds this same list, so it is cleared and refilled in place rather than replaced.
   */
  private List<FansFollowBean.DataBean.ResultListBean> resultListBeans=new ArrayList<>();
 private LoadService loadService;
    /**
     * Set by cancle and read later in follow when the response arrives, so it must still point at
     * the same row.
     */
    private int position;
    private ILongTextArticlePresenter presenters;
    @Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fans_fragment,null);
        initView(view);
        /**
         * 注册插件
         * view为指定视图，然后插件将在这个视图上显示
         */
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        // Returning the LoadSir wrapper instead of the inflated view lets showCallback swap
        // between the list and the empty screen.
        return loadService.getLoadLayout();
        }

public void initView(View view) {
        plt_hehot = (PullToRefreshLayout) view.findViewById(R.id.ptl_hehot);
        lv_fansfollow = (ListView) plt_hehot.findViewById(R.id.lv_hehot);

        presenter = new FollowPresenter(this);
        presenter.getData(page+"","2");
        // Both gestures stay off until setAdapter turns them on after the first response.
        plt_hehot.setPullDownEnable(false);
        plt_hehot.setPullUpEnable(false);
        plt_hehot.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
@SuppressLint("HandlerLeak")
@Override
public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        Handler handler=new Handler(){
@Override
public void handleMessage(Message msg) {
        // Resetting page first makes getData treat the coming response as page 1, so it finishes
        // the refresh and replaces the list.
        page=1;
        resultListBeans.clear();
        adapter.notifyDataSetChanged();
        presenter.getData(page+"","2");

        }
        };
        handler.sendEmptyMessageDelayed(0,1000);
        }

@SuppressLint("HandlerLeak")
@Override
public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        Handler handler=new Handler(){
@Override
public void handleMessage(Message msg) {;
        // The next page is fetched only when the last response did not report has_next_page as 0;
        // otherwise load-more is closed at once with state 1.
        if(hasNoPage!=0){
        page++;
        presenter.getData(page+"","2");
        }else{
        plt_hehot.loadmoreFinish(1);
        }
        }
        };
        handler.sendEmptyMessageDelayed(0,1000);
        }
        });
        }

    @Override
    public void getData(String response) {
        try {
        JSONObject jsonObject=new JSONObject(response);
        String code=jsonObject.getString("code");
        if("200".equals(code)){
        Log.i("关注", "getData: "+response.toString());
        // Read before the Gson parse so that setAdapter below sees the new value.
        hasNoPage=jsonObject.getJSONObject("data").getInt("has_next_page");
        Gson gson=new Gson();
        FansFollowBean fansBean1=gson.fromJson(response,FansFollowBean.class);
        List<FansFollowBean.DataBean.ResultListBean > resultS=fansBean1.getData().getResultList();
        // Only an empty page 1 counts as the empty state. For example, if page 3 returns zero
        // rows, load-more still finishes with 0 and the list stays shown.
        if(resultS.size()!=0||page!=1){
        if(page==1){
        plt_hehot.refreshFinish(0);
        }else{
        plt_hehot.loadmoreFinish(0);
        }
        loadService.showCallback(SuccessCallback.class);
        }else{
        plt_hehot.refreshFinish(0);
        loadService.showCallback(EmptyCallback.class);
        }
        // Also runs for an empty page 1, which clears any rows that were shown before.
        setAdapter(resultS);
        }else if(page==1){
        plt_hehot.refreshFinish(1);
        }else{
        page--;
        plt_hehot.loadmoreFinish(1);
        }
        } catch (JSONException e) {
        e.printStackTrace();
        }
        }
@Override
public void success(String response) {

        }

@Override
public void fail() {

        }

    @Override
    public void articleList(String response) {

    }

    @Override
        public void commentList(String response) {

        }

    @Override
    public void longtextlike(String response) {

    }

    @Override
public void follow(String response) {
        try {
        JSONObject jsonObject=new JSONObject(response);
        String code =jsonObject.getString("code");
        if("200".equals(code)){
        // Removes the row whose position cancle stored before it sent the request.
        resultListBeans.remove(position);
        adapter.notifyDataSetChanged();
        // Reloading page 1 when the last row is removed lets getData switch to the empty screen.
        if(resultListBeans.size()==0){
       page=1;
       presenter.getData("1","2");
        }
        }
        } catch (JSONException e) {
        e.printStackTrace();
        }
        }

    @Override
    public void commentLike(String response) {

    }

    @Override
    public void addApproval(String response) {

    }

    @Override
    public void commetn(String response) {

    }

    @Override
public void collection(String response) {
        try {
        JSONObject jsonObject=new JSONObject(response);
        String code =jsonObject.getString("code");
        if("200".equals(code)){
        ToastUtils.success("收藏成功!");
        }
        } catch (JSONException e) {
        e.printStackTrace();
        }
        }
@Override
public void jubao(String response) {
        try {
        JSONObject jsonObject=new JSONObject(response);
        String  code=jsonObject.getString("code");
        if("200".equals(code)){
        ToastUtils.success("举报成功");
        }
        } catch (JSONException e) {
        e.printStackTrace();
        }
        }

/**
 * Page 1 replaces the contents, while later pages append. Pull-up follows hasNoPage, and pull-down
 * is turned on after any data arrives. The adapter is built on the first call only; later calls
 * just notify it.
 */
public void setAdapter(List<FansFollowBean.DataBean.ResultListBean> resultS){
        if(page==1){
        resultListBeans.clear();
        resultListBeans.addAll(resultS);
        }else{
        resultListBeans.addAll(resultS);
        }
        if(hasNoPage!=0){
        plt_hehot.setPullUpEnable(true);
        }else{
        plt_hehot.setPullUpEnable(false);
        }
        plt_hehot.setPullDownEnable(true);
        if(adapter==null){
        adapter=new FansFollowAdapter(getActivity(),resultListBeans);
        adapter.getCallBack(this);
        lv_fansfollow.setAdapter(adapter);

        }else{
        adapter.notifyDataSetChanged();
        }
        }

@Override
public void cancle(int  position) {
        this.position=position;
        // The response to this request comes back through follow() above, which uses the stored
        // position.
        presenters=new LongTextArticlePresenter(this);
        presenters.follow(""+resultListBeans.get(position).getSid());
        }
        }
