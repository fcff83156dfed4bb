/*
 * Vertical scrolling container that places the adapter's item views in two columns, under a header
 * TextView. Other added children stack below the columns, and an optional footer comes last.
 * populate rebuilds all item views, and GridDataObserver calls it on every data change; onMeasure
 * and onLayout both run arrange, which computes positions and contentHeight. Drags and flings
 * scroll by scrollTo within 0..maxScroll. Scrolling down to the bottom calls reachedEnd, which
 * shows the footer and notifies the OnLoadmoreListener, once until finishLoading is called.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Adapter items in two columns, each placed in the shorter one, with a header text and a loading footer. */
public class StaggeredGridView extends ViewGroup {

	public interface OnLoadmoreListener {
		void onLoadmore();
	}

	private static final int COLUMNS = 2;

	/**
	 * Applied to the header on every onMeasure, so a change shows on the next layout pass.
	 */
	public int headerGravity = Gravity.CENTER;
	private final TextView headerView;
	private View footerView;
	private final ArrayList<View> itemViews = new ArrayList<View>();
	private ListAdapter adapter;
	private final DataSetObserver observer = new GridDataObserver(this);
	private OnLoadmoreListener loadmoreListener;
	/**
	 * Starts true, so no load-more fires and a footer added early stays visible until
	 * finishLoading is first called.
	 */
	private boolean loading = true;
	/**
	 * Set when reachedEnd reveals the footer, so the next onLayout scrolls to the bottom to bring
	 * it into view.
	 */
	private boolean showFooter;

	private final ScrollerCompat scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop, minFlingVelocity, maxFlingVelocity, itemMargin;
	private float lastY;
	private boolean dragging;
	private int contentHeight;

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
		float density = getResources().getDisplayMetrics().density;
		itemMargin = Math.round(4 * density);
		scroller = ScrollerCompat.create(context);
		headerView = new TextView(context);
		int padding = Math.round(8 * density);
		headerView.setPadding(padding, padding, padding, padding);
		headerView.setVisibility(GONE);
		addView(headerView);
	}

	/**
	 * Moves the observer from the old adapter to the new one, so only the current adapter triggers
	 * populate; a null adapter empties the grid.
	 */
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		populate();
	}

	/** Builds every item view again from the adapter. */
	void populate() {
		for (View item : itemViews) {
			removeView(item);
		}
		itemViews.clear();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// convertView is null, so every item view is created anew.
				View item = adapter.getView(i, null, this);
				itemViews.add(item);
				addView(item);
			}
		}
		requestLayout();
	}

	public void setHeaderText(String text) {
		headerView.setText(text);
		headerView.setVisibility(VISIBLE);
	}

	public void setFooterView(View footer) {
		if (footerView != null) {
			removeView(footerView);
		}
		footerView = footer;
		footer.setVisibility(loading ? VISIBLE : GONE);
		addView(footer);
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		loadmoreListener = listener;
	}

	/**
	 * Re-arms reachedEnd: the next scroll to the bottom calls the listener again.
	 */
	public void finishLoading() {
		loading = false;
		if (footerView != null) {
			footerView.setVisibility(GONE);
		}
	}

	/** Removes the items and any added views; the header and the footer stay. */
	public void clearContent() {
		// Walks backwards so removing index i does not shift children not yet visited.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView) {
				removeViewAt(i);
			}
		}
		itemViews.clear();
		scrollTo(0, 0);
		requestLayout();
	}

	private void reachedEnd() {
		// An empty grid never asks for more, and bottom hits while a load is pending are ignored.
		if (loading || loadmoreListener == null || itemViews.isEmpty()) {
			return;
		}
		loading = true;
		if (footerView != null) {
			footerView.setVisibility(VISIBLE);
			showFooter = true;
		}
		loadmoreListener.onLoadmore();
	}

	private int maxScroll() {
		// Content of 1800 px in a 1200 px view gives 600; content shorter than the view gives 0,
		// so it cannot scroll.
		return Math.max(0, contentHeight - getHeight());
	}

	private void scrollContent(int dy) {
		int max = maxScroll();
		// Clamps to 0..max: at scrollY 580 with max 600, dy 50 gives 600.
		int y = Math.max(0, Math.min(max, getScrollY() + dy));
		scrollTo(0, y);
		// Only a downward move that ends at the bottom asks for more; moving up or reaching the
		// top never does.
		if (dy > 0 && y >= max) {
			reachedEnd();
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
		// Three margins (both edges and the gap) come off the inner width: inner 720 px with an 8
		// px margin gives (720 − 24) / 2 = 348 px per column.
		int columnWidth = Math.max(0, (inner - itemMargin * (COLUMNS + 1)) / COLUMNS);
		int fullSpec = MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY);
		int columnSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
		// Children take their natural height; the grid scrolls instead of squeezing them.
		int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headerView.setGravity(headerGravity);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(itemViews.contains(child) ? columnSpec : fullSpec, freeSpec);
			}
		}
		contentHeight = arrange(false, columnWidth);
		// When the parent leaves height open, the grid is as tall as its content; otherwise it
		// takes the given height and scrolls.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? contentHeight : MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int inner = Math.max(0, r - l - getPaddingLeft() - getPaddingRight());
		// Column width is computed again from the final bounds rather than kept from onMeasure.
		contentHeight = arrange(true, Math.max(0, (inner - itemMargin * (COLUMNS + 1)) / COLUMNS));
		// Pulls the scroll back into range after content shrinks, and jumps to the bottom once
		// after the footer appears.
		if (getScrollY() > maxScroll() || showFooter) {
			scrollTo(0, maxScroll());
		}
		showFooter = false;
	}

	/** Places the header, the items (each in the shorter column), the added views and the footer; returns the content height. */
	private int arrange(boolean apply, int columnWidth) {
		int left = getPaddingLeft();
		int y = getPaddingTop() + place(headerView, apply, left, getPaddingTop());
		int[] bottoms = new int[COLUMNS];
		for (int c = 0; c < COLUMNS; c++) {
			// Both columns start one margin below the header.
			bottoms[c] = y + itemMargin;
		}
		for (View item : itemViews) {
			if (item.getVisibility() == GONE) {
				continue;
			}
			// Takes the column with the smaller bottom, with ties going left: bottoms {100,100}
			// give column 0; after a 300 px item with an 8 px margin, {408,100} give column 1.
			int column = 0;
			for (int c = 1; c < COLUMNS; c++) {
				if (bottoms[c] < bottoms[column]) {
					column = c;
				}
			}
			int x = left + itemMargin + column * (columnWidth + itemMargin);
			bottoms[column] += place(item, apply, x, bottoms[column]) + itemMargin;
		}
		// With no items the columns add nothing, so their top margin is not counted.
		if (!itemViews.isEmpty()) {
			for (int bottom : bottoms) {
				y = Math.max(y, bottom);
			}
		}
		// Children that are not header, footer or item stack full width below the columns, in
		// child order.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView && !itemViews.contains(child)) {
				y += place(child, apply, left, y);
			}
		}
		if (footerView != null) {
			y += place(footerView, apply, left, y);
		}
		// The result includes the bottom padding and becomes contentHeight.
		return y + getPaddingBottom();
	}

	private int place(View child, boolean apply, int x, int y) {
		if (child.getVisibility() == GONE) {
			return 0;
		}
		// In the measuring pass only heights are summed, and no child is moved.
		if (apply) {
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
		return child.getMeasuredHeight();
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void endDrag() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			// A touch while the scroller is not finished is taken as a drag at once, so it stops
			// the fling instead of reaching a child.
			dragging = !scroller.isFinished();
			scroller.abortFling();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only movement past the touch slop takes the gesture from the children, so smaller
			// moves stay taps.
			if (Math.abs(ev.getY() - lastY) > touchSlop) {
				dragging = true;
				lastY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			scroller.abortFling();
			break;
		case MotionEvent.ACTION_MOVE:
			// Covers gestures that came here directly because no child took the down event.
			if (!dragging && Math.abs(ev.getY() - lastY) > touchSlop) {
				dragging = true;
				lastY = ev.getY();
			}
			if (dragging) {
				// A finger moving up gives a positive dy, which scrolls the content down. lastY
				// moves only by the whole pixels used, so fractions carry over: lastY 100.0 and
				// event y 97.6 give dy 2 and lastY 98.0.
				int dy = (int) (lastY - ev.getY());
				lastY -= dy;
				scrollContent(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				// Negated so that an upward flick, with negative y velocity, scrolls the content
				// down; the velocity is in px per second, capped at the system maximum.
				int velocity = (int) -velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					// The fling is bounded by the maxScroll at release.
					scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScroll());
					postInvalidateOnAnimation();
				}
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		// Always true, so the gesture keeps coming here even where no child handles it.
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeOffset()) {
			// Steps through scrollContent, so a fling that reaches the bottom also asks for more.
			scrollContent(scroller.getCurrentY() - getScrollY());
			if (!scroller.isFinished()) {
				postInvalidateOnAnimation();
			}
		}
	}

	/**
	 * Both a change and an invalidation rebuild every item view.
	 */
	private static class GridDataObserver extends DataSetObserver {
		final StaggeredGridView grid;

		GridDataObserver(StaggeredGridView grid) {
			this.grid = grid;
		}

		@Override
		public void onChanged() {
			grid.populate();
		}

		@Override
		public void onInvalidated() {
			grid.populate();
		}
	}
}
