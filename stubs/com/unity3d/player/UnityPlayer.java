// Stand-in for Unity's player class (the Unity engine is not to be had here): only the members
// this plug-in uses. The host sets currentActivity; UnitySendMessage logs what a script would get.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
