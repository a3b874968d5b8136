/*
 * Turns the reply for the project contact list into the activity's addresses. It closes the
 * dialog, logs the reply with the token masked, and checks code and token. It then stores the new
 * token and parses userModelList into a list of Member. setupAdapter runs only for a non-empty
 * list. A missing, null or empty list gives the no-data toast. The other callbacks only close the
 * loading dialog if it is still showing.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ProjectAddressTipCallback implements Callback.CommonCallback<String> {
    final ProjectAddressListTipActivity activity;

    ProjectAddressTipCallback(ProjectAddressListTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        this.activity.loadingDialog.dismiss();
        // the session token is masked before the response is logged
        Log.i("aa", "项目通讯录tip,result=" + JsonUtil.maskToken(result));
        Gson gson = new Gson();
        JsonObject obj = JsonUtil.parseJson(result);
        // code and token are read before any check, so both keys must exist. A JSON string "1"
        // becomes 1 after the quotes are removed.
        String code = obj.get("code").toString().replace("\"", "");
        String token = obj.get("token").toString().replace("\"", "");
        // The reply counts as successful only for code 1 with a non-empty token. Code 0 with an
        // empty token signals an expired session. Anything else is ignored.
        if (!code.equals("1") || token.equals("")) {
            if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(this.activity);
            }
        } else {
            new SpUtil(this.activity).saveToken(token);
            // The key must be present and not JSON null. addresses is replaced by the parsed list, and
            // setupAdapter runs only when that list is non-empty.
            if (obj.get("userModelList") != null && !obj.get("userModelList").isJsonNull()) {
                String userListStr = obj.get("userModelList").toString();
                this.activity.addresses = new ArrayList();
                Type listType = new ProjectAddressListTypeToken(this).getType();
                // Gson fills addresses from the JSON array text. The text [] gives an empty list,
                // which falls to the toast branch below.
                this.activity.addresses = (List) gson.fromJson(userListStr, listType);
                if (this.activity.addresses.size() == 0) {
                    Toast.makeText(this.activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.setupAdapter();
                }
            } else {
                // When the key is absent or JSON null, addresses keeps whatever value it had
                // before this reply.
                Toast.makeText(this.activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Throwable t, boolean b) {
        // The toast is posted through UiUtil's UI-thread helper. The dialog check avoids a second
        // dismiss after onSuccess.
        UiUtil.showToastOnUiThread(this.activity, AppConstants.connectionErrorMessage);
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cause) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
