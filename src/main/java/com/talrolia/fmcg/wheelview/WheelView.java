/*
 * Draws up to visibleItems rows of adapter text centered on the current item, which is black while
 * its neighbors are gray. Touch moves are converted into whole item steps, and each step goes
 * through setCurrentItem. That method clamps or wraps the index and notifies every changing
 * listener when the item really changes. Row height is twice the text size, and that one value
 * drives measuring, drawing and dragging alike.
 */
package com.talrolia.fmcg.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items. Dragging up or down turns it item by item, wrapping at the ends when it
 * is cyclic, and each change of the current item is told to the changing listeners.
 */
public class WheelView extends View {
	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private boolean cyclic;
	private int currentItem;
	/**
	 * Y of the touch not yet spent on item steps; each move is measured from here.
	 */
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(18 * getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Clamps the current item into the new array's range; an empty array leaves it at minus
		// one.
		currentItem = Math.min(currentItem, adapter.getItemsCount() - 1);
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public String getTextItem(int index) {
		return adapter.getItem(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setCurrentItem(int index) {
		int count = adapter.getItemsCount();
		// Cyclic wraps any index, so with 12 items -1 becomes 11 and 12 becomes 0; otherwise it
		// clamps to 0 through count minus 1. An adapter must be set before this runs.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		// Listeners run only when the index actually changes, and currentItem already holds the
		// new value when they do.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	private float itemHeight() {
		// Row height is twice the text size, so 36 pixels at density 1.
		return paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height asks for visibleItems rows, 180 pixels for 5 rows at density 1, limited by the
		// parent's spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		float middle = getHeight() / 2f;
		// Draws offsets from -visibleItems/2 to visibleItems/2 around the middle; 5 gives -2
		// through 2, and 4 also gives five rows.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Adding a third of the text size lowers the baseline so the text sits roughly
			// centered on its row.
			canvas.drawText(adapter.getItem(index), getWidth() / 2f,
					middle + i * itemHeight() + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging up, where lastY exceeds the current Y, turns forward; the cast truncates,
			// so 80 pixels with 36-pixel rows gives 2 steps.
			int steps = (int) ((lastY - event.getY()) / itemHeight());
			if (steps != 0) {
				// Only the spent distance is taken off lastY, so the leftover 8 pixels count
				// toward the next step.
				lastY -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
		}
		// Claims every event so the view keeps receiving the move events of the drag.
		return true;
	}
}
