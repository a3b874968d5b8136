/*
 * Opens ContractPhotoActivity with the tapped time record's photos as "pictureList" and "isWeb"
 * true. Taps on records typed "开工时间" do nothing; TimeManagementCallback empties their photo lists.
 */
package com.calleto.reminders.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calleto.reminders.model.PaymentRecord;

import java.io.Serializable;

class TimeManagementItemClickListener implements AdapterView.OnItemClickListener {
    final TimeManagementActivity activity;

    TimeManagementItemClickListener(TimeManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up in timeAdapter by position; view and id are not used.
        PaymentRecord item = (PaymentRecord) activity.timeAdapter.getItem(position);

        if (!item.typeName.equals("开工时间")) {
            Intent intent = new Intent(activity, ContractPhotoActivity.class);
            Bundle data = new Bundle();
            data.putSerializable("pictureList", (Serializable) item.photoFilelist);
            data.putBoolean("isWeb", true);
            intent.putExtras(data);
            activity.context.startActivity(intent);
        }
    }
}
