package com.xiaomi.onetrack.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The task scheduler's receiver: a broadcast tells its handler the network may be back (message 10). */
public class SchedulerReceiver extends BroadcastReceiver {
    private static final int MESSAGE_NETWORK = 10;
    public final TaskScheduler scheduler;

    public SchedulerReceiver(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskScheduler.getHandler(scheduler).sendEmptyMessage(MESSAGE_NETWORK);
    }
}
