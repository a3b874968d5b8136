/*
 * When the plan screen's popup is dismissed, sets the activity window's alpha back to 1f so it is
 * drawn fully opaque again.
 */
package com.calleto.reminders.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PanPopupDismissListener implements PopupWindow.OnDismissListener {

    final CollectionPanActivity activity;

    PanPopupDismissListener(CollectionPanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        // The edited attributes only take effect once they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }
}
