/*
 * Builds one child view per adapter item and lays the children out in a row, shifted left by the
 * scroll offset mScrollX. Every touch goes to a GestureDetector: its scroll callback clamps and
 * applies the offset, and its tap callback finds the child under the finger. Any change in the
 * adapter's data rebuilds every child, and each layout pass places them again from the current
 * offset.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right that scrolls sideways. A tap on an item is reported to both the
 * item-click and the item-selected listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * Pixels scrolled from the start, kept between 0 and the content width minus the view width.
	 */
	private int mScrollX;
	/**
	 * Child index of the selected item; because every adapter item has a child, this equals the
	 * item's adapter position.
	 */
	private int mSelected = INVALID_POSITION;
	private final GestureDetector mGesture;
	/**
	 * Rebuilds the children on any data change but keeps the scroll offset, which only setAdapter
	 * resets.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector go on to report scrolls and taps for
				// this gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				scrollByX((int) dx);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Finds the child whose horizontal span holds the tap's x; its child index is used
				// as the adapter position.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						tapItem(child, i);
						break;
					}
				}
				return true;
			}
		});
	}

	/**
	 * Reports the tap as a click, then stores it as the selection (scrolling it into view), and
	 * then reports it as a selection too.
	 */
	private void tapItem(View child, int position) {
		long id = mAdapter.getItemId(position);
		performItemClick(child, position, id);
		setSelection(position);
		if (getOnItemSelectedListener() != null) {
			getOnItemSelectedListener().onItemSelected(this, child, position, id);
		}
	}

	/** The list takes every touch itself: a drag scrolls it, a tap picks the row under it. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		mGesture.onTouchEvent(event);
		return true;
	}

	private void scrollByX(int dx) {
		// The last child's right edge is in scrolled coordinates, so adding mScrollX back gives
		// the full row width; a right edge of 900 with mScrollX 100 means 1000.
		int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + mScrollX;
		// With a width of 400 the offset is capped at 600; a row narrower than the view can't
		// scroll at all.
		mScrollX = Math.max(0, Math.min(mScrollX + dx, Math.max(0, content - getWidth())));
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mScrollX = 0;
		fillViews();
	}

	private void fillViews() {
		// Every child is made anew with no recycled view, so each data change calls getView once
		// per item.
		removeAllViewsInLayout();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, lp, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		// Children may be at most as tall as the list, unless the list itself has no height limit.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
				MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// An exact height is used as given; otherwise the list wraps its tallest child.
		int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : height;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Starting at minus the offset slides the whole row left by mScrollX.
		int left = -mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public View getSelectedView() {
		return mSelected >= 0 && mSelected < getChildCount() ? getChildAt(mSelected) : null;
	}

	@Override
	public void setSelection(int position) {
		mSelected = position;
		View child = getSelectedView();
		// Only a child sticking out past either edge is scrolled, by its left edge, so it lines up
		// with the list's left side as far as the clamp allows.
		if (child != null && getWidth() > 0 && (child.getLeft() < 0 || child.getRight() > getWidth())) {
			scrollByX(child.getLeft());
		}
	}
}
