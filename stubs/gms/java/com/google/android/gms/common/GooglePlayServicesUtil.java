/*
 * Stand-in for Google Play Services, which no registry here serves: the services count as
 * available when their package is installed, and the error dialog names the error.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {
    private static final String SERVICES_PACKAGE = "com.google.android.gms";

    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // This stub only checks that the package is installed; the real check also reports
            // cases such as an outdated or disabled version.
            context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        String error;
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                error = "SUCCESS";
                break;
            case ConnectionResult.SERVICE_MISSING:
                error = "SERVICE_MISSING";
                break;
            case ConnectionResult.SIGN_IN_REQUIRED:
                error = "SIGN_IN_REQUIRED";
                break;
            case ConnectionResult.NETWORK_ERROR:
                error = "NETWORK_ERROR";
                break;
            default:
                error = "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Google Play services error: " + error)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
