// Stands in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library, not served by a registry):
// a vertical layout holding a header label, the refreshable view and a footer label. Dragging the view down past
// its top (or up past its end) and letting go starts a refresh in the allowed mode and calls the listener;
// onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The label of one end (header or footer); a proxy for both ends sets both. */
    class LoadingLayout implements ILoadingLayout {
        final TextView label;
        CharSequence pullLabel = "Pull to refresh", refreshingLabel = "Loading...", releaseLabel = "Release to refresh";

        LoadingLayout(Context context) {
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setVisibility(View.GONE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
            if (refreshing && label.getVisibility() == View.VISIBLE) {
                label.setText(refreshingLabel);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }
    }

    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    private OnRefreshListener2 onRefreshListener2;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Each end here is only a plain text label, with no arrow, progress image or last-updated
        // line as in the library, and it appears in place rather than sliding in with the finger.
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header.label, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer.label, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Children given in a layout go into the refreshable view, as in the library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first row at its top, so that a pull down starts a refresh. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last row at its bottom, so that a pull up starts a refresh. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence s) {
                if (includeStart) header.setPullLabel(s);
                if (includeEnd) footer.setPullLabel(s);
            }

            @Override
            public void setRefreshingLabel(CharSequence s) {
                if (includeStart) header.setRefreshingLabel(s);
                if (includeEnd) footer.setRefreshingLabel(s);
            }

            @Override
            public void setReleaseLabel(CharSequence s) {
                if (includeStart) header.setReleaseLabel(s);
                if (includeEnd) footer.setReleaseLabel(s);
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<? super T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<? super T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start (or the end where only that is allowed), as a pull would. */
    public final void setRefreshing() {
        startRefresh(mode.permitsPullFromStart() || !mode.permitsPullFromEnd() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
    }

    /**
     * Labels are hidden at once here; the library scrolls the header or footer back out of sight.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        header.label.setVisibility(View.GONE);
        footer.label.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
    private void startRefresh(Mode from) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        currentMode = from;
        LoadingLayout end = from == Mode.PULL_FROM_END ? footer : header;
        end.label.setText(end.refreshingLabel);
        end.label.setVisibility(View.VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if ((dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart())
                        || (-dy > touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        float dy = event.getY() - downY;
        LoadingLayout end = dy > 0 ? header : footer;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The raw finger distance is compared with one eighth of this view's height: with
                // a height of 800 px the release label shows once the finger has moved more than
                // 100 px. The library instead damps the pull by a friction factor of 2 and
                // compares it with the size of the header or footer.
                boolean far = Math.abs(dy) > getHeight() / 8f;
                end.label.setText(far ? end.releaseLabel : end.pullLabel);
                end.label.setVisibility(View.VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                end.label.setVisibility(View.GONE);
                if (Math.abs(dy) > getHeight() / 8f) {
                    startRefresh(dy > 0 ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                end.label.setVisibility(View.GONE);
                return true;
            default:
                return true;
        }
    }
}
