/*
 * Lays out a text header above the first child and a footer below it, all shifted by pullDistance,
 * and turns vertical drags that the child cannot scroll into that shift. A drag is detected
 * through startDrag, from either onInterceptTouchEvent or onTouchEvent, and grows pullDistance at
 * half the finger's travel. On release the shift either parks at the header or footer height and
 * the listener is called, or it animates back to 0. state goes from IDLE to DRAGGING, then to
 * REFRESHING, LOADING or IDLE. REFRESHING and LOADING return to IDLE only after refreshFinish or
 * loadmoreFinish plus a 500 ms pause.
 */
package com.valtetor.loveart.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps one scrollable child (its first child in the layout). Pulling down while the child is at
 * its top shows a refresh header, pulling up while it is at its end shows a load-more footer;
 * past the indicator's height a release calls the listener, and the indicator stays until
 * {@link #refreshFinish(int)} / {@link #loadmoreFinish(int)} (0 = done, 1 = failed or no data).
 */
public class PullToRefreshLayout extends ViewGroup {
    /**
     * Only IDLE lets a new drag start, so no drag begins while a refresh or load is shown.
     */
    private static final int IDLE = 0, DRAGGING = 1, REFRESHING = 2, LOADING = 3;
    private int state = IDLE;
    private TextView header;
    private TextView footer;
    private View content;
    /**
     * Offset of the child in pixels: positive reveals the header, negative the footer; onLayout
     * reads it on each requestLayout.
     */
    private float pullDistance;
    private float downY;
    private float lastY;
    /**
     * Direction fixed when the drag starts; it is used to clamp pullDistance so that one drag
     * never crosses from header to footer.
     */
    private boolean pullingDown;
    /**
     * Finger travel in pixels below which a move is not yet a drag, taken from the platform so
     * taps and small jitters still reach the child.
     */
    private final int touchSlop;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private OnPullListener onPullListener;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child must be declared in the layout; header and footer are added after it, so
        // getChildAt(0) stays the content.
        content = getChildAt(0);
        header = indicator("下拉刷新");
        footer = indicator("上拉加载更多");
        addView(header);
        addView(footer);
    }

    private TextView indicator(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 15 dp above and below the text, converted to pixels with the screen density; this
        // padding largely sets the indicators' height and so how far a pull must reach.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public void setPullDownEnable(boolean pullDownEnable) {
        this.pullDownEnable = pullDownEnable;
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The layout takes its size from the child's measurement, bounded by the parent's spec;
        // header and footer are measured too but add nothing, since they sit outside the bounds
        // until pulled.
        setMeasuredDimension(resolveSize(content == null ? 0 : content.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(content == null ? 0 : content.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content == null) {
            return;
        }
        int offset = (int) pullDistance;
        int width = r - l;
        int contentBottom = offset + content.getMeasuredHeight();
        // At a shift of 0 the header lies just above the top and the footer just below the bottom;
        // a shift of 40 moves all three down by 40 pixels.
        header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        content.layout(0, offset, content.getMeasuredWidth(), contentBottom);
        footer.layout(0, contentBottom, width, contentBottom + footer.getMeasuredHeight());
    }

    /** Starts a drag when the finger moved past the touch slop in a direction the child cannot scroll. */
    private boolean startDrag(float y) {
        float dy = y - downY;
        // canScrollVertically(-1) false means the child is at its top, and (1) false means it is
        // at its end; dy is measured from the down point, so the finger must first pass touchSlop.
        if (state == IDLE && content != null && ((pullDownEnable && dy > touchSlop && !content.canScrollVertically(-1))
                || (pullUpEnable && dy < -touchSlop && !content.canScrollVertically(1)))) {
            state = DRAGGING;
            pullingDown = dy > 0;
            // The drag is counted from here, not from the down point, so the slop distance itself
            // does not move the child.
            lastY = y;
        }
        return state == DRAGGING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // The down event is left to the child so its taps and scrolling still work; only a
            // later qualifying move takes over the gesture.
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming the down event keeps the following moves coming here when no child took
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves that are not part of a drag are consumed without changing anything.
                if (state != DRAGGING && !startDrag(ev.getY())) {
                    return true;
                }
                // Half the finger's travel, so the pull feels resisted; the drag keeps the direction
                // it started in.
                float distance = pullDistance + (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // Example: while pulling down with a shift of 10, a finger moving up 40 pixels
                // gives 10 - 20 = -10, clamped to 0, so the footer never appears in this drag.
                pullDistance = pullingDown ? Math.max(distance, 0) : Math.min(distance, 0);
                // Indicator heights come from the last layout; reaching them switches each label
                // to its release hint.
                header.setText(pullDistance >= header.getHeight() ? "释放立即刷新" : "下拉刷新");
                footer.setText(-pullDistance >= footer.getHeight() ? "释放立即加载" : "上拉加载更多");
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state != DRAGGING) {
                    return true;
                }
                // Refresh is checked first; without a listener neither action starts and the child
                // simply animates back to 0.
                if (pullDistance >= header.getHeight() && onPullListener != null) {
                    state = REFRESHING;
                    header.setText("正在刷新...");
                    // The child stays shifted by exactly the header's height, so the indicator
                    // remains visible until refreshFinish.
                    moveTo(header.getHeight());
                    onPullListener.onRefresh(this);
                } else if (-pullDistance >= footer.getHeight() && onPullListener != null) {
                    state = LOADING;
                    footer.setText("正在加载...");
                    moveTo(-footer.getHeight());
                    onPullListener.onLoadMore(this);
                } else {
                    state = IDLE;
                    moveTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Animates the offset of the child to the given distance. */
    private void moveTo(float target) {
        // Each 200 ms animation starts from the current shift, and every frame writes pullDistance
        // and lays the children out again.
        ValueAnimator animator = ValueAnimator.ofFloat(pullDistance, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pullDistance = (float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    /** Shows the result briefly, then hides the header; does nothing when no refresh is running. */
    public void refreshFinish(int refreshResult) {
        if (state == REFRESHING) {
            header.setText(refreshResult == 0 ? "刷新成功" : "没有数据");
            finish();
        }
    }

    /** Shows the result briefly, then hides the footer; does nothing when no load is running. */
    public void loadmoreFinish(int refreshResult) {
        if (state == LOADING) {
            footer.setText(refreshResult == 0 ? "加载成功" : "没有更多数据了");
            finish();
        }
    }

    private void finish() {
        // After 500 ms, long enough to read the result text, state returns to IDLE and the shift
        // animates back to 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = IDLE;
                moveTo(0);
            }
        }, 500);
    }

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
