/*
 * Checks the launcher ExplainPermissionActivity in both storage-permission states. Without
 * WRITE_EXTERNAL_STORAGE it shows an AlertDialog explaining the music-library access and starts
 * MunerisUnityActivity only once OK is pressed. With the permission already granted it shows no
 * dialog and starts the game at once.
 */
package com.valberex.google.Musici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import muneris.android.MunerisUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExplainPermissionActivityTest {

    @Test
    public void withoutStoragePermissionExplainsThenOkOpensTheGame() {
        ExplainPermissionActivity activity = Robolectric.setupActivity(ExplainPermissionActivity.class);
        // Nothing may start before the user answers the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // android.R.id.message is the framework id of the dialog's message text.
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("access your music library"));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so that a start posted from the click handler has run before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MunerisUnityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withStoragePermissionOpensTheGameAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup so the activity sees the permission while it is being created.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ExplainPermissionActivity activity = Robolectric.setupActivity(ExplainPermissionActivity.class);

        // No dialog was shown at all, so there is nothing to dismiss before the game starts.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MunerisUnityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
