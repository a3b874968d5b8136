/*
 * Sets the hosting activity window's alpha back to 1 when the popup closes. Whatever alpha the
 * window had while the popup was open, it is fully opaque afterwards.
 */
package com.calleto.reminders.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗消失监听器
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MyProjectFragment fragment;

    /**
     * 弹窗消失监听器构造
     *
     * @param fragment 我的项目Fragment
     */
    PopupDismissListener(MyProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        final WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        // The changed copy of the attributes takes effect only once it is written back with
        // setAttributes.
        fragment.getActivity().getWindow().setAttributes(params);
    }
}
