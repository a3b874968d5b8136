package com.calleto.reminders.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Editor action listener for the search EditText.
 * Triggers a search when the user presses the search/enter key.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    /** Reference to the parent activity */
    final HisProjectActivity activity;

    SearchEditorActionListener(HisProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Fires for the IME search action or an Enter key-down. event is null for IME actions, and
        // matching only ACTION_DOWN keeps one Enter press from searching twice.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.search();
            // Returning true consumes the event.
            return true;
        }
        return false;
    }
}
