// Stand-in for the Android support library v4 DrawerLayout, for running under Robolectric: the children with a
// horizontal layout_gravity are drawers, GONE while closed and shown over the content while open; a touch outside an
// open drawer closes it.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (isDrawer(getChildAt(i))) {
				getChildAt(i).setVisibility(GONE);
			}
		}
	}

	private boolean isDrawer(View child) {
		int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
		return gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
				&& (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) != 0;
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	/**
	 * Opens at once, calling onDrawerOpened before returning and not checking that the view is a
	 * drawer; the support library animates the drawer and throws for a view that is not a drawer.
	 */
	public void openDrawer(View drawerView) {
		if (isDrawerOpen(drawerView)) {
			return;
		}
		drawerView.setVisibility(VISIBLE);
		drawerView.bringToFront();
		if (listener != null) {
			listener.onDrawerOpened(drawerView);
		}
	}

	public void closeDrawer(View drawerView) {
		if (!isDrawerOpen(drawerView)) {
			return;
		}
		drawerView.setVisibility(GONE);
		if (listener != null) {
			listener.onDrawerClosed(drawerView);
		}
	}

	public boolean isDrawerOpen(View drawerView) {
		return drawerView.getVisibility() == VISIBLE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		boolean closed = false;
		Rect bounds = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (isDrawer(child) && isDrawerOpen(child)) {
				child.getHitRect(bounds);
				if (!bounds.contains((int) event.getX(), (int) event.getY())) {
					closeDrawer(child);
					closed = true;
				}
			}
		}
		return closed;
	}
}
