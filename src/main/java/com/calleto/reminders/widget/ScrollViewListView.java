package com.calleto.reminders.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for use inside a ScrollView: it is as tall as all its rows, so it does not scroll by
 * itself and the ScrollView scrolls the whole page.
 */
public class ScrollViewListView extends ListView
{
	public ScrollViewListView(Context context)
	{
		super(context);
	}

	public ScrollViewListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollViewListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The largest size a MeasureSpec holds, with AT_MOST, lets ListView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
