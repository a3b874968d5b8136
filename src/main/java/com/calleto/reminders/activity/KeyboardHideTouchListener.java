/*
 * Hides the soft keyboard on every ACTION_DOWN delivered through TouchEventListener. It uses the
 * fragment's InputMethodManager and the window token of the activity's focused view.
 */
package com.calleto.reminders.activity;

import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘收起触屏监听器
 */
class KeyboardHideTouchListener implements TouchEventListener {
    final MyProjectFragment fragment;

    /**
     * 键盘收起触屏监听器构造
     *
     * @param fragment 我的项目Fragment
     */
    KeyboardHideTouchListener(MyProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Nothing is hidden when no view has focus or the focused view has no window token.
            // HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED on screen.
            if (fragment.getActivity().getCurrentFocus() != null && fragment.getActivity().getCurrentFocus().getWindowToken() != null) {
                fragment.imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
