/*
 * Opens ContractPhotoActivity for the tapped row of the settlement amount list. It passes that
 * record's photos as the "pictureList" extra, with the "isWeb" extra set to true.
 */
package com.calleto.reminders.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calleto.reminders.model.PaymentRecord;

import java.io.Serializable;

class SettlementAmountItemClickListener implements AdapterView.OnItemClickListener {
    final SettlementAmountActivity activity;

    SettlementAmountItemClickListener(SettlementAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up in activity.adapter by position; view and id are not used.
        PaymentRecord item = (PaymentRecord) activity.adapter.getItem(position);

        Intent intent = new Intent(activity, ContractPhotoActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("pictureList", (Serializable) item.photoFilelist);
        data.putBoolean("isWeb", true);
        intent.putExtras(data);
        activity.context.startActivity(intent);
    }
}
