// Stands in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): a real ListView that
// refreshes when pulled.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView view = new ListView(context, attrs);
        view.setId(android.R.id.list);
        // As in the library, the pull header sits in the list as its first row: callers count it (position - 1).
        view.addHeaderView(new FrameLayout(context), null, false);
        return view;
    }
}
