/*
 * Drives PermissionRequester on a running game activity and records each listener call as a
 * "success,reason" string. Each test builds the activity, then issues a request with request(),
 * which idles the main looper and returns the permission intent the activity started. A result is
 * then fed back with answer() or receiveResult, and the recorded list is compared. The expected
 * reasons are 2 when already granted, 1 when granted on request, 0 when denied or cancelled, and
 * -1 for an unexpected request code.
 */
package ObvaVik.PermissionHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import muneris.android.MunerisUnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final List<String> answers = new ArrayList<>();
    /**
     * Appends in call order, one entry per listener call, so a repeated answer shows up as an
     * extra entry.
     */
    private PermissionRequester.Listener unityListener = (success, reason) -> answers.add(success + "," + reason);
    private ActivityController<MunerisUnityActivity> game;

    @Before
    public void startGame() {
        // setup() runs create, start and resume, and the activity's onCreate sets
        // UnityPlayer.currentActivity, which request() and answer() read.
        game = Robolectric.buildActivity(MunerisUnityActivity.class).setup();
    }

    private Intent request() {
        Activity activity = UnityPlayer.currentActivity;
        new PermissionRequester(activity, unityListener, STORAGE);
        // Lets work the requester posted run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void answer(Intent request, int grant) {
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {grant});
        shadowOf(UnityPlayer.currentActivity).receiveResult(request, Activity.RESULT_OK, result);
    }

    @Test
    public void alreadyGrantedAnswersAtOnceAndOnlyOnce() {
        shadowOf(UnityPlayer.currentActivity.getApplication()).grantPermissions(STORAGE);
        request();
        // A fresh activity instance must not repeat the granted answer; the list must still hold a
        // single entry.
        game.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("true,2"), answers);
    }

    @Test
    public void requestAnswersGrantedDeniedOrCancelled() {
        answer(request(), PackageManager.PERMISSION_GRANTED);
        answer(request(), PackageManager.PERMISSION_DENIED);
        // A cancelled result carries no data, and the test expects it to be reported like a
        // denial.
        shadowOf(UnityPlayer.currentActivity).receiveResult(request(), Activity.RESULT_CANCELED, null);
        assertEquals(List.of("true,1", "false,0", "false,0"), answers);
    }

    @Test
    public void anotherRequestCodeIsUnexpected() {
        request();
        PermissionFragment fragment = (PermissionFragment) UnityPlayer.currentActivity.getFragmentManager().findFragmentByTag("perm_fragment");
        // Answers with code 7 instead of the code the fragment sent, so the listener should get
        // false with reason -1.
        fragment.onRequestPermissionsResult(7, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("false,-1"), answers);
    }
}
