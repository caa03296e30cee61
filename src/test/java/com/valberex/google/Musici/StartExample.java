/*
 * Runs the plug-in's entry points once, in the order a device and game would, and prints what each
 * one does instead of asserting anything. The launcher's dialog is accepted, and the intent it
 * starts is used to build the game activity, which becomes UnityPlayer.currentActivity. The static
 * helpers then run against that activity: notification scheduling, MusicUtils, a permission
 * request and throwException. throwException comes last because it finishes the game the other
 * calls use.
 */
package com.valberex.google.Musici;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import ObvaVik.PermissionHelper.PermissionRequester;
import com.example.sharetesing.AndroidLNoticfication;
import com.obvavik.util.MusicUtils;
import com.obvavik.util.ThrowException;
import com.unity3d.player.UnityPlayer;

import muneris.android.MunerisUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the plug-in as the device and the game do: the launcher explains the storage permission,
 * OK opens the game, and the game's scripts call the static entry points. Run with
 * mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Activity launcher = Robolectric.setupActivity(ExplainPermissionActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Launcher shows: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent OK started is handed to buildActivity, so the game receives exactly what the
        // launcher sent.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        System.out.println("OK pressed, started: " + started.getComponent().getClassName());
        Robolectric.buildActivity(MunerisUnityActivity.class, started).setup();

        Activity game = UnityPlayer.currentActivity;
        System.out.println("retrunint() = " + AndroidLNoticfication.retrunint());
        // A delay of 3600 s schedules one alarm an hour ahead.
        AndroidLNoticfication.notifyUser("Groove Planet", "Your song awaits", 3600, true, true, false);
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        System.out.println("notifyUser(...) scheduled alarms: " + shadowOf(alarms).getScheduledAlarms().size());
        // Names the Unity object for any messages, and must run before the other MusicUtils calls.
        MusicUtils.init("MusicManager");
        System.out.println("getAllSongsData() = " + MusicUtils.getAllSongsData(game));
        System.out.println("isPlaying() = " + MusicUtils.isPlaying());
        new PermissionRequester(game, (success, reason) ->
                System.out.println("PermissionRequester answers: " + success + ", " + reason),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Idled so the requester has started its system permission intent before that intent is
        // read below.
        shadowOf(Looper.getMainLooper()).idle();
        // Prints the action of the permission intent; the listener itself is not answered in this
        // run.
        System.out.println("PermissionRequester asks the system: " + shadowOf(game).getNextStartedActivity().getAction());
        ThrowException.throwException();
        // Expected to print true, because the game is now finishing.
        System.out.println("throwException(): game finishing = " + game.isFinishing());
    }
}
