package com.calleto.reminders.constant;

import a.a.g;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.j;
import com.calleto.reminders.util.ReminderManager;

/**
 * 全局
 */
public class MyAPP extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity starts, so the image loader and ReminderManager are ready
        // before the first screen uses them.
        g.a(this);
        g.a(true);

        initImageLoader();

        ReminderManager.getInstance().init(getApplicationContext());
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Null until some component calls setHandler.
     */
    private Handler handler;

    public void initImageLoader() {
        // RGB_565 stores decoded bitmaps at two bytes per pixel.
        d_2 defaultOptions = new f_2()
                .a(2130903134)
                .b(2130903074)
                .c(2130903075)
                .a(true).b(true)
                .a(Bitmap.Config.RGB_565)
                .a();
        com.a.a.b.h config = new j(getApplicationContext())
                .a(defaultOptions)
                .b(3).a()
                .a(new com.a.a.a.a.b.c()).a(com.a.a.b.a.h.LIFO)
                .a(5)
                .b();
        g_2.a().a(config);
    }


}
