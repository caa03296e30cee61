// Stand-in for the Muneris SDK's Unity game activity (no registry serves that SDK): it only makes
// itself the running game, as Unity's player does, so the plug-in's static helpers find it.
package muneris.android;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class MunerisUnityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
