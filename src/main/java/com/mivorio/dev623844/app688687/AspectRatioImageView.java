/*
 * An ImageView that sizes itself to keep its drawable's aspect ratio, optionally within a fraction
 * of an ancestor view's size. The constructor reads the XML attributes once into final fields.
 * onMeasure takes the incoming sizes without padding, shrinks them to the ancestor limit when one
 * is configured, and then picks one of three paths: fit inside both sizes, derive the height from
 * the width, or derive the width from the height. Each path hands ImageView.onMeasure new specs
 * with the padding added back. When no mode is set, there is no drawable, or the drawable has no
 * usable intrinsic size, the incoming specs are passed through unchanged.
 */
package com.mivorio.dev623844.app688687;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
	private final boolean useWidthRatio;
	private final boolean useHeightRatio;
	/**
	 * Fractions of the ancestor's width and height, each defaulting to 1.0; when both are 1.0 the
	 * ancestor limit is skipped.
	 */
	private final double widthRatio;
	private final double heightRatio;
	/**
	 * Resource id of the ancestor to measure against, or -1 when the attribute is absent, which
	 * also disables the ancestor limit.
	 */
	private final int parentId;

	public AspectRatioImageView(Context context, AttributeSet attrs)
	{
		// Passes 0 as the default style attribute, so values come only from the XML attributes and
		// the theme.
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
		// The mode is a bit mask: bit 1 sizes by width and bit 2 by height. A value of
		// 3 sets both and scales to fit.
		this.useWidthRatio = (a.getInt(R.styleable.AspectRatioImageView_aspectRatioMode, 0) & 1) == 1;
		this.useHeightRatio = (a.getInt(R.styleable.AspectRatioImageView_aspectRatioMode, 0) & 2) == 2;
		this.parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentView, -1);
		this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthFraction, 1.0f);
		this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightFraction, 1.0f);
		// The TypedArray is recycled only after every value has been copied into the fields, and
		// must not be read after this line.
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int pLeft = getPaddingLeft();
		int pRight = getPaddingRight();
		int pTop = getPaddingTop();
		int pBottom = getPaddingBottom();
		int hPads = pLeft + pRight;
		int vPads = pTop + pBottom;
		// These sizes exclude padding, and every super.onMeasure call below adds hPads and vPads
		// back.
		double width = MeasureSpec.getSize(widthMeasureSpec) - hPads;
		double height = MeasureSpec.getSize(heightMeasureSpec) - vPads;
		if (this.parentId != -1 && (this.widthRatio != 1.0 || this.heightRatio != 1.0))
		{
			// Walks up the parent chain and stops at the first view whose id matches parentId.
			View v = (View) getParent();
			while (v != null)
			{
				if (v.getId() == this.parentId)
				{
					ViewGroup.LayoutParams parentParams = v.getLayoutParams();
					if (parentParams != null)
					{
						// A positive fixed size in the layout params wins; MATCH_PARENT and
						// WRAP_CONTENT are negative, so those fall back to the ancestor's last
						// measured size.
						double parentWidth = parentParams.width > 0 ? parentParams.width : v.getMeasuredWidth();
						double parentHeight = parentParams.height > 0 ? parentParams.height : v.getMeasuredHeight();
						// Example: an ancestor 400 wide with fraction 0.5 and 10 + 10 padding
						// gives a target of 180, so an available width of 300 becomes 180.
						double targetWidth = (parentWidth * this.widthRatio) - hPads;
						double targetHeight = (parentHeight * this.heightRatio) - vPads;
						// The limit only shrinks a size; a target of zero or less, or an available
						// size already below it, leaves the value as it was.
						if (targetWidth > 0 && width > targetWidth)
						{
							width = targetWidth;
						}
						if (targetHeight > 0 && height > targetHeight)
						{
							height = targetHeight;
						}
					}
					// Stops at the first match, whether or not that view had layout params.
					break;
				}
				else
				{
					v = (View) v.getParent();
				}
			}
		}

		Drawable drawable = getDrawable();
		if (drawable != null)
		{
			if (this.useWidthRatio && this.useHeightRatio)
			{
				double intrinsicWidth = drawable.getIntrinsicWidth();
				double intrinsicHeight = drawable.getIntrinsicHeight();
				// Drawables with no intrinsic size report -1 here, so they fall back to the
				// default measurement.
				if (intrinsicWidth > 0 && intrinsicHeight > 0)
				{
					double widthScale = width / intrinsicWidth;
					double heightScale = height / intrinsicHeight;
					// Example: 300x200 available and a 100x50 drawable give scales 3 and 4; the
					// smaller scale, 3, yields 300x150 plus padding, both EXACTLY.
					double scale = Math.min(Math.abs(widthScale), Math.abs(heightScale));
					// Adding 0.5 before the int cast rounds to the nearest pixel instead of
					// truncating.
					double scaledHeight = (intrinsicHeight * scale) + 0.5;
					double scaledWidth = (intrinsicWidth * scale) + 0.5;
					super.onMeasure(MeasureSpec.makeMeasureSpec(((int) scaledWidth) + hPads, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) scaledHeight) + vPads, MeasureSpec.EXACTLY));
				}
				else
				{
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
			else
			{
				if (this.useWidthRatio)
				{
					double intrinsicWidth = drawable.getIntrinsicWidth();
					if (intrinsicWidth > 0)
					{
						// Keeps the incoming width mode with the capped width and derives the height
						// from it. Example: width 200 and a 100x50 drawable give height 100 plus
						// padding.
						super.onMeasure(MeasureSpec.makeMeasureSpec(((int) width) + hPads, widthMode), MeasureSpec.makeMeasureSpec(((int) (0.5d + width * drawable.getIntrinsicHeight() / intrinsicWidth)) + vPads, MeasureSpec.EXACTLY));
					}
					else
					{
						super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					}
				}
				else
				{
					if (this.useHeightRatio)
					{
						double intrinsicHeight = drawable.getIntrinsicHeight();
						if (intrinsicHeight > 0)
						{
							// Keeps the incoming height mode with the capped height and derives the
							// width from it in the same way.
							super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (0.5d + height * drawable.getIntrinsicWidth() / intrinsicHeight)) + hPads, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) height) + vPads, heightMode));
						}
						else
						{
							super.onMeasure(widthMeasureSpec, heightMeasureSpec);
						}
					}
					else
					{
						// With neither bit set in the mode, no aspect handling applies.
						super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					}
				}
			}
		}
		else
		{
			// Without a drawable there is no ratio to keep.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
