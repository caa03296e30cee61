/*
 * A launch activity that, on API 23 and later, checks write access to external storage before it
 * starts MunerisUnityActivity. If access is not granted, it shows a message dialog, and pressing
 * OK starts the Unity activity. The dialog only explains; no permission request is made here.
 * Earlier platforms and granted cases start the Unity activity at once.
 */
package com.valberex.google.Musici;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.valberex.google.Musici.ExplainPermission.R;

import muneris.android.MunerisUnityActivity;

public class ExplainPermissionActivity extends Activity {
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

       Log.i("hihihi", "hi");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkSelfPermission exists only from API 23, which is why the version check comes
            // first.
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // The dialog has only an OK button; dismissing it by other means, such as Back,
                // leaves this activity without starting the Unity one.
                showMessageOK("To maximise your experience, Groove Planet would like to access your music library so you can play along to the beat of your own music.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog,int which){
                        showUnityActivity();
                    }
                });
            }
            else{
                showUnityActivity();
            }
        }
        else
        {
            // Platform doesn't require permission
            showUnityActivity();

        }
    }


    /**
     * This activity is not finished, so it stays on the back stack beneath the Unity activity.
     */
    public void showUnityActivity() {
        Intent myIntent = new Intent(this, MunerisUnityActivity.class);
        startActivity(myIntent);

    }

    private void showMessageOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(ExplainPermissionActivity.this, R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }



}
