/*
 * An ImageView that sizes itself to keep its drawable's aspect ratio, with the image drawn from
 * the top-left corner. Each measure pass picks the bounded axis: a bounded width sets the height,
 * capped by the available height; otherwise the height sets the width, and the grandparent's
 * vertical padding is taken off the height. With no drawable, ImageView's own measuring is used.
 * Setting a bitmap or drawable tells an optional listener whether the new image is null.
 */
package com.talvarex.cashonappsvn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScaleImageView extends ImageView {

	/**
	 * Reset on every measure pass: true when the width is bounded and drives the height, false
	 * when only the height is bounded.
	 */
	private boolean matchParent = false;

	private ImageChangeListener imageChangeListener;

	public ScaleImageView(Context context) {
		super(context);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ScaleType.FIT_START);
	}
	
	public ImageChangeListener getImageChangeListener() {
		return imageChangeListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width;
		int height;

		// Width wins when both axes are bounded; if neither is bounded (both UNSPECIFIED),
		// measuring throws.
		if (widthMode == MeasureSpec.EXACTLY
				|| widthMode == MeasureSpec.AT_MOST) {
			matchParent = true;
		} else if (heightMode == MeasureSpec.EXACTLY
				|| heightMode == MeasureSpec.AT_MOST) {
			matchParent = false;
		} else {
			throw new IllegalStateException(
					"width or height needs to be set to match_parent or a specific dimension");
		}
		if (getDrawable() == null) {
			System.out.println("Inside if scaleimage");
			super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		}
		else {
			System.out.println("Inside else scaleimage");
			if (matchParent) {
				width = widthSize;
				int intrinsicWidth = getDrawable().getIntrinsicWidth();
				int intrinsicHeight = getDrawable().getIntrinsicHeight();
				// Example: a 400 px width and a 200x100 drawable give a height of 200; if only 150
				// px of height is available, the width becomes 150*200/100 = 300 and the height
				// 150.
				height = widthSize * intrinsicHeight / intrinsicWidth;
				if (heightSize > 0 && height > heightSize) {
					width = heightSize * intrinsicWidth / intrinsicHeight;
					height = heightSize;
				}
				setScaleType(ScaleType.FIT_START);
				setMeasuredDimension(width, height);

			} else {
				int paddingTop = 0;
				int paddingBottom = 0;

				if (getParent() != null && getParent().getParent() != null) {
					paddingTop = paddingTop
							+ ((RelativeLayout) getParent().getParent())
									.getPaddingTop();
					paddingBottom = paddingBottom
							+ ((RelativeLayout) getParent().getParent())
									.getPaddingBottom();
				}

				// The width comes from the full height size, while only the measured height loses
				// the grandparent's top and bottom padding.
				width = (heightSize)
						* getDrawable().getIntrinsicWidth()
						/ getDrawable().getIntrinsicHeight();
				height = heightSize - (paddingTop + paddingBottom);
				setMeasuredDimension(width, height);

			}
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (imageChangeListener != null) {
			// The listener receives true when the image was cleared.
			imageChangeListener.onImageChange(bm == null);
		}
	}

	public void setImageChangeListener(ImageChangeListener imageChangeListener) {
		this.imageChangeListener = imageChangeListener;
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (imageChangeListener != null) {
			imageChangeListener.onImageChange(drawable == null);
		}
		
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		 
	}
}
