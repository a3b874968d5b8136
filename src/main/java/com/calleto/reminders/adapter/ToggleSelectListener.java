/*
 * On click, flips the adapter's selectedPosition between this row and -1 for none, e.g. clicking
 * selected row 2 clears it, then asks the adapter to rebind all rows.
 */
package com.calleto.reminders.adapter;

import android.view.View;

class ToggleSelectListener implements View.OnClickListener
{
    final MyProjectListAdapter adapter;
    final  int position;

    ToggleSelectListener(MyProjectListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.selectedPosition == position)
        {
            adapter.selectedPosition = -1;
        }
        else
        {
            adapter.selectedPosition = position;
        }

        adapter.notifyDataSetChanged();
    }
}
