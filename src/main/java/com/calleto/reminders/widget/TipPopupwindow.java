package com.calleto.reminders.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The tip menu popups: a white panel whose items sit two to a row, with a close icon beside them.
 * The items and the close icon carry the ids the screens look them up by; each screen sets their
 * click listeners itself.
 */
abstract class TipPopupwindow extends PopupWindow
{
	private static final int ITEM_TEXT_COLOR = 0xFF333333;
	private static final int DIVIDER_COLOR = 0xFFDDDDDD;

	TipPopupwindow(Context context, int width, int height, int[] itemIds, String[] itemLabels,
			int closeId, int closeIcon, boolean closeOnLeft)
	{
		super(width, height);
		setContentView(createMenuView(context, itemIds, itemLabels, closeId, closeIcon, closeOnLeft));
		// With a background set, a touch outside dismisses the popup once it is outside touchable.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	private static View createMenuView(Context context, int[] itemIds, String[] itemLabels,
			int closeId, int closeIcon, boolean closeOnLeft)
	{
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		int columns = itemIds.length > 1 ? 2 : 1;
		LinearLayout row = null;
		for (int i = 0; i < itemIds.length; i++)
		{
			if (i % columns == 0)
			{
				if (row != null)
				{
					grid.addView(createDivider(context), new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 1));
				}
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				grid.addView(row, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			}
			row.addView(createItem(context, itemIds[i], itemLabels[i]), new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// An odd item count leaves the last row one cell short; an empty cell keeps the columns even.
		if (row != null && itemIds.length % columns != 0)
		{
			row.addView(new View(context), new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}

		ImageView close = new ImageView(context);
		close.setId(closeId);
		close.setImageResource(closeIcon);
		close.setScaleType(ImageView.ScaleType.CENTER);
		int closeSize = dp(context, 40);
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(closeSize, closeSize);
		closeParams.gravity = Gravity.TOP;

		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		if (closeOnLeft)
		{
			root.addView(close, closeParams);
			root.addView(grid, gridParams);
		}
		else
		{
			root.addView(grid, gridParams);
			root.addView(close, closeParams);
		}
		return root;
	}

	private static View createItem(Context context, int id, String label)
	{
		RelativeLayout item = new RelativeLayout(context);
		item.setId(id);
		item.setClickable(true);
		TextView text = new TextView(context);
		text.setText(label);
		text.setTextColor(ITEM_TEXT_COLOR);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		item.addView(text, textParams);
		return item;
	}

	private static View createDivider(Context context)
	{
		View divider = new View(context);
		divider.setBackgroundColor(DIVIDER_COLOR);
		return divider;
	}

	static int dp(Context context, float value)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
