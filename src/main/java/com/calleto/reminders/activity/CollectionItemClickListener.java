package com.calleto.reminders.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.model.PhotoFile;

import java.io.Serializable;
import java.util.List;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {

    final CollectionInputActivity activity;

    CollectionItemClickListener(CollectionInputActivity activity){
        this.activity = activity;
    }

    /**
     * Opens ContractPhotoActivity with the row's photos under "pictureList" and "isWeb" set to
     * true. The cast requires the runtime list to be Serializable, otherwise ClassCastException is
     * thrown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PaymentRecord selectedInput = (PaymentRecord) activity.listAdapter.getItem(position);
        Intent photo_intent = new Intent(activity, ContractPhotoActivity.class);
        Bundle bundle = new Bundle();
        List<PhotoFile> photoFileList= selectedInput.photoFilelist;
        bundle.putSerializable("pictureList", (Serializable) photoFileList);
        bundle.putBoolean("isWeb", true);
        photo_intent.putExtras(bundle);
        activity.context.startActivity(photo_intent);
    }
}
