/*
 * Shows or hides both indicators through their top padding: minus their measured height hides
 * them, and zero shows them in full. While the user pulls, the header's padding follows half the
 * finger's travel. A pull sets refreshing, reaching the end sets loading, and either flag blocks
 * both gestures. The caller must call onRefreshComplete after onRefresh or onLoadMore, or no later
 * pull or load fires.
 */
package com.valtetor.loveart.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a load-more footer that shows when the list is
 * scrolled to its end. Both indicators stay until {@link #onRefreshComplete()}.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    private TextView header;
    private TextView footer;
    private int headerHeight;
    private int footerHeight;
    /**
     * -1 means no pull start has been recorded. It is reset on every up or cancel.
     */
    private float startY = -1;
    private boolean pulling;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        header = indicator("下拉刷新");
        // The height is known here because indicator already measured the view. Hiding by negative
        // padding needs it before any layout pass.
        headerHeight = header.getMeasuredHeight();
        header.setPadding(0, -headerHeight, 0, 0);
        // Added as non-selectable, so the header and footer never act as list items.
        addHeaderView(header, null, false);
        footer = indicator("正在加载...");
        footerHeight = footer.getMeasuredHeight();
        footer.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private TextView indicator(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        // measure(0, 0) measures UNSPECIFIED, giving the text's natural height plus its 15dp
        // padding on each side.
        view.measure(0, 0);
        return view;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press away from the top records no start, so a drag only counts from a point
                // where the first row was showing.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || loading || getFirstVisiblePosition() != 0) {
                    break;
                }
                // Covers a drag that scrolls the list up to its first row mid-gesture: counting
                // starts from the first move seen there.
                if (startY < 0) {
                    startY = ev.getY();
                }
                // Half the travel, shifted by the hidden height and never above the hidden
                // position. For example, with a 90px header and a finger 240px down, 240 / 2 - 90
                // = 30, so the header is fully out plus 30px and the hint changes to release.
                int top = Math.max((int) (ev.getY() - startY) / 2 - headerHeight, -headerHeight);
                // Once pulling, every later move is consumed, even one back up to the hidden
                // position, so the list does not scroll while the header shrinks.
                if (top > -headerHeight || pulling) {
                    pulling = true;
                    header.setPadding(0, top, 0, 0);
                    header.setText(top > 0 ? "释放立即刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (pulling) {
                    pulling = false;
                    // Refresh only fires when the finger is released with the header past full
                    // view (positive padding) and a listener is set. Otherwise the header snaps
                    // back to hidden.
                    if (header.getPaddingTop() > 0 && refreshListener != null) {
                        refreshing = true;
                        header.setPadding(0, 0, 0, 0);
                        header.setText("正在刷新...");
                        refreshListener.onRefresh();
                    } else {
                        header.setPadding(0, -headerHeight, 0, 0);
                    }
                    // The up event is consumed so the list's own handling does not see the end of
                    // the pull.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this tests that the footer's position is
        // visible once scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && !loading && !refreshing && refreshListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            footer.setPadding(0, 0, 0, 0);
            // Scrolls to the footer so its newly revealed text is in view.
            setSelection(getCount() - 1);
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Hides whichever indicator is showing.
     */
    public void onRefreshComplete() {
        // Clearing both flags lets the next pull and the next load-more fire again.
        refreshing = false;
        loading = false;
        header.setText("下拉刷新");
        header.setPadding(0, -headerHeight, 0, 0);
        footer.setPadding(0, -footerHeight, 0, 0);
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
