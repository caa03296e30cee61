/*
 * Logs a line whenever a Parse push arrives or its small icon is looked up, then hands each call
 * to ParsePushBroadcastReceiver, so display and icon choice are the parent class's.
 */
package com.valberex.google.Musici;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;

public class TestPushReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushReceive(Context context, Intent intent)
    {
        Log.i("test","test");
        super.onPushReceive(context,intent);

    }

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        Log.i("test","test");
        return super.getSmallIconId(context,intent);
    }
}
