/*
 * Owns a GoogleApiClient with the Plus and Games APIs. It builds the client, connects and
 * disconnects it along the activity lifecycle, runs resolution flows when a connection fails, and
 * submits scores and opens the leaderboard. The client's callbacks go to objects the caller
 * supplies; AndroidLauncher passes them back to onConnected, onConnectionSuspended and
 * onConnectionFailed here. Two flags steer reconnecting: mResolvingError marks a running
 * resolution, and isFirstTryToConnect turns false at the first failure. After that first failure,
 * automatic attempts need internet to be reported. initGoogleApiClient must run before any method
 * that uses the client.
 */
package com.fentator.ciggame.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.fentator.ciggame.android.SubClasses.AlertDialogManager;
import com.fentator.ciggame.android.SubClasses.ConnectionDetector;

public class GoogleApiClientMyHelper {

    private Activity activity;
    private ConnectionDetector connectionDetector;
    private AlertDialogManager alertDialogManager;
    private int pointsRecord;

    private GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener;
    private GoogleApiClient mGoogleApiClient;
    /**
     * True from the moment a resolution activity is started until onActivityResult gets
     * REQUEST_RESOLVE_ERROR back or the start throws; while it is true, onConnectionFailed does
     * nothing.
     */
    private boolean mResolvingError = false;
    private ProgressDialog mConnectionProgressDialog;
    /**
     * Starts true and is cleared only in onConnectionFailed, so after a successful first
     * connection onStart keeps reconnecting on every start, but after a failure it stops doing so.
     */
    private boolean isFirstTryToConnect;

    private static final int REQUEST_RESOLVE_ERROR = 1001;
    private static final String DIALOG_ERROR = "dialog_error";
    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;

    /**
     * Request code for the leaderboard activity; onActivityResult reacts only to
     * REQUEST_RESOLVE_ERROR, so results for this code are ignored.
     */
    int REQUEST_LEADERBOARD = 10;
    private ConnectionResult mConnectionResult;

    public GoogleApiClientMyHelper(Activity activity, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                   GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener,
                                   ConnectionDetector connectionDetector, AlertDialogManager alertDialogManager){
        this.activity = activity;
        this.connectionCallbacks = connectionCallbacks;
        this.onConnectionFailedListener = onConnectionFailedListener;
        this.connectionDetector = connectionDetector;
        this.alertDialogManager = alertDialogManager;
        mConnectionProgressDialog = new ProgressDialog(activity);
        isFirstTryToConnect = true;

    }

    /**
     * Activity.runOnUiThread runs the builder at once when called on the UI thread, as it is from
     * onCreate, so the client exists before onStart; when called from another thread, the client
     * is built later.
     */
    public void initGoogleApiClient(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoogleApiClient = new GoogleApiClient.Builder(activity)
                        .addConnectionCallbacks(connectionCallbacks)
                        .addOnConnectionFailedListener(onConnectionFailedListener)
                        .addApi(Plus.API)
                        .addScope(Plus.SCOPE_PLUS_LOGIN)
                        .addApi(Games.API)
                        .addScope(Games.SCOPE_GAMES)
                        .build();
            }
        });

    }

    public void postPointsGooglePlus(final int points){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent shareIntent = new PlusShare.Builder(activity)
                        .setText("I scored " + points + " in 5x5 Game!?\nCan you more?")
                        .setType("text/plain")
                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"))
                        .getIntent();

                // Request code 0 is ignored by onActivityResult.
                activity.startActivityForResult(shareIntent, 0);
            }
        });

    }
    public void onStop() {
        // Skips the disconnect when the client was never built or is not connected.
        if (mGoogleApiClient != null) {
            if(mGoogleApiClient.isConnected()){
                mGoogleApiClient.disconnect();
            }
        }
    }
    public void onConnectionFailed(ConnectionResult result) {
        Log.e(GoogleApiClientMyHelper.class.getSimpleName(), "errCode: " + result.getErrorCode());
        // On the first failure, a resolution is started without further checks. On any later
        // failure, a resolution is started only when internet is reported; otherwise the failure
        // is just logged. A failure with no resolution shows the Play Services error dialog for
        // the current availability status.
        if (!mResolvingError) {
            if (result.hasResolution()){
                if(isFirstTryToConnect){
                    isFirstTryToConnect = false;
                    tryConnect(result);
                }else{
                    if(connectionDetector.isConnectingToInternet()){
                        tryConnect(result);
                    }
                }
            } else {
                isFirstTryToConnect = false;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GooglePlayServicesUtil.getErrorDialog(
                                GooglePlayServicesUtil
                                        .isGooglePlayServicesAvailable(activity),
                                activity, 100500).show();
                    }
                });
            }
        }
    }

    private void tryConnect(ConnectionResult result){
        try {
            // Set before starting so that onStart and onConnectionFailed skip reconnecting until
            // onActivityResult clears it, or the catch below when the resolution cannot start.
            mResolvingError = true;
            result.startResolutionForResult(activity, REQUEST_RESOLVE_ERROR);
        } catch (IntentSender.SendIntentException e) {
            // There was an error with the resolution intent. Try again.
            mResolvingError = false;
            // Any new failure from this attempt comes back to onConnectionFailed with
            // mResolvingError false, so it is handled afresh.
            mGoogleApiClient.connect();
        }
    }
    public void onConnected(Bundle bundle) {
        mConnectionProgressDialog.dismiss();
    }

    public void setPointsRecord(int pointsRecord) {
        this.pointsRecord = pointsRecord;
    }

    public void submitScore(int point){
        // A score sent while disconnected is not queued or retried.
        if(mGoogleApiClient.isConnected()){
            Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_best_results), point);
        }
    }
    public void showScores(){
        // When not connected, this only starts connecting; onConnected here just dismisses the
        // progress dialog, so the leaderboard appears only on a later call. If launching the
        // leaderboard throws, the connection is restarted.
        if(mGoogleApiClient.isConnected()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                activity.getString(R.string.leaderboard_best_results)), REQUEST_LEADERBOARD);
                    }catch (Exception e){
                        mGoogleApiClient.disconnect();
                        mGoogleApiClient.connect();
                    }

                }
            });

        }else{
            mGoogleApiClient.connect();

        }
    }

    public void onStart() {
        // Before any failure, a start connects. After a failure, with no resolution pending,
        // nothing is attempted. While a resolution is pending, it connects only if internet is
        // reported.
        if (!mResolvingError) {
            if(isFirstTryToConnect){
                connectIfNotConnected();
            }
        }else{
            if(connectionDetector.isConnectingToInternet()){
                connectIfNotConnected();
            }
        }

    }

    private void connectIfNotConnected(){
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_RESOLVE_ERROR) {
            // The flag is cleared for any result code, so after a cancelled resolution the next
            // failure is handled again; the connect follows only RESULT_OK.
            mResolvingError = false;
            if (resultCode == Activity.RESULT_OK) {
                // Make sure the app is not already connected or attempting to connect
                if (!mGoogleApiClient.isConnecting() &&
                        !mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    public void onConnectionSuspended() {
        // Reconnects at once after any suspension.
        mGoogleApiClient.connect();
    }
    private void showToast(final String text, final boolean isLong){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isLong)
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        });


    }

}
