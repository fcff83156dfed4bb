// Stand-in for the Android support library v4 PagerTabStrip, for running under Robolectric: shows the titles of
// the previous, current and next pages of the ViewPager it sits in, the current one underlined.
package android.support.v4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerTabStrip extends LinearLayout {

	private final TextView previousTitle;
	private final TextView currentTitle;
	private final TextView nextTitle;
	private final Paint indicatorPaint = new Paint();
	private final float indicatorHeight;
	private boolean drawFullUnderline;

	public PagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setWillNotDraw(false);
		indicatorHeight = 3 * getResources().getDisplayMetrics().density;
		// The side titles get no click listener here, unlike the library's strip, where tapping
		// one moves the pager a page.
		previousTitle = addTitle(context, Gravity.START);
		currentTitle = addTitle(context, Gravity.CENTER_HORIZONTAL);
		nextTitle = addTitle(context, Gravity.END);
	}

	private TextView addTitle(Context context, int gravity) {
		TextView title = new TextView(context);
		title.setGravity(gravity);
		title.setSingleLine(true);
		addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return title;
	}

	void setTitles(CharSequence previous, CharSequence current, CharSequence next) {
		previousTitle.setText(previous);
		currentTitle.setText(current);
		nextTitle.setText(next);
		invalidate();
	}

	public void setDrawFullUnderline(boolean drawFull) {
		drawFullUnderline = drawFull;
		invalidate();
	}

	public void setNonPrimaryAlpha(float alpha) {
		alpha = Math.max(0f, Math.min(alpha, 1f));
		previousTitle.setAlpha(alpha);
		nextTitle.setAlpha(alpha);
	}

	public void setTextSpacing(int spacingPixels) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentTitle.getLayoutParams();
		params.leftMargin = spacingPixels;
		params.rightMargin = spacingPixels;
		currentTitle.setLayoutParams(params);
	}

	public void setTabIndicatorColorResource(int colorResId) {
		indicatorPaint.setColor(getResources().getColor(colorResId));
		invalidate();
	}

	public void setTextColor(int color) {
		previousTitle.setTextColor(color);
		currentTitle.setTextColor(color);
		nextTitle.setTextColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int bottom = getHeight();
		if (drawFullUnderline) {
			// This full underline is one pixel high; the library's is one density-independent
			// pixel.
			canvas.drawRect(0, bottom - 1, getWidth(), bottom, indicatorPaint);
		}
		canvas.drawRect(currentTitle.getLeft(), bottom - indicatorHeight, currentTitle.getRight(), bottom,
				indicatorPaint);
	}
}
