/*
 * Shows a bottom-anchored, full-width sheet with two horizontal rows and a cancel button, and
 * forwards the picked action to a CallBack. show() inflates the layout and calls setViews, which
 * fills one list with five share targets and a second list with three other actions. Each row gets
 * its own BottomPullAdapter and its own adapter callback. In the share row, the five share methods
 * forward and then close, while collection, reply and jubao forward without closing. In the other
 * row only those three act, and its share methods do nothing. Because the views are built inside
 * show(), every call re-inflates and rebuilds both rows.
 */
package com.valtetor.loveart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.BottomPullAdapter;
import com.valtetor.loveart.bean.ShareBean;
import com.valtetor.loveart.utils.MyItemDecoration1;

import java.util.ArrayList;
import java.util.List;

public class BottomPullDiaLog extends Dialog implements View.OnClickListener {

    private Context context;
    private CallBack callBack;
    private RecyclerView rv_share, rv_other;
    private BottomPullAdapter adapter;
    private TextView item_article_cancle;
    private List<ShareBean> dataBean;

    /**
     * Sets only context.
     */
    public BottomPullDiaLog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * This constructor sets context, which show() reads, and is the only one that sets callBack,
     * which the row callbacks read.
     */
    public BottomPullDiaLog(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.context = context;
    }

    /**
     * Sets neither context nor callBack.
     */
    protected BottomPullDiaLog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        // Color 0 is fully transparent, so the layout's own shape and color show through.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.bottom_pull_dialog, null);
        window.setGravity(Gravity.BOTTOM);//显示在底部
        window.setContentView(view);//窗口中内容
        window.setWindowAnimations(R.style.dialogWindowAnim);//添加动画
        setCanceledOnTouchOutside(true);//点击弹窗之外的地方取消弹窗
        setViews(view);
    }

    public void setViews(View view) {
        // Five share targets in display order; each ShareBean pairs a label with an icon resource.
        dataBean = new ArrayList<>();
        dataBean.add(new ShareBean("微信好友", R.mipmap.weixinfriend));
        dataBean.add(new ShareBean("朋友圈", R.mipmap.friends));
        dataBean.add(new ShareBean("QQ", R.mipmap.qq_share));
        dataBean.add(new ShareBean("QQ空间", R.mipmap.qz_share));
        dataBean.add(new ShareBean("新浪微博", R.mipmap.weibo_share));
        rv_share = view.findViewById(R.id.rv_share);
        rv_other = view.findViewById(R.id.rv_other);
        item_article_cancle = view.findViewById(R.id.item_article_cancle);
        item_article_cancle.setOnClickListener(this);
        // Each RecyclerView gets its own layout manager, because one LayoutManager can be attached
        // to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context) {
        };
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_share.setLayoutManager(linearLayoutManager);
        rv_other.setLayoutManager(linearLayoutManager2);
        // The adapter receives the five-item list and this callback. Which method it calls for a
        // given item is decided inside BottomPullAdapter.
        adapter = new BottomPullAdapter(context, dataBean, new BottomPullAdapter.CallBack() {
            @Override
            public void wxShare() {
                callBack.wxShare();
                dismiss();
            }

            @Override
            public void qqShare() {
                callBack.qqShare();
                dismiss();
            }

            @Override
            public void qzShare() {
                callBack.qzShare();
                dismiss();
            }

            @Override
            public void pyqShare() {
                callBack.pyqShare();
                dismiss();
            }

            @Override
            public void wbShare() {
                callBack.wbShare();
                dismiss();
            }

            // These three forward without dismissing, so the sheet stays open if the adapter calls
            // them from this row.
            @Override
            public void collection() {
                callBack.collection();
            }

            @Override
            public void reply() {
                callBack.reply();
            }

            @Override
            public void jubao() {
                callBack.jubao();
            }
        });
        // The decoration goes onto a RecyclerView freshly inflated by this show() call, so
        // decorations do not stack across repeated shows.
        rv_share.addItemDecoration(new MyItemDecoration1());
        rv_share.setAdapter(adapter);
        // dataBean now points at a new list. The first adapter keeps the five-item list it was
        // given, and the adapter field ends up holding the second adapter.
        dataBean = new ArrayList<>();
        dataBean.add(new ShareBean("收藏", R.mipmap.tab_collections));
        dataBean.add(new ShareBean("复制链接", R.mipmap.reply));
        dataBean.add(new ShareBean("举报", R.mipmap.comments));
        // In this row the five share methods are empty, so only the three actions below do
        // anything.
        adapter = new BottomPullAdapter(context, dataBean, new BottomPullAdapter.CallBack() {
            @Override
            public void wxShare() {

            }

            @Override
            public void qqShare() {

            }

            @Override
            public void qzShare() {

            }

            @Override
            public void pyqShare() {

            }

            @Override
            public void wbShare() {

            }

            // Each item of this row forwards first, then closes.
            @Override
            public void collection() {
                callBack.collection();
                dismiss();
            }

            @Override
            public void reply() {
                callBack.reply();
                dismiss();
            }

            @Override
            public void jubao() {
                callBack.jubao();
                dismiss();
            }
        });
        rv_other.addItemDecoration(new MyItemDecoration1());
        rv_other.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel text is registered with this listener; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.item_article_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller, with one method for each action the two rows can report.
     */
    public interface CallBack {
        public void wxShare();

        public void qqShare();

        public void qzShare();

        public void pyqShare();

        public void wbShare();

        public void collection();

        public void reply();

        public void jubao();
    }
}
