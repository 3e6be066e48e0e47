/*
 * Builds and shows an exit confirmation titled with the app name. Its positive button finishes the
 * given activity, and its negative button has no listener, so it only closes the dialog.
 */
package com.calnera.islamicringtones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Exit confirmation of the list screen: "Yes" finishes the activity, "No" only closes the dialog.
 */
public class MyDialog {

    public void SetDialog(Context context, final Activity activity) {
        // The builder takes the activity, not the context argument, so the dialog belongs to the
        // activity's window.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
