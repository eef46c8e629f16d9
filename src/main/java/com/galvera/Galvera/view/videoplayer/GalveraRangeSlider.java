/*
 * Turns fractions from 0 to 1 into x positions across the width, inset by one handle radius at
 * each end, and turns touches back into fractions. Its setters clamp the value, min and max
 * handles against each other and against minSelection. onDraw paints the track, the streamed part,
 * the selected range and the handles, in that order. A touch picks its handle on ACTION_DOWN and
 * keeps it until ACTION_UP or ACTION_CANCEL, calling the listener's start, move and release
 * callbacks in a fixed order; with no listener, touches are not consumed.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider with a value handle and, when shown, min and max handles that select a range; all in
 * 0..1. Draws a track, the streamed part, the selection and the handles as plain shapes. A touch
 * drags the handle nearest to it and tells the listener.
 */
public class GalveraRangeSlider extends View
{
	/**
	 * Which handle the current touch drags; set on ACTION_DOWN and read on later events.
	 */
	private static final int VALUE = 0;
	private static final int MIN = 1;
	private static final int MAX = 2;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PlayerEventListener listener;
	private float value = 0.0f;
	private float minValue = 0.0f;
	private float maxValue = 1.0f;
	/**
	 * Smallest allowed gap between min and max, as a fraction.
	 */
	private float minSelection = 0.0f;
	private float streamProgress = 0.0f;
	private boolean showMinMaxButtons = false;
	/**
	 * When true, the value is clamped only to 0..1 and may lie outside the min..max range.
	 */
	private boolean allowMinMaxExceedValue = false;
	private int dragged = VALUE;

	public GalveraRangeSlider(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setListener(PlayerEventListener listener)
	{
		this.listener = listener;
	}

	public float getValue()
	{
		return value;
	}

	/** Kept in 0..1, and between the min and max unless allowMinMaxExceedValue. */
	public void setValue(float value)
	{
		// For example, with min 0.2 and max 0.8, setValue(0.9) gives 0.8; with
		// allowMinMaxExceedValue it gives 0.9.
		this.value = clamp(value, allowMinMaxExceedValue ? 0.0f : minValue, allowMinMaxExceedValue ? 1.0f : maxValue);
		invalidate();
	}

	public float getMinValue()
	{
		return minValue;
	}

	/** Kept at least minSelection below the max. */
	public void setMinValue(float minValue)
	{
		// For example, with max 0.8 and minSelection 0.1, setMinValue(0.75) gives 0.7. The
		// Math.max keeps the upper bound at least 0 when minSelection exceeds max.
		this.minValue = clamp(minValue, 0.0f, Math.max(0.0f, maxValue - minSelection));
		invalidate();
	}

	public float getMaxValue()
	{
		return maxValue;
	}

	/** Kept at least minSelection above the min. */
	public void setMaxValue(float maxValue)
	{
		// For example, with min 0.2 and minSelection 0.1, setMaxValue(0.25) gives 0.3. The
		// Math.min keeps the lower bound at most 1.
		this.maxValue = clamp(maxValue, Math.min(1.0f, minValue + minSelection), 1.0f);
		invalidate();
	}

	public float getMinSelection()
	{
		return minSelection;
	}

	public void setMinSelection(float minSelection)
	{
		// A new gap is applied to min and max only at their next set; the view is not redrawn.
		this.minSelection = minSelection;
	}

	public void setShowMinMaxButtons(boolean show)
	{
		showMinMaxButtons = show;
		invalidate();
	}

	public void setAllowMinMaxExceedValue(boolean allow)
	{
		allowMinMaxExceedValue = allow;
	}

	/** How much of the video has been loaded, 0..1. */
	public void setStreamProgress(float progress)
	{
		streamProgress = clamp(progress, 0.0f, 1.0f);
		invalidate();
	}

	private static float clamp(float v, float low, float high)
	{
		return Math.max(low, Math.min(high, v));
	}

	private float handleRadius()
	{
		// A quarter of the height, so a 40 px tall slider has handles of radius 10 px.
		return getHeight() / 4.0f;
	}

	private float toX(float fraction)
	{
		// For example, with width 220 and height 40, the radius is 10 and the usable width 200, so
		// fraction 0.5 maps to x = 10 + 100 = 110.
		return handleRadius() + fraction * (getWidth() - 2 * handleRadius());
	}

	private float toFraction(float x)
	{
		float width = getWidth() - 2 * handleRadius();
		// Inverse of toX: x 110 gives 0.5, and x 0 is clamped to 0. Before layout the usable width
		// is 0 or less, and 0 is returned instead of dividing.
		return width > 0 ? clamp((x - handleRadius()) / width, 0.0f, 1.0f) : 0.0f;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float y = getHeight() / 2.0f;
		// Half the track thickness: a 40 px view draws an 8 px track about its centre, and min and
		// max markers 8 px wide over the full height.
		float h = getHeight() / 10.0f;
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(toX(0.0f), y - h, toX(1.0f), y + h, paint);
		paint.setColor(Color.GRAY);
		canvas.drawRect(toX(0.0f), y - h, toX(streamProgress), y + h, paint);
		paint.setColor(Color.WHITE);
		canvas.drawRect(toX(minValue), y - h, toX(maxValue), y + h, paint);
		if (showMinMaxButtons) {
			paint.setColor(Color.YELLOW);
			canvas.drawRect(toX(minValue) - h, 0, toX(minValue) + h, getHeight(), paint);
			canvas.drawRect(toX(maxValue) - h, 0, toX(maxValue) + h, getHeight(), paint);
		}
		paint.setColor(Color.RED);
		canvas.drawCircle(toX(value), y, handleRadius(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false leaves the gesture unconsumed, so this view gets no later events of it.
		if (listener == null) {
			return false;
		}
		float fraction = toFraction(event.getX());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = VALUE;
			if (showMinMaxButtons) {
				// Picks the nearest handle, with ties going to the value and then to min, since
				// the tests are strict. For example, with value 0.5, min 0.2 and max 0.8, a touch
				// at 0.3 is 0.2 from the value, 0.1 from min and 0.5 from max, so min is dragged.
				float distance = Math.abs(fraction - value);
				if (Math.abs(fraction - minValue) < distance) {
					dragged = MIN;
					distance = Math.abs(fraction - minValue);
				}
				if (Math.abs(fraction - maxValue) < distance) {
					dragged = MAX;
				}
			}
			listener.onSeekStarted();
			// A value drag asks the listener to pause for a seek; a min or max drag asks it to
			// pause playback.
			if (dragged == VALUE) {
				listener.pauseOnSeekStart();
			} else {
				listener.pausePlayback();
			}
			listener.onSliderDragStart(this);
			// Only the value handle jumps to the touch point on down; min and max first move on
			// ACTION_MOVE.
			if (dragged == VALUE) {
				setValue(fraction);
				listener.onRangeTouched(this);
				listener.onSliderChanged(this);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragged == MIN) {
				setMinValue(fraction);
				listener.onMinSliderMoved(this);
			} else if (dragged == MAX) {
				setMaxValue(fraction);
				listener.onMaxSliderMoved(this);
			} else {
				setValue(fraction);
				listener.onRangeTouched(this);
				listener.onSliderMoved(this);
			}
			// Called after every move, whichever handle moved.
			listener.onSliderChanged(this);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release of the max handle goes to onSliderReleased, as a release of the value
			// handle does.
			if (dragged == MIN) {
				listener.onMinSliderReleased(this);
			} else {
				listener.onSliderReleased(this);
			}
			listener.onSliderDragEnd(this);
			listener.onSeekFinished(this);
			return true;
		default:
			// Other actions, such as a second pointer going down, are not consumed.
			return false;
		}
	}
}
