package com.fentator.ciggame.android.SubClasses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

public class AlertDialogManager {

    /**
     * Shows the dialog on the UI thread, as callers may be on the game thread. An OK button
     * dismisses it.
     */
    public void showAlertDialog(final Context context, final String title, final String message, Boolean status) {
        // Posting to the context's main looper runs the dialog code on the UI thread, whatever
        // thread calls this.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the dialog; no other action follows the click.
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }
}
