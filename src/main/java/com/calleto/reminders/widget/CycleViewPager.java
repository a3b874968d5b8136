package com.calleto.reminders.widget;

import java.util.ArrayList;
import java.util.List;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Photo pager fragment. It pages through the given photo views; in cycle mode paging past the last
 * photo comes back to the first one and paging before the first one goes to the last.
 * Positions given to and reported by this class are photo indexes, counted from 0.
 */
public class CycleViewPager extends Fragment
{
	/**
	 * Told each time another photo becomes the current one.
	 */
	public interface OnPageSelectedListener
	{
		void onPageSelected(int position);
	}

	private ViewPager viewPager;
	private CycleViewPagerHandler handler;
	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private PhotoPagerAdapter adapter;
	private OnPageSelectedListener onPageSelectedListener;
	private boolean isCycle = false;
	/** The photo index last reported to the listener. */
	private int currentPosition = 0;
	private boolean hasData = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		FrameLayout layout = new FrameLayout(getActivity());
		viewPager = new ViewPager(getActivity());
		layout.addView(viewPager, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		handler = new CycleViewPagerHandler(getActivity());
		viewPager.setOnPageChangeListener(new PageChangeListener());
		if (hasData)
		{
			showData(currentPosition);
		}
		return layout;
	}

	public ViewPager getViewPager()
	{
		return viewPager;
	}

	/**
	 * Sets whether paging wraps around from the last photo to the first. Takes effect on the next
	 * setData.
	 */
	public void setCycle(boolean isCycle)
	{
		this.isCycle = isCycle;
	}

	public boolean isCycle()
	{
		return isCycle;
	}

	public void setOnPageSelectedListener(OnPageSelectedListener listener)
	{
		this.onPageSelectedListener = listener;
	}

	/**
	 * Shows the given views, one page each, starting at photo index showPosition (0 when out of
	 * range).
	 */
	public void setData(List<ImageView> views, int showPosition)
	{
		imageViews.clear();
		imageViews.addAll(views);
		if (showPosition < 0 || showPosition >= imageViews.size())
		{
			showPosition = 0;
		}
		currentPosition = showPosition;
		hasData = true;
		if (viewPager != null)
		{
			showData(showPosition);
		}
	}

	/** The index of the photo shown now. */
	public int getCurrentPosition()
	{
		return currentPosition;
	}

	private void showData(int showPosition)
	{
		for (ImageView view : imageViews)
		{
			// A view may still sit in the pages of an earlier setData.
			if (view.getParent() instanceof ViewGroup)
			{
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		adapter = new PhotoPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(toPage(showPosition), false);
	}

	/** True while the pages hold a copy of the last photo before the first and of the first after the last. */
	private boolean isWrapping()
	{
		return isCycle && imageViews.size() > 1;
	}

	private int toPage(int position)
	{
		return isWrapping() ? position + 1 : position;
	}

	private int toPosition(int page)
	{
		if (!isWrapping())
		{
			return page;
		}
		int size = imageViews.size();
		if (page == 0)
		{
			return size - 1;
		}
		if (page == size + 1)
		{
			return 0;
		}
		return page - 1;
	}

	private class PhotoPagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return isWrapping() ? imageViews.size() + 2 : imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int page)
		{
			ImageView view = imageViews.get(toPosition(page));
			if (isWrapping() && (page == 0 || page == imageViews.size() + 1))
			{
				// The end pages show a copy, as the photo's own view sits in its own page.
				ImageView copy = new ImageView(container.getContext());
				copy.setScaleType(view.getScaleType());
				copy.setImageDrawable(view.getDrawable());
				view = copy;
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int page, Object object)
		{
			container.removeView((View) object);
		}
	}

	/**
	 * When page is one of the end copies, moves to the photo's own page without animation.
	 */
	private void leaveCopyPage(final int page)
	{
		if (isWrapping() && (page == 0 || page == imageViews.size() + 1))
		{
			// Posted, so the ViewPager finishes the change under way first.
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (viewPager.getAdapter() == adapter && viewPager.getCurrentItem() == page)
					{
						viewPager.setCurrentItem(toPage(toPosition(page)), false);
					}
				}
			});
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		private int scrollState = ViewPager.SCROLL_STATE_IDLE;

		@Override
		public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int page)
		{
			if (scrollState == ViewPager.SCROLL_STATE_IDLE)
			{
				// Moved without scrolling: a copy is left at once.
				leaveCopyPage(page);
			}
			int position = toPosition(page);
			if (position != currentPosition)
			{
				currentPosition = position;
				if (onPageSelectedListener != null)
				{
					onPageSelectedListener.onPageSelected(position);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			scrollState = state;
			if (state == ViewPager.SCROLL_STATE_IDLE)
			{
				leaveCopyPage(viewPager.getCurrentItem());
			}
		}
	}
}
