/*
 * A Handler subclass whose shown code only keeps the given Context.
 */
package com.calleto.reminders.widget;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler
{
	Context context;
	
	public CycleViewPagerHandler(Context context)
	{
		this.context = context;
	}
}
