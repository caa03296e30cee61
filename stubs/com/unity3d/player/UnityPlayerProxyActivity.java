// Stand-in for Unity's proxy activity (the Unity engine is not to be had here): the activity a
// tapped notification opens. It does nothing of its own.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerProxyActivity extends Activity {
}
