/*
 * Forwards a click on any row to the adapter's listener as onCheckChanged, passing this holder's
 * horizontalList and the clicked position; the view and id arguments are not used.
 */
package com.calleto.reminders.adapter;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final MyProjectListAdapter adapter;
    final MyProjectViewHolder item;

    ItemClickListener(MyProjectListAdapter adapter, MyProjectViewHolder item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        adapter.listener.onCheckChanged(item.horizontalList, position);
    }
}
