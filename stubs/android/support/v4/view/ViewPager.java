// Stand-in for the Android support library v4 ViewPager, for running under Robolectric: shows the current page
// in a container of its own (below any PagerTabStrip declared inside it) and moves one page per horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ViewPager extends LinearLayout {

	private final FrameLayout container;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int touchSlop;
	private PagerAdapter adapter;
	private int currentItem;
	private int shownItem = -1;
	private boolean updatePosted;
	private float downX;
	private float downY;
	private boolean dragging;

	private final Runnable update = new Runnable() {
		@Override
		public void run() {
			updatePosted = false;
			showCurrentItem();
		}
	};

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		container = new FrameLayout(context);
		container.setId(View.generateViewId());
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		if (container.getParent() == null) {
			addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
		currentItem = 0;
		shownItem = -1;
		postUpdate();
	}

	public void setCurrentItem(int item) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		currentItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
		postUpdate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void postUpdate() {
		if (!updatePosted) {
			updatePosted = true;
			handler.post(update);
		}
	}

	private void showCurrentItem() {
		if (adapter == null || adapter.getCount() == 0 || currentItem == shownItem) {
			return;
		}
		shownItem = currentItem;
		// Only the current page is built in the container; the library's pager also keeps the
		// neighbouring pages built, one on each side by default.
		adapter.setPrimaryItem(container, currentItem);
		CharSequence previous = currentItem > 0 ? adapter.getPageTitle(currentItem - 1) : null;
		CharSequence next = currentItem < adapter.getCount() - 1 ? adapter.getPageTitle(currentItem + 1) : null;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof PagerTabStrip) {
				((PagerTabStrip) getChildAt(i)).setTitles(previous, adapter.getPageTitle(currentItem), next);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(update);
		updatePosted = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(event.getX() - downX);
			dragging = dx > touchSlop && dx > Math.abs(event.getY() - downY);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			dragging = false;
			float dx = event.getX() - downX;
			// One page per swipe, judged only by distance past the touch slop and with no
			// animation, unlike the library's pager, which also weighs fling velocity and scrolls
			// between pages.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
				setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1);
			}
			return true;
		default:
			return true;
		}
	}
}
