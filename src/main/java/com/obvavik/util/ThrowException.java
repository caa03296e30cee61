/*
 * Writes a log line, finishes the current Unity activity, and logs again; nothing is thrown.
 */
package com.obvavik.util;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class ThrowException {
    public static void throwException() {
		Log.i("Unity", "throwException!!");
		UnityPlayer.currentActivity.finish();
		Log.i("Unity", "throwException end");
   	}
}
