package com.calleto.reminders.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.calleto.reminders.AppDriver;
import com.calleto.reminders.R;
import com.calleto.reminders.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchI4Test extends AppDriver {
    @Test
    public void explore() throws Exception {
        login("13800000001", "123456");
        System.out.println("CURRENT " + current);
        await(() -> server.lastCall("/loginApp/getProjectManagePage") != null);
        ListView lv = ((PullToRefreshListView) view(R.id.lv_myProject)).getRefreshableView();
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        System.out.println("COUNT " + lv.getAdapter().getCount());
        dump(current.getWindow().getDecorView(), "");
    }

    static void dump(View v, String in) {
        String id = v.getId() > 0 ? safe(v) : "";
        System.out.println(in + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "" + v.getId(); } }
}
