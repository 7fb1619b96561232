package com.cytario.ramcleaner.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytario.ramcleaner.util.AppUtils;

/**
 * Reschedules the reminder on every broadcast it receives; the intent's action is not checked.
 */
public class BoostReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.scheduleReminder(context);
    }
}
