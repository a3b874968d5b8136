/*
 * Toggles the adapter's selected position on click and, while AppConstants.isLoggedIn is set,
 * resizes and restyles the adapter's totalView with margins taken from four AppConstants fields.
 */
package com.calleto.reminders.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.DensityUtil;

class ResizeClickListener implements View.OnClickListener
{
    final MyProjectListAdapter adapter;
    final int position;

    ResizeClickListener(MyProjectListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Clicking the selected row again clears the selection to -1, while clicking any other row
        // selects it; e.g. starting at 3, clicks on 3, 5 and 5 leave -1, then 5, then -1.
        if (adapter.selectedPosition == position)
        {
            adapter.selectedPosition = -1;
        }
        else
        {
            adapter.selectedPosition = position;
        }

        adapter.notifyDataSetChanged();

        if (AppConstants.isLoggedIn) {
            int paddingLeft = AppConstants.pageIndex;
            int paddingTop = AppConstants.totalCount;
            int paddingRight = AppConstants.pageSize;
            int paddingBottom = AppConstants.listStatus;
            // The margins start from totalView's current params, then get left pageIndex, top
            // totalCount, right pageSize and bottom listStatus before being wrapped as FrameLayout
            // params.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(adapter.totalView
                    .getLayoutParams());
            margin.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(margin);
            // 控制view大小
            layoutParams.height = DensityUtil.dipToPx(adapter.context, 40.0F);
            layoutParams.width = DensityUtil.dipToPx(adapter.context, 40.0F);
            // set width and height
            adapter.totalView.setLayoutParams(layoutParams);
            adapter.totalView.setTextSize(12);
            //设置背景
            adapter.totalView.setBackground(adapter.context.getResources().getDrawable(R.drawable.blog_press));

            // The measured size logged here comes from the last measure pass, so it does not yet
            // reflect the 40dp params just set.
            Log.i("aa", "控件大小:H" + adapter.totalView.getMeasuredHeight() + "W" + adapter.totalView.getMeasuredWidth());
        }
    }
}
