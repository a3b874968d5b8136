/*
 * Click handler bound to one list position that toggles the adapter's shared selectedPosition
 * between that position and -1, then has the adapter redraw every row.
 */
package com.calleto.reminders.adapter;

import android.view.View;

 class ContractClauseClickListener implements View.OnClickListener{
    final ContractManagementClauseListAdapter adapter;
    final int position;

    ContractClauseClickListener(ContractManagementClauseListAdapter contractManagementClauseListAdapter,
                                       int i) {
        adapter = contractManagementClauseListAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // Clicking the already selected row clears it; for example, with selectedPosition 2,
        // clicking row 2 gives -1 and clicking row 5 gives 5.
        if (adapter.selectedPosition == position) {
            adapter.selectedPosition = -1;
        } else {
            adapter.selectedPosition= position;
        }
        adapter.notifyDataSetChanged();
    }
}
