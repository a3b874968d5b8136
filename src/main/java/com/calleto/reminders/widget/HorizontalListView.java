/*
 * Lays out every adapter item as a child in one row and scrolls the row by moving this view's own
 * scroll offset, not the children. setAdapter and the data observer set dataChanged; the next
 * onMeasure rebuilds the children through fillFromAdapter and sums their widths into contentWidth,
 * and onLayout places them left to right and pulls the scroll back in range. onInterceptTouchEvent
 * and onTouchEvent both feed trackTouch, which keeps the drag state, down point and velocity
 * tracker that onTouchEvent then uses. A lift ends in a Scroller fling, advanced in computeScroll,
 * or in a click on the item under the finger.
 */
package com.calleto.reminders.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * An AdapterView that lays its items out in one row, left to right. When the items are wider than
 * the view, the row scrolls sideways by drag or fling. Tapping an item calls the
 * OnItemClickListener with its position.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
	private ListAdapter adapter;
	/**
	 * Set by setAdapter and the observer and cleared by fillFromAdapter; while it is set, onLayout
	 * measures again so the children match the adapter.
	 */
	private boolean dataChanged = false;
	/** Width of all items together, set by onMeasure. */
	private int contentWidth = 0;
	/**
	 * X of the previous event during a drag; the gap to the next event is the scroll step.
	 */
	private float lastTouchX;
	/**
	 * Once true, onInterceptTouchEvent takes the rest of the gesture away from the children.
	 */
	private boolean isDragging = false;
	private int touchSlop;
	private Scroller scroller;
	/**
	 * Obtained on the first tracked event and recycled by endTouch, so each touch starts with a
	 * fresh one.
	 */
	private VelocityTracker velocityTracker;
	/**
	 * Where the touch went down; the drag slop and the tap check both measure from here.
	 */
	private float downX;

	/**
	 * Any change or invalidation of the adapter's data marks the children stale and asks for a new
	 * measure and layout.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated()
		{
			dataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context)
	{
		super(context);
		initView(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		// The distance a finger may move before a touch counts as a drag rather than a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	@Override
	public ListAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The old adapter must drop the observer, or its changes would still mark this view stale.
		if (this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null)
		{
			adapter.registerDataSetObserver(dataObserver);
		}
		// Old children go at once and the scroll returns to the start, so no stale item shows
		// before the next layout.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		dataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView()
	{
		return null;
	}

	@Override
	public void setSelection(int position)
	{
		// Every adapter item is a child, so the child index equals the position; e.g. child left
		// 300, left padding 10, max scroll 200 gives scroll 200.
		View child = getChildAt(position);
		if (child != null)
		{
			scrollTo(Math.max(0, Math.min(child.getLeft() - getPaddingLeft(), getMaxScrollX())), 0);
		}
	}

	/**
	 * Rebuilds the item views from the adapter, handing the old views back for reuse.
	 */
	private void fillFromAdapter()
	{
		if (!dataChanged)
		{
			return;
		}
		dataChanged = false;
		// Old children are offered back by index: item i gets old child i as convertView, and old
		// views past the new count are dropped.
		List<View> oldViews = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++)
		{
			oldViews.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		if (adapter == null)
		{
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View convertView = i < oldViews.size() ? oldViews.get(i) : null;
			View child = adapter.getView(i, convertView, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null)
			{
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		fillFromAdapter();
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int maxChildHeight = 0;
		contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// Only a fixed width is imposed; wrap_content and match_parent items are measured at
			// their natural width.
			int childWidthSpec = params.width >= 0
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
			child.measure(childWidthSpec, childHeightSpec);
			contentWidth += child.getMeasuredWidth();
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		// A bounded or exact parent can cut the width below contentWidth; the rest becomes
		// scrollable through getMaxScrollX.
		int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(maxChildHeight + verticalPadding, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if (dataChanged)
		{
			// The adapter changed after the last measure: measure again with the current size.
			measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
		}
		int x = getPaddingLeft();
		int y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// After the row shrinks, the old offset may lie past the end and is pulled back to the
		// last valid one.
		if (getScrollX() > getMaxScrollX())
		{
			scrollTo(getMaxScrollX(), 0);
		}
	}

	private int getMaxScrollX()
	{
		// E.g. content 500, padding 10 and 10, width 300 gives 220; a row no wider than the view
		// gives 0, which blocks dragging.
		return Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
	}

	/**
	 * Calls the item click listener for the item under (x, y), in content coordinates.
	 */
	private boolean clickItemAt(int x, int y)
	{
		Rect frame = new Rect();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			// Hit rects are in content coordinates, so callers add the scroll offset to the touch
			// point.
			child.getHitRect(frame);
			if (frame.contains(x, y))
			{
				return performItemClick(child, i, adapter.getItemId(i));
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Returning true only after a drag starts leaves a tap with the child that received it.
		trackTouch(event);
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		trackTouch(event);
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			if (isDragging)
			{
				// Pixels per second; the sign is flipped because a leftward finger motion raises
				// scrollX, and the fling stays within 0 and getMaxScrollX.
				velocityTracker.computeCurrentVelocity(1000);
				scroller.fling(getScrollX(), 0, (int) -velocityTracker.getXVelocity(), 0, 0, getMaxScrollX(), 0, 0);
				invalidate();
			}
			else if (Math.abs(event.getX() - downX) <= touchSlop)
			{
				// A lift within touchSlop of the down point counts as a tap; screen point plus
				// scroll gives the content point.
				clickItemAt((int) event.getX() + getScrollX(), (int) event.getY() + getScrollY());
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Follows a touch on the row: the down point, and once the finger has moved past the touch slop
	 * on a row wider than the view, the drag that scrolls it.
	 */
	private void trackTouch(MotionEvent event)
	{
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			velocityTracker.clear();
			velocityTracker.addMovement(event);
			downX = event.getX();
			lastTouchX = downX;
			// A touch on a row still flinging stops it and takes the row over.
			isDragging = !scroller.isFinished();
			scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(event);
			// A drag starts only past the slop and only when the row can scroll; resetting
			// lastTouchX keeps the slop distance itself from scrolling the row.
			if (!isDragging && Math.abs(event.getX() - downX) > touchSlop && getMaxScrollX() > 0)
			{
				isDragging = true;
				lastTouchX = event.getX();
				if (getParent() != null)
				{
					// Keeps an enclosing scrolling view from taking over the sideways drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (isDragging)
			{
				// E.g. last 200, now 150 gives distance 50: the content moves 50 pixels left,
				// clamped to the scroll range.
				float distance = lastTouchX - event.getX();
				int scrollX = (int) Math.max(0, Math.min(getScrollX() + distance, getMaxScrollX()));
				scrollTo(scrollX, 0);
				lastTouchX = event.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			// The lift point is added so the fling velocity includes the last motion.
			velocityTracker.addMovement(event);
			break;
		default:
			break;
		}
	}

	private void endTouch()
	{
		isDragging = false;
		if (velocityTracker != null)
		{
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	public void computeScroll()
	{
		// Called while drawing; each postInvalidate asks for another frame until the fling ends.
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
