package com.calleto.reminders.activity;

import java.util.ArrayList;

/**
 * 字符串列表选择回调接口
 */
public interface StringListCallback {
    /**
     * 选择回调
     *
     * @param selectedItems 已选择的字符串列表
     */
    void onSelected(ArrayList<String> selectedItems);
}
