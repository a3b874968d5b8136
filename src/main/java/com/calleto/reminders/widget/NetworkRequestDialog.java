/*
 * Builds a loading dialog in code: a rounded translucent panel holding an indeterminate spinner
 * over a short text, on a transparent window with no title. The private constructor leaves
 * createDialog as the only way to obtain one; sizes go through dp so they scale with screen
 * density.
 */
package com.calleto.reminders.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog shown while a request to the server is under way.
 */
public class NetworkRequestDialog extends Dialog
{
	/**
	 * Private so every instance gets its layout and window setup from createDialog.
	 */
	private NetworkRequestDialog(Context context)
	{
		super(context);
	}

	/**
	 * Builds the loading dialog (a spinner over "加载中..."); callers show and dismiss it.
	 */
	public static Dialog createDialog(Context context)
	{
		NetworkRequestDialog dialog = new NetworkRequestDialog(context);
		// Must run before setContentView, as Android rejects window features requested after
		// content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		int padding = dp(context, 20);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC000000);
		background.setCornerRadius(dp(context, 8));
		layout.setBackgroundDrawable(background);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		layout.addView(progressBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView messageText = new TextView(context);
		messageText.setText("加载中...");
		messageText.setTextColor(Color.WHITE);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.topMargin = dp(context, 10);
		layout.addView(messageText, textParams);

		dialog.setContentView(layout);
		// Clearing the window's own background leaves only the rounded panel visible.
		if (dialog.getWindow() != null)
		{
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// Outside touches do not dismiss it, but the dialog stays cancelable by the back key.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	private static int dp(Context context, float value)
	{
		// applyDimension returns a float and the cast truncates, e.g. 8 dp at density 1.5 gives 12
		// px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
