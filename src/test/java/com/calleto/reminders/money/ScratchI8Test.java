package com.calleto.reminders.money;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calleto.reminders.AppDriver;
import com.calleto.reminders.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchI8Test extends AppDriver {
    @Test
    public void explore() throws Exception {
        Activity main = login("13800000001", "123456");
        System.out.println("MAIN " + main);
        await(() -> find(main.getWindow().getDecorView(), "城南花园一期住宅楼") != null);
        View t = find(main.getWindow().getDecorView(), "城南花园一期住宅楼");
        System.out.println("FOUND " + t + " parent " + t.getParent());
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
