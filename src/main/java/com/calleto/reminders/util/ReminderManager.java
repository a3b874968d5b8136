package com.calleto.reminders.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃信息记录: stores an uncaught exception in the "ERROR" prefs (keys "error" and "date"), which
 * MainActivity and AdminMainActivity upload at the next start and then remove.
 */
public class ReminderManager implements Thread.UncaughtExceptionHandler {
    private static ReminderManager instance;
    private Context context;
    /** The handler that was in place before init; it still ends the process. */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private ReminderManager() {
    }

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        SpUtil.saveErrorInfo("error", writer.toString(), context);
        SpUtil.saveErrorInfo("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), context);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }
}
