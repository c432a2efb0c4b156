/*
 * Receives a broadcast and only writes an info log line; it reads nothing from the intent and
 * changes no state.
 */
package com.qualadex.updateapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReplaceBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ApkDelete";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "downLoadApkFile was deleted!");
    }
}
