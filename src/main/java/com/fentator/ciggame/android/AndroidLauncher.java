/*
 * Hosts the libGDX game in an Android activity and acts as its platform bridge: the game is built
 * with this activity as its AndroidListener, so requests for toasts, sharing, score submission and
 * the leaderboard arrive here. Lifecycle events, activity results and the Google API client
 * callbacks are all passed on to one GoogleApiClientMyHelper. The back button is routed by reading
 * the static screen and status held in ScreenInfo and Statuses. Work that touches Android views is
 * posted with runOnUiThread, so the game's thread can request it.
 */
package com.fentator.ciggame.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.fentator.ciggame.MyGdxGame;
import com.fentator.ciggame.android.SubClasses.AlertDialogManager;
import com.fentator.ciggame.android.SubClasses.ConnectionDetector;
import com.fentator.ciggame.interfaces.AndroidListener;
import com.fentator.ciggame.other.Statuses;
import com.fentator.ciggame.screens.ScreenInfo;
import com.fentator.ciggame.screens.prefs.PrefsData;

public class AndroidLauncher extends AndroidApplication implements AndroidListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClientMyHelper googleApiClientMyHelper;
    private ConnectionDetector connectionDetector;
    private AlertDialogManager alertDialogManager;
    private MyGdxGame myGdxGame;

    @Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		connectionDetector = new ConnectionDetector(this);
		alertDialogManager = new AlertDialogManager();

        // This activity is passed as the context, the connection callbacks and the failure
        // listener, so the client's callbacks land in onConnected and the overrides below, which
        // hand them back to the helper.
        googleApiClientMyHelper = new GoogleApiClientMyHelper(this, this, this, connectionDetector, alertDialogManager);
        googleApiClientMyHelper.initGoogleApiClient();

      	AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        myGdxGame = new MyGdxGame(this);
        // Starts libGDX with a default configuration; the game has already received this activity
        // as its listener.
        initialize(myGdxGame, config);

    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClientMyHelper.onStart();
    }

    @Override
    protected void onStop() {
        googleApiClientMyHelper.onStop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        googleApiClientMyHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showToastM(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AndroidLauncher.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onShareBtnClick() {
        // The share text puts the value at index 0 of the stored records between two string
        // resources, for example "<part 1> 120 <part 2>" when that value is 120.
        PrefsData prefsData = new PrefsData();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.share_text_part_1) + " " + prefsData.getRecords()[0] + " " + getString(R.string.share_text_part_2));
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onBackPressed() {
        Statuses.Status status = Statuses.getStatus();
        // On the game screen, Back pauses a running game and asks whether to quit, or returns to
        // the menu after a loss; with any other status it does nothing. The records and tutorial
        // screens go back to the menu, and every other screen gets the default handling.
        if(ScreenInfo.getCurrentScreen().equals(ScreenInfo.CurrentScreen.GAME)){

            if(status.equals(Statuses.Status.PLAYING)){
                Statuses.pause();
                showPauseDialog();
            }else if(status.equals(Statuses.Status.LOSE)){
                Statuses.menu();
                myGdxGame.showMenuScreen();
            }
        }else if(ScreenInfo.getCurrentScreen().equals(ScreenInfo.CurrentScreen.RECORDS) ||
                ScreenInfo.getCurrentScreen().equals(ScreenInfo.CurrentScreen.TUTORIAL)){
            myGdxGame.showMenuScreen();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Ok ends the paused game: the status becomes menu, the record is saved through the game
     * stage, and the menu is shown. Cancel and a cancelled dialog both resume play.
     */
    private void showPauseDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder adb = new AlertDialog.Builder(AndroidLauncher.this);
                adb.setTitle(R.string.pause_dialog_title);
                adb.setMessage(R.string.pause_dialog_message);
                adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Statuses.menu();
                        myGdxGame.getGameScreen().getStage().saveRecord();
                        myGdxGame.showMenuScreen();
                    }});
                adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Statuses.play();
                    }});
                adb.setCancelable(true);
                adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Statuses.play();
                    }
                });
                adb.show();
            }
        });

    }

    @Override
    public void onSendRecordGps(int point) {
        googleApiClientMyHelper.submitScore(point);
    }

    @Override
    public void onViewRecordsGpsClick(int point) {
        // The leaderboard opens only when the detector reports internet; otherwise an alert about
        // the missing connection is shown.
        if(connectionDetector.isConnectingToInternet()){
            googleApiClientMyHelper.showScores();
        }else{
            alertDialogManager.showAlertDialog(AndroidLauncher.this,
                    getString(R.string.no_internet_connection_title),
                    getString(R.string.no_internet_connection_msg),
                    null);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        googleApiClientMyHelper.onConnected(bundle);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The suspension cause is dropped because the helper's method takes no argument.
        googleApiClientMyHelper.onConnectionSuspended();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        googleApiClientMyHelper.onConnectionFailed(connectionResult);
    }
}
